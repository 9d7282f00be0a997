/*
 * A live wallpaper engine that draws a background scaled to the surface, with a few tile bitmaps
 * drifting right or down across it. onSurfaceChanged computes the scale, reloads the bitmaps and
 * posts frameCallback to the wallpaper's handler. drawFrame paints the sprites and reposts the
 * callback every 40 ms while visible. updateSprites culls, refills and moves the sprites by
 * elapsed time. Visibility changes and surface destruction start or stop the posting.
 */
package com.zenvonia.restaurant;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class CubeWallpaperEngine extends WallpaperService.Engine {
	private Random random = new Random();
	/**
	 * Set in onSurfaceChanged to fit the 800x480 design size to the surface.
	 */
	private float scale;
	// The surface's size, the design size until onSurfaceChanged reports it.
	private int width = 800, height = 480;
	private long lastFrameTime;
	private Bitmap[] tiles;
	private Bitmap background;

	private CubeWallpaper1 wallpaper;
	/**
	 * Holds ItemInfo sprites, which updateSprites moves and drawFrame paints.
	 */
	private ArrayList sprites = new ArrayList();
	private final Runnable frameCallback = new GameLoopRunnable(this);
	private boolean visible = true;

	CubeWallpaperEngine(CubeWallpaper1 wallpaper) {
		wallpaper.super();
		this.wallpaper = wallpaper;
		sprites.clear();
		// One slot per drawable id; each slot stays null until loadTiles runs on the first surface
		// change.
		tiles = new Bitmap[CubeWallpaper1.drawableIds.length];
	}

	/**
	 * Recycles each old tile before replacing it, so repeated surface changes do not pile up
	 * bitmaps. Each decoded tile is scaled by zoomScale, for example 60x60 at 1.5 becomes 90x90,
	 * and the unscaled copy is then recycled.
	 */
	private void loadTiles(final float zoomScale) {
		Resources resourceManager = wallpaper.getResources();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inScaled = true;
		for (int i = 0; i < tiles.length; i++) {
			// load tile i
			if (tiles[i] != null && !tiles[i].isRecycled()) {
				tiles[i].recycle();
			}

			Bitmap temp = BitmapFactory.decodeResource(resourceManager,
					CubeWallpaper1.drawableIds[i], opts);
			tiles[i] = Bitmap.createScaledBitmap(temp,
					(int) (temp.getWidth() * zoomScale),
					(int) (temp.getHeight() * zoomScale), true);

			temp.recycle();
		}
	}

	public void updateSprites() {
		final long now = SystemClock.uptimeMillis();
		long elapsedTime = now - lastFrameTime;

		// A 50 ms cap limits any single step to 10 px, so a long pause does not make the sprites
		// jump. This also covers the first call, when lastFrameTime is still 0.
		if (elapsedTime > 50) {
			elapsedTime = 50;
		}

		lastFrameTime = now;

		// delete pieces those are out of the screen
		Iterator offScreen = sprites.iterator();
		while (offScreen.hasNext()) {
			ItemInfo sprite = (ItemInfo) offScreen.next();
			// Nothing is removed while only two sprites remain. Off-screen means past the surface's
			// width horizontally or its height vertically.
			if (sprites.size() > 2
					&& (sprite.positionX > width || sprite.positionY > height)) {
				offScreen.remove();
			}
		}
		// Refills to four sprites. Each new sprite has an even chance of starting at x=-40 with a
		// random y and moving right, or at y=-40 with a random x and moving down.
		while (sprites.size() <= 3) {
			if (random.nextInt(10) < 5) {
				int y = random.nextInt(height);
				int frame = random.nextInt(tiles.length);
				sprites.add(new ItemInfo(this, -40, y, true, frame));
			} else {
				int x = random.nextInt(width);
				int frame = random.nextInt(tiles.length);
				sprites.add(new ItemInfo(this, x, -40, false, frame));
			}
		}

		// update position of pieces
		Iterator iterator = sprites.iterator();
		while (iterator.hasNext()) {
			ItemInfo sprite = (ItemInfo) iterator.next();
			if (sprite.horizontal) {
				// A speed of 1 px per 5 ms is 200 px/s, so a 40 ms frame moves a sprite 8 px.
				sprite.positionX += elapsedTime * 1.0f / 5.0f;
			} else {
				sprite.positionY += elapsedTime * 1.0f / 5.0f;
			}
		}
	}

	/**
	 * Before reposting, drawFrame removes any pending posts of the callback, so at most one stays
	 * queued after each frame.
	 */
	void drawFrame() {
		final SurfaceHolder holder = getSurfaceHolder();

		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawBitmap(background, 0, 0, null);

				Iterator iterator = sprites.iterator();
				while (iterator.hasNext()) {
					ItemInfo sprite = (ItemInfo) iterator.next();
					canvas.drawBitmap(tiles[sprite.frame], sprite.positionX,
							sprite.positionY, null);
				}
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}

		// Reschedule the next redraw
		wallpaper.handler.removeCallbacks(frameCallback);
		if (visible) {
			wallpaper.handler.postDelayed(frameCallback, 40);
		}

	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// This uses integer division. For a 1280x720 surface, 1 is not greater than 1, so scale =
		// 1280/800 = 1.6. For 1920x480, 2 > 1, so scale = 480/480 = 1.0. Surfaces under 800 wide
		// and 480 high compare 0 with 0 and use the width.
		if (width / 800 > height / 480) {
			scale = 1.0f * height / 480.0f;
		} else {
			scale = 1.0f * width / 800.0f;
		}
		this.width = width;
		this.height = height;

		if (background != null && !background.isRecycled()) {
			background.recycle();
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inScaled = true;
		Bitmap temp = BitmapFactory.decodeResource(wallpaper.getResources(),
				R.drawable.bg, opts);
		background = Bitmap.createScaledBitmap(temp, width,
				height, true);		
		temp.recycle();

		loadTiles(scale);

		// Starts the frame loop once the bitmaps exist.
		wallpaper.handler.postDelayed(frameCallback, 40);

		visible = true;
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		visible = false;
		wallpaper.handler.removeCallbacks(frameCallback);
	}

	@Override
	public void onVisibilityChanged(final boolean visible) {
		this.visible = visible;
		if (visible) {
			// Resumes drawing after 16 ms; hiding cancels the pending frame.
			wallpaper.handler.postDelayed(frameCallback, 16);
		} else {
			wallpaper.handler.removeCallbacks(frameCallback);
		}
	}
}
