// Stand-in for the game-center SDK: the signed-in user's profile, kept in memory.
package com.doodlemobile.gamecenter.data;

public final class UserInfo {
    private static String userId;
    private static String nickname;
    private static String facebookId;
    private static String featureFilename;
    private static long level;
    private static long xp;
    private static long nextXp;
    private static long totalXp;
    private static String gameName;
    private static String companyName;
    private static String imageUri;
    private static String marketUri;

    /** A user with no nickname yet is sent to the profile screen first. */
    public static boolean shouldOpenProfile() {
        return nickname == null;
    }

    /** The stand-in keeps the profile in memory only, so there is nothing to write. */
    public static void commit() {
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static String getNickname() {
        return nickname;
    }

    public static void setNickname(String value) {
        nickname = value;
    }

    public static String getFacebookId() {
        return facebookId;
    }

    public static void setFacebookId(String value) {
        facebookId = value;
    }

    public static void setFeatureFilename(String value) {
        featureFilename = value;
    }

    public static void setLevel(long value) {
        level = value;
    }

    public static void setXp(long value) {
        xp = value;
    }

    public static void setNextXp(long value) {
        nextXp = value;
    }

    public static void setTotalXp(long value) {
        totalXp = value;
    }

    public static void setGameName(String value) {
        gameName = value;
    }

    public static void setCompanyName(String value) {
        companyName = value;
    }

    public static void setImageUri(String value) {
        imageUri = value;
    }

    public static void setMarketUri(String value) {
        marketUri = value;
    }
}
