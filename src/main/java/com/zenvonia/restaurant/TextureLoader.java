/*
 * Keeps the game's bitmaps in static fields that drawing code reads directly, filling them from
 * drawable resources scaled by a factor the caller supplies. Each mode is loaded in two steps: a
 * background loader (loadGameBackground or loadTimeModeBackground) resizes its background,
 * recycles the old array contents and allocates fresh arrays sized for that mode, then the
 * matching load*AllScale method decodes every sprite into those arrays and posts progress codes to
 * a Handler. The leaderboard pair works only on its own fields. getTileOfType and the small
 * getters map a type and id onto these fields, and recycleAll releases them.
 */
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

	/**
	 * Shared full-screen and HUD bitmaps. The backgrounds are resized by their background loaders
	 * to the exact width and height passed in. The rest are scaled by the factor given to a
	 * load*AllScale method, and stay null until the method that fills them has run or after
	 * recycleAll.
	 */
	public static Bitmap gameBackground, timeModeBackground, kitchenHud,
			leaderBackground, leaderPanel, leaderFrame, panIcon, dishIcon;
	/**
	 * missMark, progressBar, levelIcon and levelUpBanner are also what getTileOfType returns for
	 * type 7, ids 1 to 4, so both paths hand out the same objects. orderDialog and startBanner are
	 * loaded by both load*AllScale methods.
	 */
	public static Bitmap missMark, progressBar, levelIcon, orderDialog,
			levelUpBanner, startBanner;
	/**
	 * Eleven frames cut from digitSheet by loadTimeModeAllScale. Within this class only
	 * loadTimeModeBackground allocates the array, and the game-mode loaders never write to it.
	 */
	public static Bitmap[] digitFrames;
	/**
	 * Slots 0 to 9 hold the score_0 to score_9 resources and slot 10 holds score_add. Each is
	 * decoded on its own rather than cut from a sheet, and both background loaders reallocate the
	 * 11-slot array.
	 */
	public static Bitmap[] digitGlyphs;
	/**
	 * A strip 6 by 33 pixels at scale 1, cut from digitSheet at x 460 by loadTimeModeAllScale.
	 * recycleAll recycles and nulls it; the background loaders leave it as it is.
	 */
	public static Bitmap separatorBitmap;

	/**
	 * Built from the bundled Watertown-Bold.ttf asset by all three load*AllScale methods. Each
	 * call replaces the reference with a new Typeface, and recycleAll does not touch it.
	 */
	public static Typeface watertownTypeface;

	/**
	 * Pause-menu bitmaps. Both load*AllScale methods load them from the same resources, so they
	 * hold whatever the most recent call loaded.
	 */
	public static Bitmap pauseBackground, pauseButton, resumeButton, buttonRestart,
			buttonMenu, soundOnButton, soundOffButton, helpButton;
	/**
	 * helpScreen is loaded only by loadGameAllScale and timeHelpScreen only by
	 * loadTimeModeAllScale. buttonPressed and gameOverPanel come from both methods.
	 */
	public static Bitmap buttonPressed, gameOverPanel, helpScreen, timeHelpScreen;

	/**
	 * Tag used by every Log call in this class.
	 */
	private static String logTag = "Textures";

	// tiles by type and skin
	private static Bitmap[][] tileGrid;

	// 32 customer frames
	private static Bitmap[][] customerFrames;

	// highlights by tile type
	private static Bitmap[] tileHighlights;
	// 2 trash icons
	private static Bitmap[] trashIcons;

	// the vegetable tab, plain and selected
	private static Bitmap vegetableTab, vegetableTabSelected;
	// the meat and food tabs, plain and selected
	private static Bitmap meatTab, meatTabSelected, foodTab, foodTabSelected;

	// sprite sheets and the frames cut from them
	private static Bitmap digitSheet, scoreSheet, bestSheet;
	/**
	 * Ten frames each, cut from scoreSheet and bestSheet. Slot 0 of scoreFrames is a separate
	 * cut; slot 0 of bestFrames is the wrapped last cut.
	 */
	private static Bitmap[] scoreFrames, bestFrames;

	/**
	 * Returns skin 0 of a tile type. Type 0 gives null because row 0 is never filled. A type below
	 * 0 or above 16 throws ArrayIndexOutOfBoundsException, since tileGrid has 17 rows. If no
	 * background loader has allocated tileGrid, the call throws NullPointerException.
	 */
	public static Bitmap getFirstTile(int type) {
		return tileGrid[type][0];
	}

	/**
	 * Delegates with skin 0, so id means whatever getTileOfType makes of it for the given type.
	 * For type 4 it is the tileGrid row; for type 1 it is the customerFrames row.
	 */
	public static Bitmap getTile(int type, int id) {
		return getTileOfType(type, id, 0);
	}

	/**
	 * Dispatches on type to one of the caches. Type 1 reads customerFrames, type 4 reads tileGrid
	 * with id as the row, and types 3, 6 and 7 map fixed ids onto single fields. Only types 1 and
	 * 4 use skin. For types 1 and 4, an index outside the array throws
	 * ArrayIndexOutOfBoundsException; for the fixed-id types, an unknown id returns null.
	 */
	public static Bitmap getTileOfType(int type, int id, int skin) {
		Bitmap tile = null;
		// Returns null for any type or id not listed, and for slots the last loader left empty.
		// Types 3, 6 and 7 read bitmaps that only loadGameAllScale loads, so they stay null
		// after loadTimeModeAllScale alone.
		switch (type) {
		case 1:
			// customerFrames is 8 x 4, so id runs 0 to 7 and skin runs 0 to 3.
			tile = customerFrames[id][skin];
			break;

		case 4:
			// Skin 1 to 4 exists only after loadGameBackground. After loadTimeModeBackground only skin
			// 0 exists.
			tile = tileGrid[id][skin];
			break;

		// Ids 0 and 1 select the two trash icons. If trashIcons has not been allocated by
		// loadGameBackground, this case throws NullPointerException instead of returning null.
		case 6:
			switch (id) {
			case 0:
				tile = trashIcons[0];
				break;
			case 1:
				tile = trashIcons[1];
				break;
			}
			break;

		// Id 0 has no mapping here and yields null. Ids 1 to 4 return the public fields
		// themselves, not copies.
		case 7:
			switch (id) {
			case 1:
				tile = missMark;
				break;

			case 2:
				tile = progressBar;
				break;

			case 3:
				tile = levelIcon;
				break;

			case 4:
				tile = levelUpBanner;
				break;
			}
			break;

		// Odd ids give the plain tab and even ids the selected one: 1 and 2 are meat, 3 and 4
		// vegetable, 5 and 6 food.
		case 3:
			switch (id) {
			case 1:
				tile = meatTab;
				break;

			case 2:
				tile = meatTabSelected;
				break;
			case 3:
				tile = vegetableTab;
				break;
			case 4:
				tile = vegetableTabSelected;
				break;
			case 5:
				tile = foodTab;
				break;
			case 6:
				tile = foodTabSelected;
				break;
			}
			break;
		}
		// A null result is passed back unchanged, so a caller must check it before drawing.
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
		// Works on a local copy of the reference. Reassigning oldBitmap here leaves the caller's
		// field untouched, which is why every caller stores the return value back into the same
		// field or slot it passed in.
		Bitmap tmpBitmap = null;
		// Recycling before the decode releases the old pixels before the new decode allocates. A
		// bitmap that is already recycled, such as kitchenHud after loadGameBackground, is
		// skipped, so recycle is never called twice on it.
		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
			oldBitmap = null;
		}

		// Every caller passes options with inScaled false, so the resource is decoded at its
		// stored pixel size regardless of screen density, and scale is the only size change. If
		// the decode returns null, the getWidth call below throws NullPointerException.
		tmpBitmap = BitmapFactory.decodeResource(resources, id,
				factoryOptions);

		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
			oldBitmap = null;
		}

		// Each side is multiplied by scale and truncated. A 101 by 60 image at scale 0.75 becomes
		// 75 by 45. A scale small enough to truncate a side to 0 makes createScaledBitmap throw
		// IllegalArgumentException. The filter flag smooths the resize.
		oldBitmap = Bitmap.createScaledBitmap(tmpBitmap,
				(int) ((float) tmpBitmap.getWidth() * scale),
				(int) ((float) tmpBitmap.getHeight() * scale), true);
		// Logs the scaled size first, then the decoded size.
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
		// The returned bitmap now belongs to the caller's field. It is recycled the next time that
		// field is passed back in as oldBitmap, or by recycleAll.
		return oldBitmap;
	}

	/**
	 * Uses the item's type and index as type and id for getTileOfType at skin 0. A null item
	 * throws NullPointerException.
	 */
	public static Bitmap getBitmap(ItemKey item) {
		return getTileOfType(item.getType(), item.getIndex(), 0);
	}

	/**
	 * Releases every bitmap field and array slot this class fills. Single fields are recycled and
	 * set to null. Array slots are recycled in place, and the arrays keep those references, so the
	 * getters return recycled bitmaps until a background loader allocates new arrays. The
	 * isRecycled checks make a second call do nothing. watertownTypeface is kept.
	 */
	public static void recycleAll() {
		if (gameBackground != null && !gameBackground.isRecycled()) {
			gameBackground.recycle();
			gameBackground = null;
		}

		if (timeModeBackground != null && !timeModeBackground.isRecycled()) {
			timeModeBackground.recycle();
			timeModeBackground = null;
		}

		if (kitchenHud != null && !kitchenHud.isRecycled()) {
			kitchenHud.recycle();
			kitchenHud = null;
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

		if (vegetableTab != null && !vegetableTab.isRecycled()) {
			vegetableTab.recycle();
			vegetableTab = null;
		}

		if (vegetableTabSelected != null && !vegetableTabSelected.isRecycled()) {
			vegetableTabSelected.recycle();
			vegetableTabSelected = null;
		}

		if (meatTab != null && !meatTab.isRecycled()) {
			meatTab.recycle();
			meatTab = null;
		}

		if (meatTabSelected != null && !meatTabSelected.isRecycled()) {
			meatTabSelected.recycle();
			meatTabSelected = null;
		}

		if (foodTab != null && !foodTab.isRecycled()) {
			foodTab.recycle();
			foodTab = null;
		}

		if (foodTabSelected != null && !foodTabSelected.isRecycled()) {
			foodTabSelected.recycle();
			foodTabSelected = null;
		}

		if (missMark != null && !missMark.isRecycled()) {
			missMark.recycle();
			missMark = null;
		}

		if (progressBar != null && !progressBar.isRecycled()) {
			progressBar.recycle();
			progressBar = null;
		}

		if (levelIcon != null && !levelIcon.isRecycled()) {
			levelIcon.recycle();
			levelIcon = null;
		}

		if (orderDialog != null && !orderDialog.isRecycled()) {
			orderDialog.recycle();
			orderDialog = null;
		}

		if (levelUpBanner != null && !levelUpBanner.isRecycled()) {
			levelUpBanner.recycle();
			levelUpBanner = null;
		}

		if (startBanner != null && !startBanner.isRecycled()) {
			startBanner.recycle();
			startBanner = null;
		}

		// The sheets are recycled here separately from the frames cut from them, which the array
		// loops below handle.
		if (digitSheet != null && !digitSheet.isRecycled()) {
			digitSheet.recycle();
			digitSheet = null;
		}

		if (scoreSheet != null && !scoreSheet.isRecycled()) {
			scoreSheet.recycle();
			scoreSheet = null;
		}

		if (bestSheet != null && !bestSheet.isRecycled()) {
			bestSheet.recycle();
			bestSheet = null;
		}

		if (separatorBitmap != null && !separatorBitmap.isRecycled()) {
			separatorBitmap.recycle();
			separatorBitmap = null;
		}

		if (pauseBackground != null && !pauseBackground.isRecycled()) {
			pauseBackground.recycle();
			pauseBackground = null;
		}

		if (pauseButton != null && !pauseButton.isRecycled()) {
			pauseButton.recycle();
			pauseButton = null;
		}

		if (resumeButton != null && !resumeButton.isRecycled()) {
			resumeButton.recycle();
			resumeButton = null;
		}

		if (buttonRestart != null && !buttonRestart.isRecycled()) {
			buttonRestart.recycle();
			buttonRestart = null;
		}

		if (buttonMenu != null && !buttonMenu.isRecycled()) {
			buttonMenu.recycle();
			buttonMenu = null;
		}

		if (soundOnButton != null && !soundOnButton.isRecycled()) {
			soundOnButton.recycle();
			soundOnButton = null;
		}

		if (soundOffButton != null && !soundOffButton.isRecycled()) {
			soundOffButton.recycle();
			soundOffButton = null;
		}

		if (helpButton != null && !helpButton.isRecycled()) {
			helpButton.recycle();
			helpButton = null;
		}

		if (buttonPressed != null && !buttonPressed.isRecycled()) {
			buttonPressed.recycle();
			buttonPressed = null;
		}

		if (gameOverPanel != null && !gameOverPanel.isRecycled()) {
			gameOverPanel.recycle();
			gameOverPanel = null;
		}

		if (helpScreen != null && !helpScreen.isRecycled()) {
			helpScreen.recycle();
			helpScreen = null;
		}

		if (timeHelpScreen != null && !timeHelpScreen.isRecycled()) {
			timeHelpScreen.recycle();
			timeHelpScreen = null;
		}

		if (dishIcon != null && !dishIcon.isRecycled()) {
			dishIcon.recycle();
			dishIcon = null;
		}

		if (panIcon != null && !panIcon.isRecycled()) {
			panIcon.recycle();
			panIcon = null;
		}

		// From here on, slots are recycled but left in their arrays, and the array fields are not
		// set to null.
		if (customerFrames != null) {
			for (Bitmap[] arr : customerFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}

		// After loadGameAllScale, types 12 to 16 hold the same bitmap in skins 0 and 1. The
		// isRecycled check skips that bitmap on its second visit.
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

		if (trashIcons != null) {
			for (Bitmap b : trashIcons) {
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

		if (scoreFrames != null) {
			for (Bitmap b : scoreFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}

		if (bestFrames != null) {
			for (Bitmap b : bestFrames) {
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
	 * Needs no arrays, so it can run without any background loader. Both bitmaps go through
	 * loadScaledBitmap, which recycles their previous values.
	 */
	public static void loadLeaderAllScale(Context context, float scale) {
		Log.d(logTag, "LoadLeaderAllScale");
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// Stops BitmapFactory from density-scaling the decode, so scale alone sets the size. The
		// same options object is reused for every decode in this method.
		factoryOptions.inScaled = false;

		leaderPanel = loadScaledBitmap(resources, R.drawable.leader_highscore,
				leaderPanel, factoryOptions, scale);
		leaderFrame = loadScaledBitmap(resources, R.drawable.leader_submit,
				leaderFrame, factoryOptions, scale);
		// Builds a new Typeface from the asset on every call and replaces the shared reference.
		watertownTypeface = Typeface.createFromAsset(resources.getAssets(),
				"Watertown-Bold.ttf");
	}

	/**
	 * This fills tileGrid skin 0, tileHighlights, customerFrames, digitFrames, digitGlyphs and the
	 * score and best frames. It indexes those arrays without allocating them, so
	 * loadTimeModeBackground must have run first.
	 */
	public static void loadTimeModeAllScale(Context context, float scale,
			Handler handler) {
		// Runs synchronously on the calling thread; the handler only receives progress codes. If
		// this runs on the handler's own thread, those messages are handled only after the method
		// returns.
		Log.d(logTag, "LoadTimeModeAllScale");
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;

		Log.i(logTag, "Load All Scale: scale is " + scale);

		// kitchenHud is loaded from the same resource by both load*AllScale methods.
		kitchenHud = loadScaledBitmap(resources,
				R.drawable.table, kitchenHud, factoryOptions,
				scale);

		// Only skin 0 of each type is written, so the tileGrid from either background loader fits.
		// Slot 0 here gets the resource that loadGameAllScale puts in skin 3 for types 1 to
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
					// The tileHighlights slot is null right after a background loader, so the
					// first load after one recycles nothing.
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
				// Type 5 is tested before type 4. Each value of i matches exactly one branch, so
				// this order changes nothing.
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
		// Progress codes 2, 3 and 4 are sent after the tile types, after customerFrames rows 0 to 3,
		// and after all of customerFrames. The handler's message codes must stay in step with this
		// order.
		handler.sendEmptyMessage(2);

		// Each row takes four resources, the base image and then its _1 to _3 variants, into
		// columns 0 to 3. getFrame and getTileOfType type 1 read them by the same row and column.
		customerFrames[0][0] = loadScaledBitmap(resources, R.drawable.people1,
				customerFrames[0][0], factoryOptions, scale);
		customerFrames[0][1] = loadScaledBitmap(resources, R.drawable.people1_1,
				customerFrames[0][1], factoryOptions, scale);
		customerFrames[0][2] = loadScaledBitmap(resources, R.drawable.people1_2,
				customerFrames[0][2], factoryOptions, scale);
		customerFrames[0][3] = loadScaledBitmap(resources, R.drawable.people1_3,
				customerFrames[0][3], factoryOptions, scale);
		customerFrames[1][0] = loadScaledBitmap(resources, R.drawable.people2,
				customerFrames[1][0], factoryOptions, scale);
		customerFrames[1][1] = loadScaledBitmap(resources, R.drawable.people2_1,
				customerFrames[1][1], factoryOptions, scale);
		customerFrames[1][2] = loadScaledBitmap(resources, R.drawable.people2_2,
				customerFrames[1][2], factoryOptions, scale);
		customerFrames[1][3] = loadScaledBitmap(resources, R.drawable.people2_3,
				customerFrames[1][3], factoryOptions, scale);
		customerFrames[2][0] = loadScaledBitmap(resources, R.drawable.people3,
				customerFrames[2][0], factoryOptions, scale);
		customerFrames[2][1] = loadScaledBitmap(resources,
				R.drawable.people3_1, customerFrames[2][1], factoryOptions,
				scale);
		customerFrames[2][2] = loadScaledBitmap(resources,
				R.drawable.people3_2, customerFrames[2][2], factoryOptions,
				scale);
		customerFrames[2][3] = loadScaledBitmap(resources,
				R.drawable.people3_3, customerFrames[2][3], factoryOptions,
				scale);

		customerFrames[3][0] = loadScaledBitmap(resources,
				R.drawable.people4, customerFrames[3][0], factoryOptions,
				scale);
		customerFrames[3][1] = loadScaledBitmap(resources,
				R.drawable.people4_1, customerFrames[3][1], factoryOptions,
				scale);
		customerFrames[3][2] = loadScaledBitmap(resources,
				R.drawable.people4_2, customerFrames[3][2], factoryOptions,
				scale);
		customerFrames[3][3] = loadScaledBitmap(resources,
				R.drawable.people4_3, customerFrames[3][3], factoryOptions,
				scale);

		handler.sendEmptyMessage(3);
		customerFrames[4][0] = loadScaledBitmap(resources,
				R.drawable.people5, customerFrames[4][0], factoryOptions,
				scale);
		customerFrames[4][1] = loadScaledBitmap(resources,
				R.drawable.people5_1, customerFrames[4][1], factoryOptions,
				scale);
		customerFrames[4][2] = loadScaledBitmap(resources,
				R.drawable.people5_2, customerFrames[4][2], factoryOptions,
				scale);
		customerFrames[4][3] = loadScaledBitmap(resources,
				R.drawable.people5_3, customerFrames[4][3], factoryOptions,
				scale);

		customerFrames[5][0] = loadScaledBitmap(resources,
				R.drawable.people6, customerFrames[5][0], factoryOptions,
				scale);
		customerFrames[5][1] = loadScaledBitmap(resources,
				R.drawable.people6_1, customerFrames[5][1], factoryOptions,
				scale);
		customerFrames[5][2] = loadScaledBitmap(resources,
				R.drawable.people6_2, customerFrames[5][2], factoryOptions,
				scale);
		customerFrames[5][3] = loadScaledBitmap(resources,
				R.drawable.people6_3, customerFrames[5][3], factoryOptions,
				scale);

		customerFrames[6][0] = loadScaledBitmap(resources,
				R.drawable.people7, customerFrames[6][0], factoryOptions,
				scale);
		customerFrames[6][1] = loadScaledBitmap(resources,
				R.drawable.people7_1, customerFrames[6][1], factoryOptions,
				scale);
		customerFrames[6][2] = loadScaledBitmap(resources,
				R.drawable.people7_2, customerFrames[6][2], factoryOptions,
				scale);
		customerFrames[6][3] = loadScaledBitmap(resources,
				R.drawable.people7_3, customerFrames[6][3], factoryOptions,
				scale);

		customerFrames[7][0] = loadScaledBitmap(resources,
				R.drawable.people8, customerFrames[7][0], factoryOptions,
				scale);
		customerFrames[7][1] = loadScaledBitmap(resources,
				R.drawable.people8_1, customerFrames[7][1], factoryOptions,
				scale);
		customerFrames[7][2] = loadScaledBitmap(resources,
				R.drawable.people8_2, customerFrames[7][2], factoryOptions,
				scale);
		customerFrames[7][3] = loadScaledBitmap(resources,
				R.drawable.people8_3, customerFrames[7][3], factoryOptions,
				scale);
		handler.sendEmptyMessage(4);

		// The order dialog, pause menu, game-over panel and start banner follow. timeHelpScreen is
		// the only help image this method loads.
		orderDialog = loadScaledBitmap(resources, R.drawable.dialog,
				orderDialog, factoryOptions, scale);
		pauseBackground = loadScaledBitmap(resources, R.drawable.pause_bg,
				pauseBackground, factoryOptions, scale);
		pauseButton = loadScaledBitmap(resources, R.drawable.pause_btn,
				pauseButton, factoryOptions, scale);
		resumeButton = loadScaledBitmap(resources, R.drawable.begin,
				resumeButton, factoryOptions, scale);
		buttonRestart = loadScaledBitmap(resources, R.drawable.again, buttonRestart,
				factoryOptions, scale);
		buttonMenu = loadScaledBitmap(resources, R.drawable.back, buttonMenu,
				factoryOptions, scale);
		soundOnButton = loadScaledBitmap(resources, R.drawable.pause_sound,
				soundOnButton, factoryOptions, scale);
		soundOffButton = loadScaledBitmap(resources, R.drawable.pause_sound1,
				soundOffButton, factoryOptions, scale);
		helpButton = loadScaledBitmap(resources, R.drawable.question, helpButton,
				factoryOptions, scale);

		buttonPressed = loadScaledBitmap(resources, R.drawable.pause_board, buttonPressed,
				factoryOptions, scale);
		gameOverPanel = loadScaledBitmap(resources, R.drawable.game_over,
				gameOverPanel, factoryOptions, scale);
		timeHelpScreen = loadScaledBitmap(resources, R.drawable.time_help,
				timeHelpScreen, factoryOptions, scale);
		startBanner = loadScaledBitmap(resources, R.drawable.prepare, startBanner,
				factoryOptions, scale);

		// The sheet is kept in digitSheet while frames are cut from it below. It is recycled by
		// recycleAll or when the next call passes it back into loadScaledBitmap.
		digitSheet = loadScaledBitmap(resources, R.drawable.time,
				digitSheet, factoryOptions, scale);
		// digitFrames must already hold 11 slots, and only loadTimeModeBackground allocates it;
		// loadGameBackground leaves it untouched. Offsets are unscaled sheet pixels times scale,
		// truncated. Each cut must lie inside the scaled sheet or createBitmap throws.
		digitFrames[0] = Bitmap.createBitmap(digitSheet, (int) (scale * 411),
				0, (int) (scale * 30), (int) (scale * 33), null, false);
		// Slot 1 is the narrowest cut, 16 pixels wide at the sheet's left edge. At scale 1.5 that
		// becomes x 0, width 24 and height 49.
		digitFrames[1] = Bitmap.createBitmap(digitSheet, 0, 0,
				(int) (scale * 16), (int) (scale * 33), null, false);
		// Slots 2 to 10 start at 30 + 47 * (i - 1) sheet pixels. i = 1 gives x 30 for slot 2, and
		// i = 9 gives x 406 for slot 10. Each cut is 30 wide and 33 high before scaling.
		for (int i = 1; i < 10; i++) {
			digitFrames[i + 1] = Bitmap.createBitmap(digitSheet,
					(int) (scale * (30 + 47 * (i - 1))), 0,
					(int) (scale * 30), (int) (scale * 33), null, false);
		}
		// This createBitmap overload takes no matrix. Starting at x 460 and 6 wide, the separator
		// is the rightmost cut from this sheet, ending at 466 at scale 1.
		separatorBitmap = Bitmap.createBitmap(digitSheet, (int) (scale * 460),
				0, (int) (scale * 6), (int) (scale * 33));

		// scoreFrames slot 0 is cut at x 289, to the right of the nine frames from the loop below,
		// the last of which ends at 266.
		scoreSheet = loadScaledBitmap(resources, R.drawable.score,
				scoreSheet, factoryOptions, scale);
		scoreFrames[0] = Bitmap.createBitmap(scoreSheet, (int) (scale * 289),
				0, (int) (scale * 20), (int) (scale * 24));
		// i runs from 0 to 8 into slots 1 to 9, so (i + 1) % 10 never wraps here. x is 32 * i -
		// 10, clamped to 0: i = 0 gives 0, i = 1 gives 22, i = 8 gives 246. Scale is applied after
		// the clamp, so at scale 1.5, i = 1 cuts at x 33.
		for (int i = 0; i < 9; i++) {
			int tmp = (int) (32 * i - 10);
			if (tmp <= 0)
				// the first frame starts at the sheet's left edge
				tmp = 0;
			scoreFrames[(i + 1) % 10] = Bitmap.createBitmap(scoreSheet,
					(int) (scale * tmp), 0, (int) (scale * 20),
					(int) (scale * 24));
		}

		bestSheet = loadScaledBitmap(resources,
				R.drawable.best, bestSheet, factoryOptions,
				scale);
		// i runs from 0 to 9 with x = 23 * i - 8, clamped to 0. i = 0 gives 0 into slot 1, i = 1
		// gives 15 into slot 2, and i = 9 gives 199 into slot 0 through the modulo. At scale 2
		// that last cut is at x 398, 30 by 34.
		for (int i = 0; i < 10; i++) {
			int tmp = 23 * i - 8;
			if (tmp <= 0) {
				tmp = 0;
			}
			bestFrames[(i + 1) % 10] = Bitmap.createBitmap(bestSheet,
					(int) (scale * tmp), 0, (int) (scale * 15),
					(int) (scale * 17));
		}
		// Each glyph is its own resource, scaled like the other sprites, and together they fill
		// all 11 slots the background loaders allocate.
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

		// Same asset as the other loaders; each call builds a new Typeface.
		watertownTypeface = Typeface.createFromAsset(resources.getAssets(),
				"Watertown-Bold.ttf");
	}

	/**
	 * index is a tile type from 1 to 16. Index 0 stays null, and 17 or more throws
	 * ArrayIndexOutOfBoundsException. The highlight is 1.4 times the tile scale if
	 * GameConfig.smallScreen was set when it was loaded.
	 */
	public static Bitmap getHighlight(int index) {
		return tileHighlights[index];
	}

	/**
	 * Row 0 to 7 and column 0 to 3 of customerFrames, the same cell getTileOfType returns for type
	 * 1.
	 */
	public static Bitmap getFrame(int index1, int index2) {
		return customerFrames[index1][index2];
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
	public static void loadGameAllScale(Context context, float scale,
			Handler handler) {
		// Runs synchronously like loadTimeModeAllScale. Everything loaded after progress code 4 is
		// sent is reported by no further message.
		Resources resources = context.getResources();

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;

		Log.i(logTag, "Load All Scale: scale is " + scale);

		kitchenHud = loadScaledBitmap(resources,
				R.drawable.table, kitchenHud, factoryOptions,
				scale);

		// Skins 0 to 4 are written, so tileGrid must be the 17 x 5 array from loadGameBackground. With
		// the 17 x 1 array from loadTimeModeBackground, the write to skin 1 throws
		// ArrayIndexOutOfBoundsException. Types 8 and 11 fill only skins 0 and 1, leaving 2 to 4
		// null.
		for (int i = 1; i <= 16; i++) {
			if (i == 1) {
				// Types 1 to 7, 9 and 10 take the plain resource in skin 0 and its variants 1 to 4
				// in skins 1 to 4.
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
				// GameConfig.smallScreen is read while loading, so changing it later has no effect
				// on highlights until they are loaded again.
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
				// Skin 1 is the same object as skin 0, not a second decode, so recycling one
				// recycles both. The recycle loops rely on isRecycled to skip the second slot.
				// Skins 2 to 4 of types 12 to 16 stay null.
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
		// Same progress codes and order as loadTimeModeAllScale: 2 here, 3 after customerFrames row 3,
		// 4 after row 7.
		handler.sendEmptyMessage(2);

		// Row by row, four bitmaps per row. customerFrames must be the 8 x 4 array that both
		// background loaders allocate.
		customerFrames[0][0] = loadScaledBitmap(resources, R.drawable.people1,
				customerFrames[0][0], factoryOptions, scale);
		customerFrames[0][1] = loadScaledBitmap(resources, R.drawable.people1_1,
				customerFrames[0][1], factoryOptions, scale);
		customerFrames[0][2] = loadScaledBitmap(resources, R.drawable.people1_2,
				customerFrames[0][2], factoryOptions, scale);
		customerFrames[0][3] = loadScaledBitmap(resources, R.drawable.people1_3,
				customerFrames[0][3], factoryOptions, scale);
		customerFrames[1][0] = loadScaledBitmap(resources, R.drawable.people2,
				customerFrames[1][0], factoryOptions, scale);
		customerFrames[1][1] = loadScaledBitmap(resources, R.drawable.people2_1,
				customerFrames[1][1], factoryOptions, scale);
		customerFrames[1][2] = loadScaledBitmap(resources, R.drawable.people2_2,
				customerFrames[1][2], factoryOptions, scale);
		customerFrames[1][3] = loadScaledBitmap(resources, R.drawable.people2_3,
				customerFrames[1][3], factoryOptions, scale);
		customerFrames[2][0] = loadScaledBitmap(resources, R.drawable.people3,
				customerFrames[2][0], factoryOptions, scale);
		customerFrames[2][1] = loadScaledBitmap(resources,
				R.drawable.people3_1, customerFrames[2][1], factoryOptions,
				scale);
		customerFrames[2][2] = loadScaledBitmap(resources,
				R.drawable.people3_2, customerFrames[2][2], factoryOptions,
				scale);
		customerFrames[2][3] = loadScaledBitmap(resources,
				R.drawable.people3_3, customerFrames[2][3], factoryOptions,
				scale);

		customerFrames[3][0] = loadScaledBitmap(resources,
				R.drawable.people4, customerFrames[3][0], factoryOptions,
				scale);
		customerFrames[3][1] = loadScaledBitmap(resources,
				R.drawable.people4_1, customerFrames[3][1], factoryOptions,
				scale);
		customerFrames[3][2] = loadScaledBitmap(resources,
				R.drawable.people4_2, customerFrames[3][2], factoryOptions,
				scale);
		customerFrames[3][3] = loadScaledBitmap(resources,
				R.drawable.people4_3, customerFrames[3][3], factoryOptions,
				scale);

		handler.sendEmptyMessage(3);
		customerFrames[4][0] = loadScaledBitmap(resources,
				R.drawable.people5, customerFrames[4][0], factoryOptions,
				scale);
		customerFrames[4][1] = loadScaledBitmap(resources,
				R.drawable.people5_1, customerFrames[4][1], factoryOptions,
				scale);
		customerFrames[4][2] = loadScaledBitmap(resources,
				R.drawable.people5_2, customerFrames[4][2], factoryOptions,
				scale);
		customerFrames[4][3] = loadScaledBitmap(resources,
				R.drawable.people5_3, customerFrames[4][3], factoryOptions,
				scale);

		customerFrames[5][0] = loadScaledBitmap(resources,
				R.drawable.people6, customerFrames[5][0], factoryOptions,
				scale);
		customerFrames[5][1] = loadScaledBitmap(resources,
				R.drawable.people6_1, customerFrames[5][1], factoryOptions,
				scale);
		customerFrames[5][2] = loadScaledBitmap(resources,
				R.drawable.people6_2, customerFrames[5][2], factoryOptions,
				scale);
		customerFrames[5][3] = loadScaledBitmap(resources,
				R.drawable.people6_3, customerFrames[5][3], factoryOptions,
				scale);

		customerFrames[6][0] = loadScaledBitmap(resources,
				R.drawable.people7, customerFrames[6][0], factoryOptions,
				scale);
		customerFrames[6][1] = loadScaledBitmap(resources,
				R.drawable.people7_1, customerFrames[6][1], factoryOptions,
				scale);
		customerFrames[6][2] = loadScaledBitmap(resources,
				R.drawable.people7_2, customerFrames[6][2], factoryOptions,
				scale);
		customerFrames[6][3] = loadScaledBitmap(resources,
				R.drawable.people7_3, customerFrames[6][3], factoryOptions,
				scale);

		customerFrames[7][0] = loadScaledBitmap(resources,
				R.drawable.people8, customerFrames[7][0], factoryOptions,
				scale);
		customerFrames[7][1] = loadScaledBitmap(resources,
				R.drawable.people8_1, customerFrames[7][1], factoryOptions,
				scale);
		customerFrames[7][2] = loadScaledBitmap(resources,
				R.drawable.people8_2, customerFrames[7][2], factoryOptions,
				scale);
		customerFrames[7][3] = loadScaledBitmap(resources,
				R.drawable.people8_3, customerFrames[7][3], factoryOptions,
				scale);
		handler.sendEmptyMessage(4);

		// The tab and trash icons, missMark, progressBar, levelIcon and levelUpBanner are loaded
		// only in this method. getTileOfType types 3, 6 and 7 read them.
		vegetableTab = loadScaledBitmap(resources, R.drawable.tab_vegetable,
				vegetableTab, factoryOptions, scale);
		vegetableTabSelected = loadScaledBitmap(resources, R.drawable.tab_vegetable_selected, vegetableTabSelected,
				factoryOptions, scale);

		meatTab = loadScaledBitmap(resources, R.drawable.tab_meat,
				meatTab, factoryOptions, scale);
		meatTabSelected = loadScaledBitmap(resources, R.drawable.tab_meat_selected,
				meatTabSelected, factoryOptions, scale);
		foodTab = loadScaledBitmap(resources, R.drawable.tab_food,
				foodTab, factoryOptions, scale);
		foodTabSelected = loadScaledBitmap(resources, R.drawable.tab_food_selected,
				foodTabSelected, factoryOptions, scale);

		// trashIcons must be the two-slot array from loadGameBackground; loadTimeModeBackground does not
		// allocate it.
		trashIcons[0] = loadScaledBitmap(resources, R.drawable.trash1,
				trashIcons[0], factoryOptions, scale);
		trashIcons[1] = loadScaledBitmap(resources, R.drawable.trash2,
				trashIcons[1], factoryOptions, scale);

		missMark = loadScaledBitmap(resources, R.drawable.x,
				missMark, factoryOptions, scale);
		progressBar = loadScaledBitmap(resources, R.drawable.progress,
				progressBar, factoryOptions, scale);
		levelIcon = loadScaledBitmap(resources, R.drawable.level,
				levelIcon, factoryOptions, scale);

		// From orderDialog onward the bitmaps match loadTimeModeAllScale, except that helpScreen
		// and levelUpBanner are loaded here in place of timeHelpScreen.
		orderDialog = loadScaledBitmap(resources, R.drawable.dialog,
				orderDialog, factoryOptions, scale);
		pauseBackground = loadScaledBitmap(resources, R.drawable.pause_bg,
				pauseBackground, factoryOptions, scale);
		pauseButton = loadScaledBitmap(resources, R.drawable.pause_btn,
				pauseButton, factoryOptions, scale);
		resumeButton = loadScaledBitmap(resources, R.drawable.begin,
				resumeButton, factoryOptions, scale);
		buttonRestart = loadScaledBitmap(resources, R.drawable.again, buttonRestart,
				factoryOptions, scale);
		buttonMenu = loadScaledBitmap(resources, R.drawable.back, buttonMenu,
				factoryOptions, scale);
		soundOnButton = loadScaledBitmap(resources, R.drawable.pause_sound,
				soundOnButton, factoryOptions, scale);
		soundOffButton = loadScaledBitmap(resources, R.drawable.pause_sound1,
				soundOffButton, factoryOptions, scale);
		helpButton = loadScaledBitmap(resources, R.drawable.question, helpButton,
				factoryOptions, scale);

		buttonPressed = loadScaledBitmap(resources, R.drawable.pause_board, buttonPressed,
				factoryOptions, scale);
		gameOverPanel = loadScaledBitmap(resources, R.drawable.game_over,
				gameOverPanel, factoryOptions, scale);
		helpScreen = loadScaledBitmap(resources, R.drawable.help,
				helpScreen, factoryOptions, scale);
		levelUpBanner = loadScaledBitmap(resources, R.drawable.level_up,
				levelUpBanner, factoryOptions, scale);
		startBanner = loadScaledBitmap(resources, R.drawable.prepare, startBanner,
				factoryOptions, scale);

		// This mode makes no digitSheet, digitFrames or separatorBitmap. The score and best frames
		// are cut with the same offsets as in loadTimeModeAllScale.
		scoreSheet = loadScaledBitmap(resources, R.drawable.score,
				scoreSheet, factoryOptions, scale);
		scoreFrames[0] = Bitmap.createBitmap(scoreSheet, (int) (scale * 289),
				0, (int) (scale * 20), (int) (scale * 24));
		// Same clamp as in the time-mode loop: at scale 1, slot 1 starts at 0 and slot 9 at 246.
		for (int i = 0; i < 9; i++) {
			int tmp = (int) (32 * i - 10);
			if (tmp <= 0)
				// the first frame starts at the sheet's left edge
				tmp = 0;
			scoreFrames[(i + 1) % 10] = Bitmap.createBitmap(scoreSheet,
					(int) (scale * tmp), 0, (int) (scale * 20),
					(int) (scale * 24));
		}

		bestSheet = loadScaledBitmap(resources,
				R.drawable.best, bestSheet, factoryOptions,
				scale);
		// As in loadTimeModeAllScale, the tenth cut, at x 199, lands in slot 0.
		for (int i = 0; i < 10; i++) {
			int tmp = 23 * i - 8;
			if (tmp <= 0) {
				tmp = 0;
			}
			bestFrames[(i + 1) % 10] = Bitmap.createBitmap(bestSheet,
					(int) (scale * tmp), 0, (int) (scale * 15),
					(int) (scale * 17));
		}
		// Needs the 11-slot array that both background loaders allocate; without one, this line
		// throws NullPointerException.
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

		// panIcon and dishIcon are loaded only here. They are released by recycleAll or by the
		// next call to this method through loadScaledBitmap.
		panIcon = loadScaledBitmap(resources, R.drawable.pan_1, panIcon,
				factoryOptions, scale);
		dishIcon = loadScaledBitmap(resources, R.drawable.dish_1, dishIcon,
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
	public static void loadGameBackground(Context context, int width, int height) {
		// Decoded with default options, so density scaling may apply, but the result is then
		// resized to exactly width by height without keeping the aspect ratio. width and height
		// must be positive, or createScaledBitmap throws IllegalArgumentException.
		Bitmap bkBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bg);

		// The old background is recycled but keeps its reference until the assignment below
		// replaces it.
		if (gameBackground != null && !gameBackground.isRecycled()) {
			gameBackground.recycle();
		}

		gameBackground = Bitmap.createScaledBitmap(bkBitmap, width, height,
				true);
		// The decoded bitmap is kept when it became gameBackground itself.
		if (bkBitmap != null && bkBitmap != gameBackground)
			bkBitmap.recycle();

		// kitchenHud is recycled but keeps its reference. It must not be drawn until a
		// load*AllScale method replaces it; loadScaledBitmap then skips recycling it a second
		// time.
		if (kitchenHud != null && !kitchenHud.isRecycled()) {
			kitchenHud.recycle();
		}

		// Each array is emptied the same way: every live slot is recycled, then the whole array is
		// replaced, so the new arrays hold no reference to an old bitmap.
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
		// skins for loadGameAllScale. digitFrames is not reallocated here, so
		// loadTimeModeAllScale relies on the array from a loadTimeModeBackground call.
		tileGrid = new Bitmap[17][5];

		if (customerFrames != null) {
			for (Bitmap[] arr : customerFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		// Same 8 x 4 shape as in loadTimeModeBackground, so the customer loading code fits either
		// mode.
		customerFrames = new Bitmap[8][4];

		if (digitGlyphs != null) {
			for (Bitmap b : digitGlyphs) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Eleven slots, for score_0 to score_9 and score_add, as both load*AllScale methods fill
		// them.
		digitGlyphs = new Bitmap[11];

		if (scoreFrames != null) {
			for (Bitmap b : scoreFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// scoreFrames and bestFrames get ten slots each, matching the (i + 1) % 10 indexing in the
		// loaders.
		scoreFrames = new Bitmap[10];

		if (bestFrames != null) {
			for (Bitmap b : bestFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		bestFrames = new Bitmap[10];

		if (tileHighlights != null) {
			for (Bitmap b : tileHighlights) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Seventeen slots, so a highlight's index equals its tile type, with slot 0 unused.
		tileHighlights = new Bitmap[17];

		if (trashIcons != null) {
			for (Bitmap b : trashIcons) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Two trash icons, matching ids 0 and 1 of type 6 in getTileOfType.
		trashIcons = new Bitmap[2];
	}

	/**
	 * @param context
	 * @param width
	 * @param height
	 * 加载限时模式背景并重建图片数组
	 */
	public static void loadTimeModeBackground(Context context, int width,
			int height) {
		// Mirrors loadGameBackground with the time-mode background and a one-skin tileGrid. It
		// also rebuilds digitFrames, and leaves gameBackground, kitchenHud and trashIcons as they
		// were.
		Log.d(logTag, "loadTimeModeBackground");
		Bitmap bkBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.timebg);

		// Here the field is set to null after recycling, so if scaling below throws, the field
		// reads null rather than a recycled bitmap.
		if (timeModeBackground != null && !timeModeBackground.isRecycled()) {
			timeModeBackground.recycle();
			timeModeBackground = null;
		}

		timeModeBackground = Bitmap.createScaledBitmap(bkBitmap, width, height,
				true);
		if (bkBitmap != null && bkBitmap != timeModeBackground)
			bkBitmap.recycle();

		Log.d(logTag, "initTimeModeArray");
		// Every slot of a previous 17 x 5 grid is recycled, with shared skin-1 slots skipped by
		// isRecycled, before the narrower grid replaces it.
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
		// loadGameAllScale needs the 17 x 5 array from loadGameBackground.
		tileGrid = new Bitmap[17][1];

		if (customerFrames != null) {
			for (Bitmap[] arr : customerFrames) {
				for (Bitmap b : arr) {
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
		}
		customerFrames = new Bitmap[8][4];

		if (digitFrames != null) {
			for (Bitmap b : digitFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// Eleven slots, matching digitFrames indices 0 to 10 as loadTimeModeAllScale writes them.
		digitFrames = new Bitmap[11];

		if (digitGlyphs != null) {
			for (Bitmap b : digitGlyphs) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		digitGlyphs = new Bitmap[11];

		if (scoreFrames != null) {
			for (Bitmap b : scoreFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		scoreFrames = new Bitmap[10];

		if (bestFrames != null) {
			for (Bitmap b : bestFrames) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		bestFrames = new Bitmap[10];

		if (tileHighlights != null) {
			for (Bitmap b : tileHighlights) {
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		// trashIcons is left as it was. Only loadGameBackground rebuilds it.
		tileHighlights = new Bitmap[17];
	}

	/**
	 * Resizes the leaderboard background to exactly width by height with the same decode, replace
	 * and recycle steps as the other background loaders. It allocates no arrays, and
	 * loadLeaderAllScale needs nothing from it.
	 */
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
		// The decoded bitmap is kept when createScaledBitmap returned it unchanged as the new
		// background.
		if (bkBitmap != null && bkBitmap != leaderBackground)
			bkBitmap.recycle();
	}

}
