/*
 * Static game-wide settings: drawing scale, screen offsets, small-screen flag, mode and
 * difficulty.
 */
package com.zenvonia.restaurant;

public final class GameConfig {
	public static float scale = 0f;
	public static int offsetY;
	public static boolean smallScreen = false;
	public static int offsetX;
	public static int gameMode;
	public static int difficulty = 1;
}
