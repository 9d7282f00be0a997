/*
 * Keeps time-mode board state: a pool holding two copies of each id from 1 to 16, the set of ids
 * not yet placed, and eleven FoodItems laid out in two rows. initLayout draws the tiles from the
 * pool, while returnToPool, drawFromPool and markAvailable let callers cycle ids.
 */
package com.zenvonia.restaurant;

import android.util.Log;

import com.zenvonia.cooking.FoodItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public final class TimeModeBoard {
	private final String tag = "TimeModeBoard";

	private final ArrayList plates;
	private final ArrayList tiles;
	/**
	 * pool
	 */
	private final ArrayList pool;
	/**
	 * available piece
	 */
	private final HashSet available;

	private Random random;

	public TimeModeBoard() {
		Log.d(tag, "TimeModeBoard");
		random = new Random();
		plates = new ArrayList();
		plates.clear();
		tiles = new ArrayList();
		tiles.clear();
		pool = new ArrayList();
		pool.clear();
		available = new HashSet();
		available.clear();

		// The pool starts with 32 entries.
		int copies = 2;
		for (int i = 0; i < copies; i++) {
			for (int j = 1; j <= 16; j++) {
				pool.add(new Integer(j));
			}
		}

		for (int i = 1; i <= 16; i++) {
			available.add(new Integer(i));
		}
	}

	public void initLayout() {
		Log.d(tag, "initTimeModeBoardLayout");
		int i = 0;
		// Draws until there are eleven tiles. Each drawn id leaves the available set, and a second
		// copy of the same id leaves the set unchanged. On a repeated call the tiles are already
		// full, so only the frames are reset.
		while (tiles.size() < 5 + 6) {
			i = random.nextInt(pool.size());
			Integer integer = (Integer) pool.remove(i);
			FoodItem food = new FoodItem();
			food.setTile(4, integer.intValue());
			if (available.contains(integer)) {
				Log.d(tag, "initTimeModeBoardLayout remove"
						+ integer.intValue());
				available.remove(integer);
			}
			tiles.add(food);
		}

		// Row one has five 103*scale tiles at x=100, 224, ... 596 and y=220. Row two has six
		// 102*scale tiles at x=41 ... 661 and y=338.
		int left = 100;
		int top = 220;
		for (int i1 = 0; i1 < 5; i1++) {
			((FoodItem) tiles.get(i1)).setFrame(i1 * 124 + left, top,
					GameConfig.scale * 103f, GameConfig.scale * 103f);
		}

		left = 41;
		top = 338;
		for (int i1 = 5; i1 < 5 + 6; i1++) {
			((FoodItem) tiles.get(i1)).setFrame((i1 - 5) * 124 + left, top,
					GameConfig.scale * 102f, GameConfig.scale * 102f);
		}
	}

	public void returnToPool(final int i) {
		pool.add(new Integer(i));
	}

	public int drawFromPool() {
		// An empty pool makes nextInt(0) throw IllegalArgumentException.
		int i = random.nextInt(pool.size());
		final Integer integer = (Integer) pool.remove(i);
		return integer.intValue();
	}

	public void markAvailable(final int i) {
		available.add(new Integer(i));
	}

	/**
	 * Returns the live set, so callers' changes affect isAvailable.
	 */
	public HashSet getAvailable() {
		return available;
	}

	public boolean isAvailable(final int i) {
		return available.contains(new Integer(i));
	}

	/**
	 * This class never adds to plates.
	 */
	public ArrayList getPlates() {
		return plates;
	}

	public ArrayList getTiles() {
		return tiles;
	}

}
