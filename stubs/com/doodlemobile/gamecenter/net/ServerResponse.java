// Stand-in for the game-center SDK: a server's status and parsed JSON reply.
package com.doodlemobile.gamecenter.net;

import org.json.simple.JSONObject;

public final class ServerResponse {
    private final int status;
    private final JSONObject json;

    public ServerResponse(int status, JSONObject json) {
        this.status = status;
        this.json = json;
    }

    public int getStatus() {
        return status;
    }

    public JSONObject getJson() {
        return json;
    }
}
