// Stand-in for the game-center SDK: which game-center screen opens after a submission.
package com.doodlemobile.gamecenter.b;

import com.doodlemobile.gamecenter.data.UserInfo;

public final class c_2 {
    /** True when the profile should open rather than the leaderboard. */
    public static boolean b() {
        return UserInfo.shouldOpenProfile();
    }
}
