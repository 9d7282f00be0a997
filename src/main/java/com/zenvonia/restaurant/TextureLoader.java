package com.zenvonia.restaurant;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import com.zenvonia.cooking.ItemKey;

/**
 * Loads, caches and recycles the game's bitmaps.
 */
public final class TextureLoader {

	public static Bitmap timeBackground, timeModeBackground, timeModeTitle,
			leaderBackground, leaderPanel, leaderFrame, pauseIcon, menuIcon;
	public static Bitmap specialTileA, specialTileB, specialTileC, scoreBoard,
			specialTileD, ringIcon;
	/**
	 * Eleven frames cut from digitSheet: slot 0 at x 411, slot 1 at x 0, and slots 2 to 10 in 47
	 * px steps from x 30, all before scaling.
	 */
	public static Bitmap[] digitFrames;
	/**
	 * Eleven separately decoded bitmaps, indexed 0 to 10.
	 */
	public static Bitmap[] digitGlyphs;
	public static Bitmap separatorBitmap;

	public static Typeface watertownTypeface;

	public static Bitmap buttonIcon1, buttonIcon2, starsIcon, lockIcon,
			doneIcon, checkIcon, closeIcon, soundIcon;
	public static Bitmap coinIcon, heartIcon, bonusIcon, starIcon;

	private static String logTag = "Textures";

	// tiles by type and skin
	private static Bitmap[][] tileGrid;

	// 32 frames
	private static Bitmap[][] tileFrames;

	// highlights by tile type
	private static Bitmap[] tileHighlights;
	// 2 caps
	private static Bitmap[] tileCaps;

	// 2 tab icons
	private static Bitmap tabIcon1, tabIcon2;
	// 4 mode icons
	private static Bitmap modeIcon1, modeIcon2, modeIcon3, modeIcon4;

	// sprite sheets and the frames cut from them
	private static Bitmap digitSheet, comboSheet, sliderSheet;
	/**
	 * Ten frames each, cut from comboSheet and sliderSheet. Slot 0 of comboFrames is a separate
	 * cut; slot 0 of sliderFrames is the wrapped last cut.
	 */
	private static Bitmap[] comboFrames, sliderFrames;

	public static Bitmap getFirstTile(int type) {
		// type runs 1 to 16 once loaded. Row 0 is never filled and returns null.
		return tileGrid[type][0];
	}

	public static Bitmap getTile(int type, int id) {
		return getTileOfType(type, id, 0);
	}

	public static Bitmap getTileOfType(int type, int id, int skin) {
		Bitmap tile = null;
		// Returns null for any type or id not listed, and for slots the last loader left empty.
		// Types 3, 6 and 7 read bitmaps that only loadTimeModeAllScaleAlt loads, so they stay null
		// after loadTimeModeAllScale alone.
		switch (type) {
		case 1:
			// tileFrames is 8 x 4, so id runs 0 to 7 and skin runs 0 to 3.
			tile = tileFrames[id][skin];
			break;

		case 4:
			// Skin 1 to 4 exists only after loadBackground. After loadTimeModeBackground only skin
			// 0 exists.
			tile = tileGrid[id][skin];
			break;

		case 6:
			switch (id) {
			case 0:
				tile = tileCaps[0];
				break;
			case 1:
				tile = tileCaps[1];
				break;
			}
			break;

		case 7:
			switch (id) {
			case 1:
				tile = specialTileA;
				break;

			case 2:
				tile = specialTileB;
				break;

			case 3:
				tile = specialTileC;
				break;

			case 4:
				tile = specialTileD;
				break;
			}
			break;

		case 3:
			switch (id) {
			case 1:
				tile = modeIcon1;
				break;

			case 2:
				tile = modeIcon2;
				break;
			case 3:
				tile = tabIcon1;
				break;
			case 4:
				tile = tabIcon2;
				break;
			case 5:
				tile = modeIcon3;
				break;
			case 6:
				tile = modeIcon4;
				break;
			}
			break;
		}
		return tile;
	}

	/**
	 * handle bitmap recycle and scaling
	 * 
	 * @param resources
	 *            The resource
	 * @param id
	 *            The id of the bitmap
	 * @param oldBitmap
	 *            The old bitmap which will be recycled
	 * @param factoryOptions
	 *            The options for decoding
	 * @param scale
	 *            The scale rate of the image
	 * @return the scaled image
	 */
	private static final Bitmap loadScaledBitmap(Resources resources, int id,
			Bitmap oldBitmap, BitmapFactory.Options factoryOptions, float scale) {
		Bitmap tmpBitmap = null;
		// The old bitmap is recycled before decoding, so its pixel memory is released before the
		// new allocation. The caller must store the returned bitmap in place of the one it passed,
		// because the one passed is no longer drawable.
		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
			oldBitmap = null;
		}

