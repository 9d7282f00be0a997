/*
 * Sends one API request, built from action, params and token, through authSession.api on a
 * background thread and hands the outcome to a ResultCallback. The reply is not checked, so any
 * string, even an empty one, goes to onSuccess. Exceptions go to the matching callback method,
 * narrowest type first.
 */
package com.a.auth;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class RequestThread extends Thread {

    RequestThread(AuthSession authSession, String action, Bundle bundle, String token, ResultCallback resultCallback) {
        this.authSession = authSession;
        this.action = action;
        params = bundle;
        this.token = token;
        this.resultCallback = resultCallback;
        result = null;
    }

    @Override
    public final void run() {
        try {
            String result = authSession.api.request(action, params, token);
            resultCallback.onSuccess(result);
        } catch (FileNotFoundException ex) {
            resultCallback.onFileNotFound(ex);
        } catch (MalformedURLException ex) {
            resultCallback.onMalformedUrl(ex);
        } catch (IOException ex) {
            resultCallback.onIoError(ex);
        }
    }

    private Bundle params;
    private Object result;
    private String action;
    private String token;
    private AuthSession authSession;
    private ResultCallback resultCallback;
}
