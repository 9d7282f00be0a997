package com.zenvonia.restaurant;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper: food drifts across the kitchen background. Each engine draws on the
 * service's handler.
 */
public class CubeWallpaper1 extends WallpaperService {
	final Handler handler = new Handler();

	static final int[] drawableIds = { R.drawable.beef, R.drawable.bread,
			R.drawable.cabbage, R.drawable.carrot, R.drawable.chicken,
			R.drawable.cookies, R.drawable.donut, R.drawable.fish,
			R.drawable.liver, R.drawable.mushroom, R.drawable.onion,
			R.drawable.pork, R.drawable.potato, R.drawable.sushi,
			R.drawable.tomato, R.drawable.waffle };

	@Override
	public Engine onCreateEngine() {
		return new CubeWallpaperEngine(this);
	}
}
