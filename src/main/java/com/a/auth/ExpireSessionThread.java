/*
 * Calls authSession.api.expireSession from a background thread and reports the outcome through a
 * ResultCallback. The constructor only stores its arguments and run does the work, so once the
 * thread is started the callback fires on this thread. An empty reply or the text "false" counts
 * as failure; any other reply counts as success.
 */
package com.a.auth;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class ExpireSessionThread extends Thread {

    ExpireSessionThread(AuthSession authSession, Context context,
                        ResultCallback resultCallback) {
        this.authSession = authSession;
        this.context = context;
        this.resultCallback = resultCallback;
        this.result = null;
    }

    @Override
    public final void run() {
        try {
            String result = authSession.api.expireSession(context);
            // The length check comes first, so both "" and "false" go to onError; any other reply,
            // such as "true", is passed on unchanged.
            if (result.length() == 0 || "false".equals(result)) {
                resultCallback.onError(new AuthException("auth.expireSession failed"));
            } else {
                resultCallback.onSuccess(result);
            }
        } catch (FileNotFoundException ex) {
            resultCallback.onFileNotFound(ex);
        } catch (MalformedURLException ex) {
            resultCallback.onMalformedUrl(ex);
        } catch (IOException ex) {
            resultCallback.onIoError(ex);
        }
    }

    private Context context;
    private Object result;
    private AuthSession authSession;
    private ResultCallback resultCallback;

}
