// Stand-in for the sign-in SDK's session. The sign-in service is not here: api opens URLs under
// a base URL (the system property auth.baseUrl by default) that points at this machine.
package com.a.auth;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class AuthSession {
    public final Api api;

    public AuthSession() {
        this(System.getProperty("auth.baseUrl", "http://localhost:8081/"));
    }

    public AuthSession(String baseUrl) {
        api = new Api(baseUrl);
    }

    /** Runs api.request on its own thread; the outcome reaches one method of callback. */
    public Thread request(String action, Bundle params, String token, ResultCallback callback) {
        Thread thread = new RequestThread(this, action, params, token, callback);
        thread.start();
        return thread;
    }

    /** Runs api.expireSession on its own thread; the outcome reaches one method of callback. */
    public Thread expireSession(Context context, ResultCallback callback) {
        Thread thread = new ExpireSessionThread(this, context, callback);
        thread.start();
        return thread;
    }

    public static final class Api {
        private final String baseUrl;

        Api(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** GETs baseUrl + action with the params and the token as the query; returns the body. */
        public String request(String action, Bundle params, String token) throws IOException {
            StringBuilder query = new StringBuilder("access_token=").append(URLEncoder.encode(token, "UTF-8"));
            if (params != null) {
                for (String key : params.keySet()) {
                    query.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                }
            }
            return read(baseUrl + action + "?" + query);
        }

        /** GETs baseUrl + "expireSession"; returns the body. */
        public String expireSession(Context context) throws IOException {
            return read(baseUrl + "expireSession");
        }

        // A 404 throws FileNotFoundException and a bad URL MalformedURLException.
        private static String read(String url) throws IOException {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        }
    }
}
