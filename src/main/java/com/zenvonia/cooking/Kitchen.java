/*
 * Builds every object on the cooking screen: four pans, three dish slots, three plate tabs, a
 * trash target, a level bar and sixteen foods. The constructor clears the lists and creates the
 * pans with cells but no bounds; setup() must run after it and after TextureLoader can answer tile
 * sizes, because it places the pans and creates everything else. The pan list is static, so
 * constructing another Kitchen empties and refills the list that earlier instances and
 * FoodItem.draw read, and as a static field it is not part of a serialized Kitchen. Each getter
 * returns the field itself, so a caller's changes are seen by all later callers.
 */
package com.zenvonia.cooking;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.GameController;
import com.zenvonia.restaurant.TextureLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents the cooking interface.
 * 
 */
@SuppressWarnings("serial")
public final class Kitchen implements Serializable {

	/**
	 * Starts empty and nothing in this class fills it; because getPlates returns this same object,
	 * items other code adds to it stay in the kitchen.
	 */
	private final ArrayList plates = new ArrayList();
	/**
	 * Static and shared by every Kitchen. Each constructor clears and refills it, and
	 * FoodItem.draw reads it through getPans().
	 */
	private static ArrayList pans = new ArrayList();
	/**
	 * Filled only by setup(), which clears it first, so calling setup() twice still leaves sixteen
	 * foods rather than thirty-two.
	 */
	private ArrayList foods = new ArrayList();
	/**
	 * Both arrays hold three entries that stay null until setup() runs, so reading them through
	 * getTabs or getDishes before then yields nulls.
	 */
	private PlateSwitcher[] tabs = new PlateSwitcher[3];
	private ProgressDrawable[] dishes = new ProgressDrawable[3];
	private final TimedEffect trash;
	private ScoreDrawable levelBar;

	/**
	 * Only the pans get built here; tabs, dishes and foods wait for setup(), and the trash and
	 * level bar exist but have no bounds until then.
	 */
	public Kitchen() {
		super();
		plates.clear();
		// Clearing the static list drops pans an earlier Kitchen created, so exactly four pans
		// remain after this constructor.
		pans.clear();
		foods.clear();
		trash = new TimedEffect();
		levelBar = new ScoreDrawable();
		
		// Create the pans.
		SpinningIcon pan = new SpinningIcon();
		// Pan columns 0..3 match list positions, which FoodItem.draw relies on when it looks up
		// a pan by cell.column.
		pan.setCell(2, 0);
		pans.add(pan);
		pan = new SpinningIcon();
		pan.setCell(2, 1);
		pans.add(pan);
		pan = new SpinningIcon();
		pan.setCell(2, 2);
		pans.add(pan);
		pan = new SpinningIcon();
		pan.setCell(2, 3);
		pans.add(pan);
	}

