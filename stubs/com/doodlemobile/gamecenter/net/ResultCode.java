// Stand-in for the game-center SDK: the outcome codes of a server request.
package com.doodlemobile.gamecenter.net;

public final class ResultCode {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int NO_NETWORK = 2;
}