		// With inScaled false the decode keeps the resource's own pixel size, so scale is the only
		// resizing applied. The id must decode to a bitmap, because the result is dereferenced
		// below without a null check.
		tmpBitmap = BitmapFactory.decodeResource(resources, id,
				factoryOptions);

		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
			oldBitmap = null;
		}

		// Both sides are truncated after scaling. A 101 px side at scale 0.75 becomes 75 px, and
		// 120 px at 1.5 becomes 180 px. A scale that yields a side of 0 makes createScaledBitmap
		// throw.
		oldBitmap = Bitmap.createScaledBitmap(tmpBitmap,
				(int) ((float) tmpBitmap.getWidth() * scale),
				(int) ((float) tmpBitmap.getHeight() * scale), true);
		Log.d(logTag,
				"image: " + oldBitmap.getWidth() + " "
						+ oldBitmap.getHeight() + ";bmp: "
						+ tmpBitmap.getWidth() + " "
						+ tmpBitmap.getHeight());
		// createScaledBitmap returns the source itself when the size is unchanged
		if (tmpBitmap != null && tmpBitmap != oldBitmap) {
			tmpBitmap.recycle();
			tmpBitmap = null;
		}
		return oldBitmap;
	}

	public static Bitmap getBitmap(ItemKey item) {
		// Always uses skin 0, so the item's type and index follow the same rules as getTileOfType.
		return getTileOfType(item.getType(), item.getIndex(), 0);
	}

	/**
	 * Recycles every bitmap and nulls the single fields. Array entries keep their recycled
	 * bitmaps, so getTile, getHighlight and getFrame return undrawable bitmaps until a background
	 * loader rebuilds the arrays. watertownTypeface is not released.
	 */
	public static void recycleAll() {
		if (timeBackground != null && !timeBackground.isRecycled()) {
			timeBackground.recycle();
			timeBackground = null;
		}

		if (timeModeBackground != null && !timeModeBackground.isRecycled()) {
			timeModeBackground.recycle();
			timeModeBackground = null;
		}

		if (timeModeTitle != null && !timeModeTitle.isRecycled()) {
			timeModeTitle.recycle();
			timeModeTitle = null;
		}

		if (leaderBackground != null && !leaderBackground.isRecycled()) {
			leaderBackground.recycle();
			leaderBackground = null;
		}

		if (leaderPanel != null && !leaderPanel.isRecycled()) {
			leaderPanel.recycle();
			leaderPanel = null;
		}

		if (leaderFrame != null && !leaderFrame.isRecycled()) {
			leaderFrame.recycle();
			leaderFrame = null;
		}

		if (tabIcon1 != null && !tabIcon1.isRecycled()) {
			tabIcon1.recycle();
			tabIcon1 = null;
		}

		if (tabIcon2 != null && !tabIcon2.isRecycled()) {
			tabIcon2.recycle();
			tabIcon2 = null;
		}

		if (modeIcon1 != null && !modeIcon1.isRecycled()) {
			modeIcon1.recycle();
			modeIcon1 = null;
		}

		if (modeIcon2 != null && !modeIcon2.isRecycled()) {
			modeIcon2.recycle();
			modeIcon2 = null;
		}

		if (modeIcon3 != null && !modeIcon3.isRecycled()) {
			modeIcon3.recycle();
			modeIcon3 = null;
		}

		if (modeIcon4 != null && !modeIcon4.isRecycled()) {
			modeIcon4.recycle();
			modeIcon4 = null;
		}

		if (specialTileA != null && !specialTileA.isRecycled()) {
			specialTileA.recycle();
			specialTileA = null;
		}

		if (specialTileB != null && !specialTileB.isRecycled()) {
			specialTileB.recycle();
			specialTileB = null;
		}

		if (specialTileC != null && !specialTileC.isRecycled()) {
			specialTileC.recycle();
			specialTileC = null;
		}

		if (scoreBoard != null && !scoreBoard.isRecycled()) {
			scoreBoard.recycle();
			scoreBoard = null;
		}

		if (specialTileD != null && !specialTileD.isRecycled()) {
			specialTileD.recycle();
			specialTileD = null;
		}

		if (ringIcon != null && !ringIcon.isRecycled()) {
			ringIcon.recycle();
			ringIcon = null;
		}

		if (digitSheet != null && !digitSheet.isRecycled()) {
			digitSheet.recycle();
			digitSheet = null;
		}

		if (comboSheet != null && !comboSheet.isRecycled()) {
			comboSheet.recycle();
			comboSheet = null;
		}

		if (sliderSheet != null && !sliderSheet.isRecycled()) {
			sliderSheet.recycle();
			sliderSheet = null;
		}

		if (separatorBitmap != null && !separatorBitmap.isRecycled()) {
			separatorBitmap.recycle();
			separatorBitmap = null;
		}

		if (buttonIcon1 != null && !buttonIcon1.isRecycled()) {
			buttonIcon1.recycle();
			buttonIcon1 = null;
		}

		if (buttonIcon2 != null && !buttonIcon2.isRecycled()) {
			buttonIcon2.recycle();
			buttonIcon2 = null;
		}

		if (starsIcon != null && !starsIcon.isRecycled()) {
			starsIcon.recycle();
			starsIcon = null;
		}

		if (lockIcon != null && !lockIcon.isRecycled()) {
			lockIcon.recycle();
			lockIcon = null;
		}

		if (doneIcon != null && !doneIcon.isRecycled()) {
			doneIcon.recycle();
			doneIcon = null;
		}

		if (checkIcon != null && !checkIcon.isRecycled()) {
			checkIcon.recycle();
			checkIcon = null;
		}

		if (closeIcon != null && !closeIcon.isRecycled()) {
			closeIcon.recycle();
			closeIcon = null;
		}

		if (soundIcon != null && !soundIcon.isRecycled()) {
			soundIcon.recycle();
			soundIcon = null;
		}

		if (coinIcon != null && !coinIcon.isRecycled()) {
			coinIcon.recycle();
			coinIcon = null;
		}

		if (heartIcon != null && !heartIcon.isRecycled()) {
			heartIcon.recycle();
			heartIcon = null;
		}

		if (bonusIcon != null && !bonusIcon.isRecycled()) {
			bonusIcon.recycle();
			bonusIcon = null;
		}

		if (starIcon != null && !starIcon.isRecycled()) {
			starIcon.recycle();
			starIcon = null;
		}

		if (menuIcon != null && !menuIcon.isRecycled()) {
			menuIcon.recycle();
			menuIcon = null;
		}

		if (pauseIcon != null && !pauseIcon.isRecycled()) {
			pauseIcon.recycle();
			pauseIcon = null;
		}

		if (tileFrames != null) {
			for (Bitmap[] arr : tileFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}

		if (tileGrid != null) {
			for (Bitmap[] arr : tileGrid) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}

		if (tileHighlights != null) {
			for (Bitmap b : tileHighlights) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (tileCaps != null) {
			for (Bitmap b : tileCaps) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (digitFrames != null) {
			for (Bitmap b : digitFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (comboFrames != null) {
			for (Bitmap b : comboFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (sliderFrames != null) {
			for (Bitmap b : sliderFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (digitGlyphs != null) {
			for (Bitmap b : digitGlyphs) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

	}

	/**
	 * Touches no arrays, so it does not depend on a background loader having run.
	 */
	public static void loadLeaderAllScale(Context context, float scale) {
		Log.d(logTag, "LoadLeaderAllScale");
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;

		leaderPanel = loadScaledBitmap(resources, R.drawable.leader_highscore,
				leaderPanel, factoryOptions, scale);
		leaderFrame = loadScaledBitmap(resources, R.drawable.leader_submit,
				leaderFrame, factoryOptions, scale);
		// A new Typeface is created from the asset on every call, and the previous one is simply
		// replaced.
		watertownTypeface = Typeface.createFromAsset(resources.getAssets(),
				"Watertown-Bold.ttf");
	}

	/**
	 * This fills tileGrid skin 0, tileHighlights, tileFrames, digitFrames, digitGlyphs and the
	 * combo and slider frames. It indexes those arrays without allocating them, so
	 * loadTimeModeBackground must have run first.
	 */
	public static void loadTimeModeAllScale(Context context, float scale,
			Handler handler) {
		Log.d(logTag, "LoadTimeModeAllScale");
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;

		Log.i(logTag, "Load All Scale: scale is " + scale);

		timeModeTitle = loadScaledBitmap(resources,
				R.drawable.table, timeModeTitle, factoryOptions,
				scale);

		// Only skin 0 of each type is written, so the tileGrid from either background loader fits.
		// Slot 0 here gets the resource that loadTimeModeAllScaleAlt puts in skin 3 for types 1 to
		// 7, 9 and 10, in skin 1 for types 8 and 11, and in skin 0 for types 12 to 16. Row 0 of
		// tileGrid and tileHighlights is never filled.
		for (int i = 1; i <= 16; i++) {
			if (i == 1) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.beef3, tileGrid[i][0],
						factoryOptions, scale);
				// Highlights get an extra factor of 1.4 when GameConfig.smallScreen is set. A 50
				// px highlight at scale 1 becomes 70 px; otherwise it stays 50 px.
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_beef, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_beef, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 2) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.chicken3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_chicken, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_chicken, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 3) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.fish3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_fish, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_fish, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 5) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.liver3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_liver, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_liver, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 4) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.pork3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pork, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pork, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 6) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.potato3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_potatoes, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_potatoes, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 7) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.onion3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_onion, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_onion, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 8) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.cabbage1, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_lettuce, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_lettuce, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 9) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.carrot3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_carrot, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_carrot, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 10) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.mushroom3, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_mushroom, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_mushroom, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 11) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.tomato1, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_tomatoes, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_tomatoes, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 12) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.waffle, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pancake, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pancake, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 13) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.sushi, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_sushi, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_sushi, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 14) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.cookies, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_cookies, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_cookies, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 15) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.donut, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_doughnuts, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_doughnuts, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 16) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.bread, tileGrid[i][0],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_bread, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_bread, tileHighlights[i],
							factoryOptions, scale);
				}
			}

		}
		// Progress codes 2, 3 and 4 are sent after the tile types, after tileFrames rows 0 to 3,
		// and after all of tileFrames. The handler's message codes must stay in step with this
		// order.
		handler.sendEmptyMessage(2);

		tileFrames[0][0] = loadScaledBitmap(resources, R.drawable.people1,
				tileFrames[0][0], factoryOptions, scale);
		tileFrames[0][1] = loadScaledBitmap(resources, R.drawable.people1_1,
				tileFrames[0][1], factoryOptions, scale);
		tileFrames[0][2] = loadScaledBitmap(resources, R.drawable.people1_2,
				tileFrames[0][2], factoryOptions, scale);
		tileFrames[0][3] = loadScaledBitmap(resources, R.drawable.people1_3,
				tileFrames[0][3], factoryOptions, scale);
		tileFrames[1][0] = loadScaledBitmap(resources, R.drawable.people2,
				tileFrames[1][0], factoryOptions, scale);
		tileFrames[1][1] = loadScaledBitmap(resources, R.drawable.people2_1,
				tileFrames[1][1], factoryOptions, scale);
		tileFrames[1][2] = loadScaledBitmap(resources, R.drawable.people2_2,
				tileFrames[1][2], factoryOptions, scale);
		tileFrames[1][3] = loadScaledBitmap(resources, R.drawable.people2_3,
				tileFrames[1][3], factoryOptions, scale);
		tileFrames[2][0] = loadScaledBitmap(resources, R.drawable.people3,
				tileFrames[2][0], factoryOptions, scale);
		tileFrames[2][1] = loadScaledBitmap(resources,
				R.drawable.people3_1, tileFrames[2][1], factoryOptions,
				scale);
		tileFrames[2][2] = loadScaledBitmap(resources,
				R.drawable.people3_2, tileFrames[2][2], factoryOptions,
				scale);
		tileFrames[2][3] = loadScaledBitmap(resources,
				R.drawable.people3_3, tileFrames[2][3], factoryOptions,
				scale);

		tileFrames[3][0] = loadScaledBitmap(resources,
				R.drawable.people4, tileFrames[3][0], factoryOptions,
				scale);
		tileFrames[3][1] = loadScaledBitmap(resources,
				R.drawable.people4_1, tileFrames[3][1], factoryOptions,
				scale);
		tileFrames[3][2] = loadScaledBitmap(resources,
				R.drawable.people4_2, tileFrames[3][2], factoryOptions,
				scale);
		tileFrames[3][3] = loadScaledBitmap(resources,
				R.drawable.people4_3, tileFrames[3][3], factoryOptions,
				scale);

		handler.sendEmptyMessage(3);
		tileFrames[4][0] = loadScaledBitmap(resources,
				R.drawable.people5, tileFrames[4][0], factoryOptions,
				scale);
		tileFrames[4][1] = loadScaledBitmap(resources,
				R.drawable.people5_1, tileFrames[4][1], factoryOptions,
				scale);
		tileFrames[4][2] = loadScaledBitmap(resources,
				R.drawable.people5_2, tileFrames[4][2], factoryOptions,
				scale);
		tileFrames[4][3] = loadScaledBitmap(resources,
				R.drawable.people5_3, tileFrames[4][3], factoryOptions,
				scale);

		tileFrames[5][0] = loadScaledBitmap(resources,
				R.drawable.people6, tileFrames[5][0], factoryOptions,
				scale);
		tileFrames[5][1] = loadScaledBitmap(resources,
				R.drawable.people6_1, tileFrames[5][1], factoryOptions,
				scale);
		tileFrames[5][2] = loadScaledBitmap(resources,
				R.drawable.people6_2, tileFrames[5][2], factoryOptions,
				scale);
		tileFrames[5][3] = loadScaledBitmap(resources,
				R.drawable.people6_3, tileFrames[5][3], factoryOptions,
				scale);

		tileFrames[6][0] = loadScaledBitmap(resources,
				R.drawable.people7, tileFrames[6][0], factoryOptions,
				scale);
		tileFrames[6][1] = loadScaledBitmap(resources,
				R.drawable.people7_1, tileFrames[6][1], factoryOptions,
				scale);
		tileFrames[6][2] = loadScaledBitmap(resources,
				R.drawable.people7_2, tileFrames[6][2], factoryOptions,
				scale);
		tileFrames[6][3] = loadScaledBitmap(resources,
				R.drawable.people7_3, tileFrames[6][3], factoryOptions,
				scale);

		tileFrames[7][0] = loadScaledBitmap(resources,
				R.drawable.people8, tileFrames[7][0], factoryOptions,
				scale);
		tileFrames[7][1] = loadScaledBitmap(resources,
				R.drawable.people8_1, tileFrames[7][1], factoryOptions,
				scale);
		tileFrames[7][2] = loadScaledBitmap(resources,
				R.drawable.people8_2, tileFrames[7][2], factoryOptions,
				scale);
		tileFrames[7][3] = loadScaledBitmap(resources,
				R.drawable.people8_3, tileFrames[7][3], factoryOptions,
				scale);
		handler.sendEmptyMessage(4);

		scoreBoard = loadScaledBitmap(resources, R.drawable.dialog,
				scoreBoard, factoryOptions, scale);
		buttonIcon1 = loadScaledBitmap(resources, R.drawable.pause_bg,
				buttonIcon1, factoryOptions, scale);
		buttonIcon2 = loadScaledBitmap(resources, R.drawable.pause_btn,
				buttonIcon2, factoryOptions, scale);
		starsIcon = loadScaledBitmap(resources, R.drawable.begin,
				starsIcon, factoryOptions, scale);
		lockIcon = loadScaledBitmap(resources, R.drawable.again, lockIcon,
				factoryOptions, scale);
		doneIcon = loadScaledBitmap(resources, R.drawable.back, doneIcon,
				factoryOptions, scale);
		checkIcon = loadScaledBitmap(resources, R.drawable.pause_sound,
				checkIcon, factoryOptions, scale);
		closeIcon = loadScaledBitmap(resources, R.drawable.pause_sound1,
				closeIcon, factoryOptions, scale);
		soundIcon = loadScaledBitmap(resources, R.drawable.question, soundIcon,
				factoryOptions, scale);

		coinIcon = loadScaledBitmap(resources, R.drawable.pause_board, coinIcon,
				factoryOptions, scale);
		heartIcon = loadScaledBitmap(resources, R.drawable.game_over,
				heartIcon, factoryOptions, scale);
		starIcon = loadScaledBitmap(resources, R.drawable.time_help,
				starIcon, factoryOptions, scale);
		ringIcon = loadScaledBitmap(resources, R.drawable.prepare, ringIcon,
				factoryOptions, scale);

		digitSheet = loadScaledBitmap(resources, R.drawable.time,
				digitSheet, factoryOptions, scale);
		// digitFrames must already hold 11 slots, and only loadTimeModeBackground allocates it;
		// loadBackground leaves it untouched. Offsets are unscaled sheet pixels times scale,
		// truncated. Each cut must lie inside the scaled sheet or createBitmap throws.
		digitFrames[0] = Bitmap.createBitmap(digitSheet, (int) (scale * 411),
				0, (int) (scale * 30), (int) (scale * 33), null, false);
		digitFrames[1] = Bitmap.createBitmap(digitSheet, 0, 0,
				(int) (scale * 16), (int) (scale * 33), null, false);
		// Slots 2 to 10 start at x = 30 + 47 * (i - 1), each 30 wide and 33 high. At scale 1 that
		// is 30, 77, ... 406. At scale 1.5, slot 2 starts at 45 and is 45 wide.
		for (int i = 1; i < 10; i++) {
			digitFrames[i + 1] = Bitmap.createBitmap(digitSheet,
					(int) (scale * (30 + 47 * (i - 1))), 0,
					(int) (scale * 30), (int) (scale * 33), null, false);
		}
		// This is the right-most cut, 460 to 466 at scale 1, so digitSheet must be at least 466 *
		// scale wide.
		separatorBitmap = Bitmap.createBitmap(digitSheet, (int) (scale * 460),
				0, (int) (scale * 6), (int) (scale * 33));

		comboSheet = loadScaledBitmap(resources, R.drawable.score,
				comboSheet, factoryOptions, scale);
		comboFrames[0] = Bitmap.createBitmap(comboSheet, (int) (scale * 289),
				0, (int) (scale * 20), (int) (scale * 24));
		for (int i = 0; i < 9; i++) {
			int tmp = (int) (32 * i - 10);
			if (tmp <= 0)
				// the first frame starts at the sheet's left edge
				tmp = 0;
			// i stops at 8, so (i + 1) % 10 never wraps here and fills slots 1 to 9. Slot 0 comes
			// only from the cut at x = 289. At scale 1 the loop starts at x = 0, 22, 54 and ends
			// at 246, and the cut at 289 needs the sheet to be at least 309 * scale wide.
			comboFrames[(i + 1) % 10] = Bitmap.createBitmap(comboSheet,
					(int) (scale * tmp), 0, (int) (scale * 20),
					(int) (scale * 24));
		}

		sliderSheet = loadScaledBitmap(resources,
				R.drawable.best, sliderSheet, factoryOptions,
				scale);
		for (int i = 0; i < 10; i++) {
			int tmp = 23 * i - 8;
			if (tmp <= 0) {
				tmp = 0;
			}
			// The index wraps with (i + 1) % 10, so the last cut (i = 9, x = 199 at scale 1) lands
			// in slot 0, and the first cut (x clamped from -8 to 0) lands in slot 1. The sheet
			// must be at least 214 * scale wide for that last 15-wide cut, or createBitmap throws.
			sliderFrames[(i + 1) % 10] = Bitmap.createBitmap(sliderSheet,
					(int) (scale * tmp), 0, (int) (scale * 15),
					(int) (scale * 17));
		}
		digitGlyphs[0] = loadScaledBitmap(resources, R.drawable.score_0,
				digitGlyphs[0], factoryOptions, scale);
		digitGlyphs[1] = loadScaledBitmap(resources, R.drawable.score_1,
				digitGlyphs[1], factoryOptions, scale);
		digitGlyphs[2] = loadScaledBitmap(resources, R.drawable.score_2,
				digitGlyphs[2], factoryOptions, scale);
		digitGlyphs[3] = loadScaledBitmap(resources, R.drawable.score_3,
				digitGlyphs[3], factoryOptions, scale);
		digitGlyphs[4] = loadScaledBitmap(resources, R.drawable.score_4,
				digitGlyphs[4], factoryOptions, scale);
		digitGlyphs[5] = loadScaledBitmap(resources, R.drawable.score_5,
				digitGlyphs[5], factoryOptions, scale);
		digitGlyphs[6] = loadScaledBitmap(resources, R.drawable.score_6,
				digitGlyphs[6], factoryOptions, scale);
		digitGlyphs[7] = loadScaledBitmap(resources, R.drawable.score_7,
				digitGlyphs[7], factoryOptions, scale);
		digitGlyphs[8] = loadScaledBitmap(resources, R.drawable.score_8,
				digitGlyphs[8], factoryOptions, scale);
		digitGlyphs[9] = loadScaledBitmap(resources, R.drawable.score_9,
				digitGlyphs[9], factoryOptions, scale);
		digitGlyphs[10] = loadScaledBitmap(resources, R.drawable.score_add,
				digitGlyphs[10], factoryOptions, scale);

		watertownTypeface = Typeface.createFromAsset(resources.getAssets(),
				"Watertown-Bold.ttf");
	}

	public static Bitmap getHighlight(int index) {
		// index runs 1 to 16. Index 0 is never loaded and stays null.
		return tileHighlights[index];
	}

	public static Bitmap getFrame(int index1, int index2) {
		// index1 runs 0 to 7 and index2 runs 0 to 3, the bounds of the 8 x 4 array.
		return tileFrames[index1][index2];
	}

	/**
	 * load all the pictures
	 * 
	 * @param context
	 *            for get the resource
	 * @param scale
	 *            the scale of the image
	 * @param handler
	 *            receives the loading progress messages
	 */
	public static void loadTimeModeAllScaleAlt(Context context, float scale,
			Handler handler) {
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;

		Log.i(logTag, "Load All Scale: scale is " + scale);

		timeModeTitle = loadScaledBitmap(resources,
				R.drawable.table, timeModeTitle, factoryOptions,
				scale);

		// Skins 0 to 4 are written, so tileGrid must be the 17 x 5 array from loadBackground. With
		// the 17 x 1 array from loadTimeModeBackground, the write to skin 1 throws
		// ArrayIndexOutOfBoundsException. Types 8 and 11 fill only skins 0 and 1, leaving 2 to 4
		// null.
		for (int i = 1; i <= 16; i++) {
			if (i == 1) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.beef, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.beef1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.beef2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.beef3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.beef4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_beef, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_beef, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 2) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.chicken, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.chicken1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.chicken2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.chicken3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.chicken4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_chicken, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_chicken, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 3) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.fish, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.fish1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.fish2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.fish3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.fish4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_fish, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_fish, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 5) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.liver, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.liver1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.liver2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.liver3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.liver4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_liver, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_liver, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 4) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.pork, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.pork1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.pork2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.pork3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.pork4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pork, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pork, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 6) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.potato, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.potato1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.potato2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.potato3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.potato4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_potatoes, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_potatoes, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 7) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.onion, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.onion1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.onion2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.onion3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.onion4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_onion, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_onion, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 8) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.cabbage, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.cabbage1, tileGrid[i][1],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_lettuce, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_lettuce, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 9) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.carrot, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.carrot1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.carrot2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.carrot3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.carrot4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_carrot, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_carrot, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 10) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.mushroom, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.mushroom1, tileGrid[i][1],
						factoryOptions, scale);
				tileGrid[i][2] = loadScaledBitmap(resources,
						R.drawable.mushroom2, tileGrid[i][2],
						factoryOptions, scale);
				tileGrid[i][3] = loadScaledBitmap(resources,
						R.drawable.mushroom3, tileGrid[i][3],
						factoryOptions, scale);
				tileGrid[i][4] = loadScaledBitmap(resources,
						R.drawable.mushroom4, tileGrid[i][4],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_mushroom, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_mushroom, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 11) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.tomato, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = loadScaledBitmap(resources,
						R.drawable.tomato1, tileGrid[i][1],
						factoryOptions, scale);
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_tomatoes, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_tomatoes, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 12) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.waffle, tileGrid[i][0],
						factoryOptions, scale);
				// For types 12 to 16, skins 0 and 1 are the same bitmap. The recycle loops visit
				// it twice, but the second visit does nothing because of the isRecycled check.
				// Reloading slot 0 recycles the shared bitmap, so slot 1 points at a recycled
				// bitmap until this line reassigns it.
				tileGrid[i][1] = tileGrid[i][0];
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pancake, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_pancake, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 13) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.sushi, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = tileGrid[i][0];
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_sushi, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_sushi, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 14) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.cookies, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = tileGrid[i][0];
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_cookies, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_cookies, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 15) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.donut, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = tileGrid[i][0];
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_doughnuts, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_doughnuts, tileHighlights[i],
							factoryOptions, scale);
				}
			} else if (i == 16) {
				tileGrid[i][0] = loadScaledBitmap(resources,
						R.drawable.bread, tileGrid[i][0],
						factoryOptions, scale);
				tileGrid[i][1] = tileGrid[i][0];
				if (GameConfig.smallScreen) {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_bread, tileHighlights[i],
							factoryOptions, 1.4f * scale);
				} else {
					tileHighlights[i] = loadScaledBitmap(resources,
							R.drawable.word_bread, tileHighlights[i],
							factoryOptions, scale);
				}
			}

		}
		// Same progress codes and order as loadTimeModeAllScale: 2 here, 3 after tileFrames row 3,
		// 4 after row 7.
		handler.sendEmptyMessage(2);

		// Row by row, four bitmaps per row. tileFrames must be the 8 x 4 array that both
		// background loaders allocate.
		tileFrames[0][0] = loadScaledBitmap(resources, R.drawable.people1,
				tileFrames[0][0], factoryOptions, scale);
		tileFrames[0][1] = loadScaledBitmap(resources, R.drawable.people1_1,
				tileFrames[0][1], factoryOptions, scale);
		tileFrames[0][2] = loadScaledBitmap(resources, R.drawable.people1_2,
				tileFrames[0][2], factoryOptions, scale);
		tileFrames[0][3] = loadScaledBitmap(resources, R.drawable.people1_3,
				tileFrames[0][3], factoryOptions, scale);
		tileFrames[1][0] = loadScaledBitmap(resources, R.drawable.people2,
				tileFrames[1][0], factoryOptions, scale);
		tileFrames[1][1] = loadScaledBitmap(resources, R.drawable.people2_1,
				tileFrames[1][1], factoryOptions, scale);
		tileFrames[1][2] = loadScaledBitmap(resources, R.drawable.people2_2,
				tileFrames[1][2], factoryOptions, scale);
		tileFrames[1][3] = loadScaledBitmap(resources, R.drawable.people2_3,
				tileFrames[1][3], factoryOptions, scale);
		tileFrames[2][0] = loadScaledBitmap(resources, R.drawable.people3,
				tileFrames[2][0], factoryOptions, scale);
		tileFrames[2][1] = loadScaledBitmap(resources,
				R.drawable.people3_1, tileFrames[2][1], factoryOptions,
				scale);
		tileFrames[2][2] = loadScaledBitmap(resources,
				R.drawable.people3_2, tileFrames[2][2], factoryOptions,
				scale);
		tileFrames[2][3] = loadScaledBitmap(resources,
				R.drawable.people3_3, tileFrames[2][3], factoryOptions,
				scale);

		tileFrames[3][0] = loadScaledBitmap(resources,
				R.drawable.people4, tileFrames[3][0], factoryOptions,
				scale);
		tileFrames[3][1] = loadScaledBitmap(resources,
				R.drawable.people4_1, tileFrames[3][1], factoryOptions,
				scale);
		tileFrames[3][2] = loadScaledBitmap(resources,
				R.drawable.people4_2, tileFrames[3][2], factoryOptions,
				scale);
		tileFrames[3][3] = loadScaledBitmap(resources,
				R.drawable.people4_3, tileFrames[3][3], factoryOptions,
				scale);

		handler.sendEmptyMessage(3);
		tileFrames[4][0] = loadScaledBitmap(resources,
				R.drawable.people5, tileFrames[4][0], factoryOptions,
				scale);
		tileFrames[4][1] = loadScaledBitmap(resources,
				R.drawable.people5_1, tileFrames[4][1], factoryOptions,
				scale);
		tileFrames[4][2] = loadScaledBitmap(resources,
				R.drawable.people5_2, tileFrames[4][2], factoryOptions,
				scale);
		tileFrames[4][3] = loadScaledBitmap(resources,
				R.drawable.people5_3, tileFrames[4][3], factoryOptions,
				scale);

		tileFrames[5][0] = loadScaledBitmap(resources,
				R.drawable.people6, tileFrames[5][0], factoryOptions,
				scale);
		tileFrames[5][1] = loadScaledBitmap(resources,
				R.drawable.people6_1, tileFrames[5][1], factoryOptions,
				scale);
		tileFrames[5][2] = loadScaledBitmap(resources,
				R.drawable.people6_2, tileFrames[5][2], factoryOptions,
				scale);
		tileFrames[5][3] = loadScaledBitmap(resources,
				R.drawable.people6_3, tileFrames[5][3], factoryOptions,
				scale);

		tileFrames[6][0] = loadScaledBitmap(resources,
				R.drawable.people7, tileFrames[6][0], factoryOptions,
				scale);
		tileFrames[6][1] = loadScaledBitmap(resources,
				R.drawable.people7_1, tileFrames[6][1], factoryOptions,
				scale);
		tileFrames[6][2] = loadScaledBitmap(resources,
				R.drawable.people7_2, tileFrames[6][2], factoryOptions,
				scale);
		tileFrames[6][3] = loadScaledBitmap(resources,
				R.drawable.people7_3, tileFrames[6][3], factoryOptions,
				scale);

		tileFrames[7][0] = loadScaledBitmap(resources,
				R.drawable.people8, tileFrames[7][0], factoryOptions,
				scale);
		tileFrames[7][1] = loadScaledBitmap(resources,
				R.drawable.people8_1, tileFrames[7][1], factoryOptions,
				scale);
		tileFrames[7][2] = loadScaledBitmap(resources,
				R.drawable.people8_2, tileFrames[7][2], factoryOptions,
				scale);
		tileFrames[7][3] = loadScaledBitmap(resources,
				R.drawable.people8_3, tileFrames[7][3], factoryOptions,
				scale);
		handler.sendEmptyMessage(4);

		// The tab, mode and cap icons and specialTileA to D are loaded only in this method.
		// getTileOfType types 3, 6 and 7 read them.
		tabIcon1 = loadScaledBitmap(resources, R.drawable.tab_vegetable,
				tabIcon1, factoryOptions, scale);
		tabIcon2 = loadScaledBitmap(resources, R.drawable.tab_vegetable_selected, tabIcon2,
				factoryOptions, scale);

		modeIcon1 = loadScaledBitmap(resources, R.drawable.tab_meat,
				modeIcon1, factoryOptions, scale);
		modeIcon2 = loadScaledBitmap(resources, R.drawable.tab_meat_selected,
				modeIcon2, factoryOptions, scale);
		modeIcon3 = loadScaledBitmap(resources, R.drawable.tab_food,
				modeIcon3, factoryOptions, scale);
		modeIcon4 = loadScaledBitmap(resources, R.drawable.tab_food_selected,
				modeIcon4, factoryOptions, scale);

		// tileCaps must be the two-slot array from loadBackground; loadTimeModeBackground does not
		// allocate it.
		tileCaps[0] = loadScaledBitmap(resources, R.drawable.trash1,
				tileCaps[0], factoryOptions, scale);
		tileCaps[1] = loadScaledBitmap(resources, R.drawable.trash2,
				tileCaps[1], factoryOptions, scale);

		specialTileA = loadScaledBitmap(resources, R.drawable.x,
				specialTileA, factoryOptions, scale);
		specialTileB = loadScaledBitmap(resources, R.drawable.progress,
				specialTileB, factoryOptions, scale);
		specialTileC = loadScaledBitmap(resources, R.drawable.level,
				specialTileC, factoryOptions, scale);

		scoreBoard = loadScaledBitmap(resources, R.drawable.dialog,
				scoreBoard, factoryOptions, scale);
		buttonIcon1 = loadScaledBitmap(resources, R.drawable.pause_bg,
				buttonIcon1, factoryOptions, scale);
		buttonIcon2 = loadScaledBitmap(resources, R.drawable.pause_btn,
				buttonIcon2, factoryOptions, scale);
		starsIcon = loadScaledBitmap(resources, R.drawable.begin,
				starsIcon, factoryOptions, scale);
		lockIcon = loadScaledBitmap(resources, R.drawable.again, lockIcon,
				factoryOptions, scale);
		doneIcon = loadScaledBitmap(resources, R.drawable.back, doneIcon,
				factoryOptions, scale);
		checkIcon = loadScaledBitmap(resources, R.drawable.pause_sound,
				checkIcon, factoryOptions, scale);
		closeIcon = loadScaledBitmap(resources, R.drawable.pause_sound1,
				closeIcon, factoryOptions, scale);
		soundIcon = loadScaledBitmap(resources, R.drawable.question, soundIcon,
				factoryOptions, scale);

		coinIcon = loadScaledBitmap(resources, R.drawable.pause_board, coinIcon,
				factoryOptions, scale);
		heartIcon = loadScaledBitmap(resources, R.drawable.game_over,
				heartIcon, factoryOptions, scale);
		bonusIcon = loadScaledBitmap(resources, R.drawable.help,
				bonusIcon, factoryOptions, scale);
		specialTileD = loadScaledBitmap(resources, R.drawable.level_up,
				specialTileD, factoryOptions, scale);
		ringIcon = loadScaledBitmap(resources, R.drawable.prepare, ringIcon,
				factoryOptions, scale);

		// Unlike loadTimeModeAllScale, this method does not load digitSheet or cut digitFrames and
		// separatorBitmap.
		comboSheet = loadScaledBitmap(resources, R.drawable.score,
				comboSheet, factoryOptions, scale);
		comboFrames[0] = Bitmap.createBitmap(comboSheet, (int) (scale * 289),
				0, (int) (scale * 20), (int) (scale * 24));
		for (int i = 0; i < 9; i++) {
			int tmp = (int) (32 * i - 10);
			if (tmp <= 0)
				// the first frame starts at the sheet's left edge
				tmp = 0;
			// As in loadTimeModeAllScale, this fills slots 1 to 9 only. Slot 0 is the separate cut
			// at x = 289.
			comboFrames[(i + 1) % 10] = Bitmap.createBitmap(comboSheet,
					(int) (scale * tmp), 0, (int) (scale * 20),
					(int) (scale * 24));
		}

		sliderSheet = loadScaledBitmap(resources,
				R.drawable.best, sliderSheet, factoryOptions,
				scale);
		for (int i = 0; i < 10; i++) {
			int tmp = 23 * i - 8;
			if (tmp <= 0) {
				tmp = 0;
			}
			// Same layout as in loadTimeModeAllScale. The cut at i = 9 (x = 199 at scale 1) wraps
			// into slot 0, and the clamped cut at x = 0 goes to slot 1.
			sliderFrames[(i + 1) % 10] = Bitmap.createBitmap(sliderSheet,
					(int) (scale * tmp), 0, (int) (scale * 15),
					(int) (scale * 17));
		}
		digitGlyphs[0] = loadScaledBitmap(resources, R.drawable.score_0,
				digitGlyphs[0], factoryOptions, scale);
		digitGlyphs[1] = loadScaledBitmap(resources, R.drawable.score_1,
				digitGlyphs[1], factoryOptions, scale);
		digitGlyphs[2] = loadScaledBitmap(resources, R.drawable.score_2,
				digitGlyphs[2], factoryOptions, scale);
		digitGlyphs[3] = loadScaledBitmap(resources, R.drawable.score_3,
				digitGlyphs[3], factoryOptions, scale);
		digitGlyphs[4] = loadScaledBitmap(resources, R.drawable.score_4,
				digitGlyphs[4], factoryOptions, scale);
		digitGlyphs[5] = loadScaledBitmap(resources, R.drawable.score_5,
				digitGlyphs[5], factoryOptions, scale);
		digitGlyphs[6] = loadScaledBitmap(resources, R.drawable.score_6,
				digitGlyphs[6], factoryOptions, scale);
		digitGlyphs[7] = loadScaledBitmap(resources, R.drawable.score_7,
				digitGlyphs[7], factoryOptions, scale);
		digitGlyphs[8] = loadScaledBitmap(resources, R.drawable.score_8,
				digitGlyphs[8], factoryOptions, scale);
		digitGlyphs[9] = loadScaledBitmap(resources, R.drawable.score_9,
				digitGlyphs[9], factoryOptions, scale);
		digitGlyphs[10] = loadScaledBitmap(resources, R.drawable.score_add,
				digitGlyphs[10], factoryOptions, scale);

		pauseIcon = loadScaledBitmap(resources, R.drawable.pan_1, pauseIcon,
				factoryOptions, scale);
		menuIcon = loadScaledBitmap(resources, R.drawable.dish_1, menuIcon,
				factoryOptions, scale);
		watertownTypeface = Typeface.createFromAsset(resources.getAssets(),
				"Watertown-Bold.ttf");
	}

	/**
	 * @param context
	 * @param width
	 * @param height
	 * 加载背景并重建五种皮肤的图片数组
	 */
	public static void loadBackground(Context context, int width, int height) {
		// Decoded with default options, but the result is stretched to exactly width x height. The
		// aspect ratio is not kept, and density scaling does not change the final size.
		Bitmap bkBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bg);

		if (timeBackground != null && !timeBackground.isRecycled()) {
			timeBackground.recycle();
		}

		timeBackground = Bitmap.createScaledBitmap(bkBitmap, width, height,
				true);
		// When the size already matches, createScaledBitmap returns the decoded bitmap itself.
		// That bitmap is now the background and must not be recycled.
		if (bkBitmap != null && bkBitmap != timeBackground)
			bkBitmap.recycle();

		// timeModeTitle is recycled but keeps its reference. It must not be drawn until a
		// load*AllScale method replaces it; loadScaledBitmap then skips recycling it a second
		// time.
		if (timeModeTitle != null && !timeModeTitle.isRecycled()) {
			timeModeTitle.recycle();
		}

		if (tileGrid != null) {
			for (Bitmap[] arr : tileGrid) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		// There are 17 rows so types 1 to 16 index directly, and row 0 stays unused. There are 5
		// skins for loadTimeModeAllScaleAlt. digitFrames is not reallocated here, so
		// loadTimeModeAllScale relies on the array from a loadTimeModeBackground call.
		tileGrid = new Bitmap[17][5];

		if (tileFrames != null) {
			for (Bitmap[] arr : tileFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		tileFrames = new Bitmap[8][4];

		if (digitGlyphs != null) {
			for (Bitmap b : digitGlyphs) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// 11 slots, matching digitGlyphs[0] to [10] in both loaders.
		digitGlyphs = new Bitmap[11];

		if (comboFrames != null) {
			for (Bitmap b : comboFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		comboFrames = new Bitmap[10];

		if (sliderFrames != null) {
			for (Bitmap b : sliderFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		sliderFrames = new Bitmap[10];

		if (tileHighlights != null) {
			for (Bitmap b : tileHighlights) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		tileHighlights = new Bitmap[17];

		if (tileCaps != null) {
			for (Bitmap b : tileCaps) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Two caps, matching ids 0 and 1 of type 6 in getTileOfType.
		tileCaps = new Bitmap[2];
	}

	/**
	 * @param context
	 * @param width
	 * @param height
	 * 加载限时模式背景并重建图片数组
	 */
	public static void loadTimeModeBackground(Context context, int width,
			int height) {
		Log.d(logTag, "loadTimeModeBackground");
		Bitmap bkBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.timebg);

		if (timeModeBackground != null && !timeModeBackground.isRecycled()) {
			timeModeBackground.recycle();
			timeModeBackground = null;
		}

		timeModeBackground = Bitmap.createScaledBitmap(bkBitmap, width, height,
				true);
		// The decoded bitmap is kept when it is the scaled result itself; otherwise it is
		// recycled.
		if (bkBitmap != null && bkBitmap != timeModeBackground)
			bkBitmap.recycle();

		Log.d(logTag, "initTimeModeArray");
		if (tileGrid != null) {
			for (Bitmap[] arr : tileGrid) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		// One skin per type, which is enough for loadTimeModeAllScale only.
		// loadTimeModeAllScaleAlt needs the 17 x 5 array from loadBackground.
		tileGrid = new Bitmap[17][1];

		if (tileFrames != null) {
			for (Bitmap[] arr : tileFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		tileFrames = new Bitmap[8][4];

		if (digitFrames != null) {
			for (Bitmap b : digitFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// This is the only place digitFrames is allocated. loadTimeModeAllScale fills all 11
		// slots.
		digitFrames = new Bitmap[11];

		if (digitGlyphs != null) {
			for (Bitmap b : digitGlyphs) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		digitGlyphs = new Bitmap[11];

		if (comboFrames != null) {
			for (Bitmap b : comboFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		comboFrames = new Bitmap[10];

		if (sliderFrames != null) {
			for (Bitmap b : sliderFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		sliderFrames = new Bitmap[10];

		if (tileHighlights != null) {
			for (Bitmap b : tileHighlights) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// tileCaps is left as it was. Only loadBackground rebuilds it.
		tileHighlights = new Bitmap[17];
	}

	public static void loadLeaderBackground(Context context, int width,
			int height) {
		Log.d(logTag, "loadLeaderBackground");
		Bitmap bkBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.leader_bg);

		if (leaderBackground != null && !leaderBackground.isRecycled()) {
			leaderBackground.recycle();
			leaderBackground = null;
		}

		leaderBackground = Bitmap.createScaledBitmap(bkBitmap, width, height,
				true);
		// The decoded bitmap is kept when it is the scaled result itself; otherwise it is
		// recycled.
		if (bkBitmap != null && bkBitmap != leaderBackground)
			bkBitmap.recycle();
	}

}
