// Stand-in for the sign-in SDK's login dialog; the sign-in service is not here.
package com.a.auth;

import android.app.Dialog;
import android.content.Context;

public class AuthDialog extends Dialog {
    public AuthDialog(Context context) {
        super(context);
    }
}
