// Stand-in for the sign-in SDK: a call that the sign-in service refused.
package com.a.auth;

@SuppressWarnings("serial")
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
