/*
 * Runnable for one game tick on its controller: sprites are updated first, then the frame is drawn
 * from that new state.
 */
package com.zenvonia.restaurant;

final class GameLoopRunnable implements Runnable {
	private CubeWallpaperEngine controller;

	GameLoopRunnable(CubeWallpaperEngine controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.updateSprites();
		this.controller.drawFrame();
	}
}