	/**
	 * Sets up the kitchen for the gameplay.
	 */
	public void setup() {
		// Each dish gets row 5 and its own column 0, 1 or 2; the width and height are multiplied
		// by GameConfig.scale here while the position numbers are passed to setBoundsScaled
		// unchanged.
		dishes[0] = new ProgressDrawable();
		dishes[0].setBoundsScaled(310, 206, 114 * GameConfig.scale,
			117 * GameConfig.scale);
		dishes[0].setCell(5, 0);
		dishes[1] = new ProgressDrawable();
		dishes[1].setBoundsScaled(249, 318, 114 * GameConfig.scale,
			117 * GameConfig.scale);
		dishes[1].setCell(5, 1);
		dishes[2] = new ProgressDrawable();
		dishes[2].setBoundsScaled(372, 318, 114 * GameConfig.scale,
			117 * GameConfig.scale);
		dishes[2].setCell(5, 2);
		// The trash's size comes from tile (6, 0), so TextureLoader must already hold that tile or
		// getTile's result has no size to read.
		trash.setBoundsScaled(740, 53, TextureLoader.getTile(
			6, 0).getWidth(), TextureLoader.getTile(
			6, 0).getHeight());
		trash.setCell(6, 0);
		trash.setTile(6, 0);
		levelBar.setBoundsScaled(257, 2, TextureLoader.getTile(
			7, 2).getWidth(), TextureLoader.getTile(
			7, 2).getHeight());
		tabs[0] = new PlateSwitcher();
		tabs[0].setBoundsScaled(500, 424, TextureLoader.getTile(
			3, 1).getWidth(), TextureLoader.getTile(
			3, 1).getHeight());
		tabs[0].setTile(3, 1);
		tabs[1] = new PlateSwitcher();
		tabs[1].setBoundsScaled(600, 424, TextureLoader.getTile(
			3, 3).getWidth(), TextureLoader.getTile(
			3, 3).getHeight());
		tabs[1].setTile(3, 3);
		tabs[2] = new PlateSwitcher();
		tabs[2].setBoundsScaled(700, 424, TextureLoader.getTile(
			3, 5).getWidth(), TextureLoader.getTile(
			3, 5).getHeight());
		tabs[2].setTile(3, 5);
		// getSelectedTab must return 0, 1 or 2, or this index throws
		// ArrayIndexOutOfBoundsException; only the chosen tab is set visible here.
		tabs[GameController.getSelectedTab()].setVisible(true);

		// Set up pans.
		((SpinningIcon) pans.get(0)).setBoundsScaled(36, 210,
			100 * GameConfig.scale, 90 * GameConfig.scale);
		((SpinningIcon) pans.get(1)).setBoundsScaled(158, 210,
			100 * GameConfig.scale, 90 * GameConfig.scale);
		((SpinningIcon) pans.get(2)).setBoundsScaled(16, 350,
			100 * GameConfig.scale, 90 * GameConfig.scale);
		((SpinningIcon) pans.get(3)).setBoundsScaled(135, 350,
			100 * GameConfig.scale, 90 * GameConfig.scale);

		// Set up all preinstalled items.
		foods.clear();
		// Sixteen foods take cells 0..15, with categories 0, 1 and 2 in groups. Tile index and cell
		// differ for cells 11..14, so neither can be derived from the other.
		FoodItem food = new FoodItem();
		// Each food's size is read from the first tile of its own index, so bounds match its
		// artwork before any cooking stage changes the bitmap.
		food.setBoundsScaled(480, 227, TextureLoader.getFirstTile(
			1).getWidth(), TextureLoader.getFirstTile(
			1).getHeight());
		food.setTile(4, 1);
		food.setCategory(0);
		food.setCell(4, 0);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(560, 227, TextureLoader.getFirstTile(
			2).getWidth(), TextureLoader.getFirstTile(
			2).getHeight());
		food.setTile(4, 2);
		food.setCategory(0);
		food.setCell(4, 1);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(660, 227, TextureLoader.getFirstTile(
			3).getWidth(), TextureLoader.getFirstTile(
			3).getHeight());
		food.setTile(4, 3);
		food.setCategory(0);
		food.setCell(4, 2);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(500, 332, TextureLoader.getFirstTile(
			4).getWidth(), TextureLoader.getFirstTile(
			4).getHeight());
		food.setTile(4, 4);
		food.setCategory(0);
		food.setCell(4, 3);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(595, 332, TextureLoader.getFirstTile(
			5).getWidth(), TextureLoader.getFirstTile(
			5).getHeight());
		food.setTile(4, 5);
		food.setCategory(0);
		food.setCell(4, 4);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(480, 227, TextureLoader.getFirstTile(
			6).getWidth(), TextureLoader.getFirstTile(
			6).getHeight());
		food.setTile(4, 6);
		food.setCategory(1);
		food.setCell(4, 5);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(570, 227, TextureLoader.getFirstTile(
			7).getWidth(), TextureLoader.getFirstTile(
			7).getHeight());
		food.setTile(4, 7);
		food.setCategory(1);
		food.setCell(4, 6);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(660, 227, TextureLoader.getFirstTile(
			8).getWidth(), TextureLoader.getFirstTile(
			8).getHeight());
		food.setTile(4, 8);
		food.setCategory(1);
		// Foods in cells 7, 10 and 11 to 15 are marked used, so getDonePercent reports 100 for
		// them and flip() swaps them to cooking stage 1.
		food.markUsed();
		food.setCell(4, 7);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(500, 332, TextureLoader.getFirstTile(
			9).getWidth(), TextureLoader.getFirstTile(
			9).getHeight());
		food.setTile(4, 9);
		food.setCategory(1);
		food.setCell(4, 8);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(595, 332, TextureLoader.getFirstTile(
			10).getWidth(), TextureLoader.getFirstTile(
			10).getHeight());
		food.setTile(4, 10);
		food.setCategory(1);
		food.setCell(4, 9);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(690, 332, TextureLoader.getFirstTile(
			11).getWidth(), TextureLoader.getFirstTile(
			11).getHeight());
		food.setTile(4, 11);
		food.setCategory(1);
		food.markUsed();
		food.setCell(4, 10);
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(480, 227, TextureLoader.getFirstTile(
			12).getWidth(), TextureLoader.getFirstTile(
			12).getHeight());
		food.setTile(4, 12);
		food.setCategory(2);
		food.setCell(4, 11);
		food.markUsed();
		foods.add(food);
		food = new FoodItem();
		// Cell 12 takes tile 15 and cell 14 takes tile 13, so a food's tile index cannot be found
		// by adding one to its cell.
		food.setBoundsScaled(570, 227, TextureLoader.getFirstTile(
			15).getWidth(), TextureLoader.getFirstTile(
			15).getHeight());
		food.setTile(4, 15);
		food.setCategory(2);
		food.setCell(4, 12);
		food.markUsed();
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(655, 227, TextureLoader.getFirstTile(
			14).getWidth(), TextureLoader.getFirstTile(
			14).getHeight());
		food.setTile(4, 14);
		food.setCategory(2);
		food.setCell(4, 13);
		food.markUsed();
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(500, 332, TextureLoader.getFirstTile(
			13).getWidth(), TextureLoader.getFirstTile(
			13).getHeight());
		food.setTile(4, 13);
		food.setCategory(2);
		food.setCell(4, 14);
		food.markUsed();
		foods.add(food);
		food = new FoodItem();
		food.setBoundsScaled(610, 332, TextureLoader.getFirstTile(
			16).getWidth(), TextureLoader.getFirstTile(
			16).getHeight());
		food.setTile(4, 16);
		food.setCategory(2);
		food.setCell(4, 15);
		food.markUsed();
		foods.add(food);
		
		// Only foods whose category equals the selected tab are highlighted; the rest keep the
		// default false.
		for (Iterator i = foods.iterator(); i.hasNext();) {
			FoodItem f = (FoodItem)i.next();
			// Categories 0, 1 and 2 line up with tab indices, so with tab 1 selected the six foods
			// in cells 5 to 10 are highlighted.
			if (f.getCategory() == GameController.getSelectedTab()) {
				f.setHighlighted(true);
			}
		}
	}

	
	/**
	 * @return the plates
	 */
	public ArrayList getPlates() {
		// The list itself is returned, not a copy.
		return plates;
	}

	/**
	 * @return the pans
	 */
	public static ArrayList getPans() {
		// FoodItem.draw casts each element to SpinningIcon and indexes it by cell column, so only
		// SpinningIcon objects belong here and the order must match columns 0 to 3.
		return pans;
	}

	/**
	 * @return the tabs
	 */
	public PlateSwitcher[] getTabs() {
		return tabs;
	}

	/**
	 * @return the dishes
	 */
	public ProgressDrawable[] getDishes() {
		return dishes;
	}

	/**
	 * @return the trash
	 */
	public TimedEffect getTrash() {
		return trash;
	}

	/**
	 * @return the levelBar
	 */
	public ScoreDrawable getLevelBar() {
		return levelBar;
	}

	/**
	 * @return the foods
	 */
	public ArrayList getFoods() {
		return foods;
	}
	
}
