// Stand-in for the game-center SDK: receives the outcome of a score submission (cw).
package com.doodlemobile.gamecenter;

public interface di {
    /** The score was taken. */
    void b();

    /** The score was not taken. */
    void c();
}
