/*
 * Receives the outcome of the auth threads: a reply string, an AuthException, or the I/O failure
 * that ended the call.
 */
package com.a.auth;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface ResultCallback {

    void onSuccess(String response);

    void onError(AuthException e);

    void onFileNotFound(FileNotFoundException e);

    void onMalformedUrl(MalformedURLException e);

    void onIoError(IOException e);
}
