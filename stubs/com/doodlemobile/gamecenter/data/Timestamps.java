// Stand-in for the game-center SDK: the server's content timestamps, kept in memory.
package com.doodlemobile.gamecenter.data;

public final class Timestamps {
    private static long headIconTimestamp;
    private static long featureTimestamp;
    private static long allTimestamp;

    public static long getHeadIconTimestamp() {
        return headIconTimestamp;
    }

    public static void setHeadIconTimestamp(long value) {
        headIconTimestamp = value;
    }

    public static long getFeatureTimestamp() {
        return featureTimestamp;
    }

    public static void setFeatureTimestamp(long value) {
        featureTimestamp = value;
    }

    public static long getAllTimestamp() {
        return allTimestamp;
    }

    public static void setAllTimestamp(long value) {
        allTimestamp = value;
    }
}
