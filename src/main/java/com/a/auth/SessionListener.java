/*
 * Callbacks for an auth session: completed values, an AuthException, cancellation, or a dialog.
 */
package com.a.auth;

import android.os.Bundle;

public interface SessionListener {

    public void onComplete(Bundle values);

    public void onAuthException(AuthException e);

    public void onCancel();

    public void onDialog(AuthDialog authDialog);

}
