// Stand-in for the game-center SDK: where a score ranks.
package com.doodlemobile.gamecenter.model;

public final class RankStatus {
    public static final int RANK_DEFAULT = 0;
    public static final int RANK_FIRST = 1;
    public static final int RANK_SECOND = 2;
}
