// Stand-in for the game-center SDK: a server's status and parsed JSON reply.
package com.doodlemobile.gamecenter.net;

import a.a.a.b;

public final class ServerResponse {
    private final int status;
    private final b json;

    public ServerResponse(int status, b json) {
        this.status = status;
        this.json = json;
    }

    public int getStatus() {
        return status;
    }

    public b getJson() {
        return json;
    }
}
