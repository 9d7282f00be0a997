/*
 * Runs an HTTP server on loopback that accepts every request under /dm/. It parses the body as a
 * URL-encoded form, records the form together with its path in received, and replies with JSON
 * built from the Base64-decoded api and param fields. The tests read received and board and set
 * status and sessionReply; handler threads touch the same fields.
 */
package com.zenvonia.restaurant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Plays the game center's server on loopback. It decodes each request's api and param fields
 * and answers from them: SubmitScore adds the score to its board, QueryRank ranks the score
 * against the board, QueryTimeStamp sends back sessionReply. status sets the HTTP status.
 */
final class GameCenterServer {
    /**
     * Appends lock on the list because requests are handled off the test thread.
     */
    final List<Map<String, String>> received = new ArrayList<>();
    /**
     * Holds Longs because json-simple parses integer numbers as Long.
     */
    final List<Long> board = new ArrayList<>();
    /**
     * Volatile so that a change made by the test reaches the next request's handler thread.
     */
    volatile int status = 200;
    volatile String sessionReply = "{}";
    private final HttpServer server;

    GameCenterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context catches every path that starts with /dm/.
        server.createContext("/dm/", this::answer);
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void stop() {
        server.stop(0);
    }

    static String decode(String field) {
        return new String(Base64.getDecoder().decode(field), StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("path", exchange.getRequestURI().getPath());
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            // The limit of 2 keeps any later '=' inside the value instead of splitting on it.
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        synchronized (received) {
            received.add(form);
        }
        String api = decode(form.get("api"));
        JSONObject param = (JSONObject) JSONValue.parse(decode(form.get("param")));
        String reply = "{}";
        if (api.equals("SubmitScore")) {
            board.add((Long) param.get("score"));
        } else if (api.equals("QueryRank")) {
            // The rank is 1 plus the number of strictly higher scores: with 500 and 450 on the
            // board, 420 ranks 3, and a tie does not push a score down.
            long rank = 1;
            for (long other : board) {
                if (other > (Long) param.get("score")) {
                    rank++;
                }
            }
            reply = "{\"rank\":" + rank + "}";
        } else if (api.equals("QueryTimeStamp")) {
            reply = sessionReply;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        // The status is sent with the body whatever it is, so a 500 still carries a JSON reply.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
