/*
 * Runs AuthSession's request and expireSession calls against a JDK HttpServer on a free loopback
 * port, with one context that records the query string and replies with no body and another that
 * replies with whatever expireBody holds. Each call hands back a Thread. The run helper joins that
 * thread and then checks that exactly one callback reached the Recorder, and that it ran on that
 * same thread. Each test maps one outcome to the single callback expected: an empty reply, true,
 * an empty or false expire reply, a 404, a malformed base URL and a refused connection.
 */
package com.a.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in threads against a loopback server playing the sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class AuthThreadsTest {
    private HttpServer server;
    private String baseUrl;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile String expireBody;
    /**
     * Written on the handler thread and read by the test only after run has joined the request
     * thread.
     */
    private volatile String lastQuery;

    /** Records every callback it gets, with the thread it came on. */
    static final class Recorder implements ResultCallback {
        /**
         * Filled only through the synchronized record method; the tests read it after the join.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the thread of the latest callback; run compares it by identity with the thread it
         * joined.
         */
        Thread thread;

        /**
         * Synchronized because callbacks arrive on the request thread, not the test thread.
         */
        private synchronized void record(String call) {
            calls.add(call);
            thread = Thread.currentThread();
        }

        /**
         * The prefixes let one toString cover the whole sequence; an empty body on success gives
         * "[success:]".
         */
        public void onSuccess(String response) { record("success:" + response); }
        public void onError(AuthException e) { record("error:" + e.getMessage()); }
        public void onFileNotFound(FileNotFoundException e) { record("notFound"); }
        public void onMalformedUrl(MalformedURLException e) { record("malformed"); }
        public void onIoError(IOException e) { record("io"); }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/users.get", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            // A length of -1 means no body is sent at all, so the client reads an empty reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/expireSession", exchange -> {
            byte[] body = expireBody.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body for the empty case; 0 would switch to chunked encoding.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing slash matters because the tests expect the method name to be appended to
        // this URL, so "users.get" reaches the /users.get context.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static Recorder run(Thread thread, Recorder recorder) throws InterruptedException {
        // The 10-second cap means a hung thread fails the size check instead of blocking the test
        // run.
        thread.join(10000);
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.thread == thread);
        return recorder;
    }

    @Test
    public void requestPassesEvenAnEmptyReplyToOnSuccess() throws Exception {
        Bundle params = new Bundle();
        params.putString("uid", "7");
        Recorder recorder = new Recorder();
        run(new AuthSession(baseUrl).request("users.get", params, "t0k", recorder), recorder);
        assertEquals("[success:]", recorder.calls.toString());
        // The token comes first, then the Bundle's params, joined with '&'.
        assertEquals("access_token=t0k&uid=7", lastQuery);
    }

    @Test
    public void expireSessionPassesItsReplyToOnSuccess() throws Exception {
        expireBody = "true";
        Recorder recorder = new Recorder();
        run(new AuthSession(baseUrl).expireSession(RuntimeEnvironment.getApplication(), recorder), recorder);
        assertEquals("[success:true]", recorder.calls.toString());
    }

    @Test
    public void expireSessionReportsAnEmptyOrFalseReplyAsAnError() throws Exception {
        // An empty reply and the text false must both produce the same error message.
        for (String body : new String[] { "", "false" }) {
            expireBody = body;
            Recorder recorder = new Recorder();
            run(new AuthSession(baseUrl).expireSession(RuntimeEnvironment.getApplication(), recorder), recorder);
            assertEquals("[error:auth.expireSession failed]", recorder.calls.toString());
        }
    }

    @Test
    public void aMissingPageReachesOnFileNotFound() throws Exception {
        Recorder recorder = new Recorder();
        // No context matches this path, so the server answers 404.
        run(new AuthSession(baseUrl).request("no.such.method", null, "t0k", recorder), recorder);
        assertEquals("[notFound]", recorder.calls.toString());
    }

    @Test
    public void aMalformedBaseUrlReachesOnMalformedUrl() throws Exception {
        Recorder recorder = new Recorder();
        // The URL has no protocol, so the URL cannot be built.
        run(new AuthSession("nowhere/").expireSession(RuntimeEnvironment.getApplication(), recorder), recorder);
        assertEquals("[malformed]", recorder.calls.toString());
    }

    @Test
    public void aRefusedConnectionReachesOnIoError() throws Exception {
        int closedPort;
        // The socket binds a free port and closes it again, which leaves a port where a connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder recorder = new Recorder();
        run(new AuthSession("http://127.0.0.1:" + closedPort + "/").request("users.get", null, "t0k", recorder), recorder);
        assertEquals("[io]", recorder.calls.toString());
    }
}
