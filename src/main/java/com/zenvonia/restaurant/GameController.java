/*
 * Runs one round of a cooking game: taps move food between the board's stock, pans, dishes, the
 * trash and customer plates, and a per-frame update spawns plates, advances their states, animates
 * food, and tracks score and level. onTouch branches on the host's state. State 2 routes taps
 * through the play area, state 1 through the pause menu and state 3 through two end-screen
 * buttons. The field selected carries the previous tap's target into the next tap, so most moves
 * take two taps, a source and then a destination. update stores the frame timestamp in now and
 * reloads board from the host. Taps then start their animations at that timestamp, and board must
 * be set by update, startNewGame or restartLevel before any play-area tap. Moving food changes the
 * row of its cell as it goes: row 2 for a pan, row 5 for a dish and row 1 for a plate, after which
 * update removes it.
 */
package com.zenvonia.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenvonia.cooking.Cell;
import com.zenvonia.cooking.DrawableObject;
import com.zenvonia.cooking.FadeSprite;
import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Kitchen;
import com.zenvonia.cooking.LevelTable;
import com.zenvonia.cooking.Plate;
import com.zenvonia.cooking.PlateSwitcher;
import com.zenvonia.cooking.ProgressDrawable;
import com.zenvonia.cooking.ScoreDrawable;
import com.zenvonia.cooking.ScorePopup;
import com.zenvonia.cooking.SpinningIcon;
import com.zenvonia.cooking.StampRow;
import com.zenvonia.cooking.TimedEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class GameController
{
	/**
	 * Timestamp of the latest update call. It is static so the static updatePans can read it, and
	 * every animation started by a tap uses it as its start time.
	 */
	private static long now;
	/**
	 * Index of the chosen tab. It is static so getSelectedTab can expose it, and update uses it
	 * each frame to highlight only board food of that category.
	 */
	private static int selectedTab = 0;
	/**
	 * Reassigned from the host at the start of every update and replaced by startNewGame and
	 * restartLevel. It is null until one of those runs.
	 */
	private Kitchen board;
	/**
	 * Running total of plate scores. It is compared with LevelTable thresholds to level up, saved
	 * on leaving, and returned by getScore.
	 */
	private int levelProgress;
	private FadeSprite levelUpBanner;
	private int lastEarned = 0;
	private final String tag = "GameController";
	/**
	 * Food the controller itself animates, separate from the stock list in board.getFoods(). The
	 * row of each item's cell says whether it is in a pan (2), a dish (5) or heading to a plate
	 * (1).
	 */
	private ArrayList foods;
	GameView host;
	/**
	 * Placeholder target, so selected always holds an object and onTouch can call setVisible on it
	 * without a null check.
	 */
	private DrawableObject idleSelection;
	/**
	 * What the previous tap hit. Pan, dish, plate and trash handling inspect its runtime type to
	 * decide what the current tap moves.
	 */
	private DrawableObject selected;
	private Random random;
	/**
	 * Score popups, one added each time a plate is served, updated every frame.
	 */
	private ArrayList scoreFloats;
	/**
	 * Time of the most recent spawn plus the entry delay. update compares now against it to space
	 * out plate spawns.
	 */
	private long nextPlateTime;
	/**
	 * Current level, starting at 1 and clamped to 99 after each level-up check.
	 */
	int level;
	
	/**
	 * Only the per-game lists and the idle selection are built here, and board stays null.
	 */
	public GameController(GameView view)
	{
		foods = new ArrayList();
		random = new Random();
		scoreFloats  = new ArrayList();
		nextPlateTime = 0;
		level = 1;
		
		this.host = view;
		this.idleSelection = new DrawableObject();
		this.selected = idleSelection;
	}

	/**
	 * Returns true for the first item in foods whose bounds strictly contain the point and makes
	 * it the selection. A point exactly on an edge misses.
	 */
	private boolean selectCookingFoodAt(float x, float y)
	{
		boolean done = false;
		Iterator foodIterator = foods.iterator();
		while (foodIterator.hasNext())
		{
			FoodItem fi = (FoodItem) foodIterator.next();
			if (fi != null)
			{
				if (x > fi.getLeftEdge() && 
						x < fi.getBoundsRight() && 
						y > fi.getTopEdge() && 
						y < fi.getBoundsBottom()) {
					Log.i(tag, "selected On cooking Food");
					selected = fi;
					done = true;
					break;
				}
			}
		}
		return done;
	}

	/**
	 * Records the hit index in the static selectedTab, which the next update turns into tab
	 * visibility and food highlighting.
	 */
	private boolean selectTabAt(float x, float y)
	{
		boolean done = false;
		PlateSwitcher[] tabs = board.getTabs();
		for (int i = 0; i < tabs.length; i++)
		{
			PlateSwitcher tab = tabs[i];
			if (tab != null)
			{
				if (x > tab.getLeftEdge() && 
						x < tab.getBoundsRight() && 
						y > tab.getTopEdge() && 
						y < tab.getBoundsBottom()) {
					Log.i(tag, "selected On Tab");
					selectedTab = i;
					selected = tab;
					done = true;
					break;
				}
			}
		}
		return done;
	}

	/**
	 * Only highlighted stock items can be hit, so only the category of the current tab responds.
	 */
	private boolean selectFoodAt(float x, float y)
	{
		boolean done = false;
		ArrayList fs = board.getFoods();
		for (int i = 0; i < fs.size(); i++)
		{
			FoodItem selFood = (FoodItem) fs.get(i);
			if (selFood != null)
			{
				if (selFood.isHighlighted())
				{
					if (x < selFood.getBoundsRight() && 
							x > selFood.getLeftEdge() && 
							y > selFood.getTopEdge() && 
							y < selFood.getBoundsBottom()) {
						Log.i(tag, "selected On Food" + selFood.tile.toString());
						// Hides every other stock item so only the tapped one stays shown.
						for (int i2 = 0; i2 < fs.size(); i2++)
						{
							if (i2 != i)
								((FoodItem) fs.get(i2)).setVisible(false);
						}
						
						selFood.setVisible(true);
						selFood.setWobbleStart(now);
						
						// A non-fresh item can go straight to a dish, so the dishes that could
						// take it are started. A fresh item has to be cooked first, so the pans
						// are started instead.
						if (!selFood.isFresh())
						{
							offerToDishes(selFood.tile.getIndex());
						}
						else
						{
							updatePans();
						}
						
						selected = selFood;
						done = true;
						break;
					}
				}
			}
		}
		return done;
	}

    public static int getSelectedTab()
    {
        return selectedTab;
    }

	/**
	 * Starts, at now, each pan that is not enabled. Null entries are skipped.
	 */
	private static void updatePans()
	{
		ArrayList plates = Kitchen.getPans();
		SpinningIcon pan;
		
		for (Iterator iterator = plates.iterator(); iterator.hasNext(); ) {
            pan = (SpinningIcon) iterator.next();
            if (pan != null) {
                if (!pan.isEnabled()) {
                    pan.start(now);
                }
            }
        }
	}

	/**
	 * Starts only the dishes that still have room and do not already hold this item index, that
	 * is, the dishes the item could go into.
	 */
	private void offerToDishes(int content)
	{
		ProgressDrawable dishes[] = board.getDishes();
		for (int i = 0; i < dishes.length; i++)
		{
			ProgressDrawable dish = dishes[i];
			if (dish != null)
			{
				if (!dish.isFull() && 
						!dish.containsItem(content))
					dish.start(now);
			}
		}
	}

	/**
	 * Clears scoring, level, lane occupancy, the stamp row and the moving food. The board itself
	 * is not replaced here, so each caller builds a new Kitchen afterwards.
	 */
	private void resetGame()
	{
		// A value of -1 marks a free lane, and update's spawn loop looks for it.
		for (int i = 0; i < Plate.casualLaneIds.length; i++)
		{
			Plate.casualLaneIds[i] = -1;
		}
		selectedTab = 0;
		levelProgress = 0;
		lastEarned = 0;
		nextPlateTime = 0;
		level = 1;
		ScoreDrawable.setLevel(level);
		scoreFloats.clear();
		StampRow.reset();
		foods.clear();
		host.reset();
	}

	public final ArrayList getFoods()
	{
		return this.foods;
	}

	/**
	 * Hit tests run from the top down in a fixed order, and the first hit sets done and stops
	 * further tests. Later branches therefore see only taps that no earlier target claimed.
	 */
	public final void onTouch(float x, float y)
	{
		int i;
		
		if (this.host.getState() == 2)
		{
			boolean done = false;
			// Example with scale 1, zero offsets and a 40 by 40 button: the pause hit area spans x
			// 735..795 and y 0..60.
			float ww = TextureLoader.pauseButton.getWidth();
			float hh = TextureLoader.pauseButton.getHeight();

			// Touch areas use design coordinates times GameConfig.scale, offset by
			// GameConfig.offsetX on x and GameConfig.offsetY on y.
			if (x >= 735 * GameConfig.scale + (GameConfig.offsetX) && 
					x <= (755 * GameConfig.scale) + (GameConfig.offsetX) + ww && 
					y >= (0 * GameConfig.scale) + (GameConfig.offsetY) && 
					y <= (20 * GameConfig.scale) + (GameConfig.offsetY) + hh) {
				SoundManager2.playEffect(3);
				done = true;
				this.host.pauseGame();
			}

			if (!done) {
				// Clears the previous selection's highlight along with every dish and pan before
				// hit testing. Whatever this tap hits shows itself again.
				this.selected.setVisible(false);
				ProgressDrawable dishes[] = board.getDishes();
				ProgressDrawable dish;
				for (i = 0; i < dishes.length; i++) {
					dish = dishes[i];
					if (dish != null) {
						dish.setVisible(false);
					}
				}
				SpinningIcon pan;
				ArrayList plates = Kitchen.getPans();
				for (int i2 = 0; i2 < plates.size(); i2++) {
					pan = (SpinningIcon) plates.get(i2);
					if (pan != null) {
						pan.setVisible(false);
					}
				}

				// The trash empties whatever the previous tap selected, a dish or a pan. With any
				// other selection it only plays its press effect.
				TimedEffect trash = board.getTrash();
				if (trash != null)
				{
					if (x > trash.getLeftEdge() && x < trash.getBoundsRight() && 
							y > trash.getTopEdge() && y < trash.getBoundsBottom()) {
						Log.i(tag, "selected On Trash");
						SoundManager2.playEffect(8);
						done = true;
						
						if (selected instanceof ProgressDrawable)
						{
							ProgressDrawable as = (ProgressDrawable)selected;
							Iterator ih = foods.iterator();
							// Falls back to the dish's own column, which indexes board.getDishes()
							// below.
							int col = as.getCell().getColumn();
							
							while (ih.hasNext())
							{
								FoodItem f = (FoodItem)ih.next();
								
								// The dish's contents are the foods in row 5 of its column, and
								// they are dropped from foods.
								if (f.getCell().getRow() == 5 && 
										f.getCell().getColumn() == as.getCell().getColumn())
								{
									col = f.getCell().getColumn();
									ih.remove();
								}
							}
							
							// The dish keeps its item list separately from the food sprites, so
							// both are cleared. The finished flag is reset so the dish cannot be
							// delivered.
							board.getDishes()[col].getItems().clear();
							board.getDishes()[col].setFinished(false);
							
							
						}
						else if(selected instanceof SpinningIcon)
						{
							// Disabling the pan frees it. Its food in row 2 of the same column is
							// removed, and that column's looping cooking sound is stopped.
							SpinningIcon pb = (SpinningIcon)selected;
							pb.setEnabled(false);
							
							Iterator ih = foods.iterator();
							while (ih.hasNext())
							{
								FoodItem f = (FoodItem)ih.next();
								if (f.getCell().getRow() == 2 &&
									f.getCell().getColumn() == pb.getCell().getColumn())
								{
									SoundManager2.stopLoop(f.getCell().getColumn());
									ih.remove();
								}
							}
						}
						
						// The trash becomes the selection, so a further tap on a plate or dish
						// finds nothing to move.
						trash.press(now);
						selected = trash;
					}
				}

				// Tapping a plate's order box delivers the selected dish to that plate.
				if (!done) {
					plates = board.getPlates();
					int w = TextureLoader.orderDialog.getWidth();
					int h = TextureLoader.orderDialog.getHeight();
					Iterator ip = plates.iterator();
					
					while (ip.hasNext()) {
						Plate plate = (Plate) ip.next();
						// The order box sits left of the plate, orderDialog sized: with left edge
						// 300, width 100 and scale 1 it spans x 220..320, bottom aligned with the
						// plate.
						int cc = (int) ((plate.getLeftEdge() - w) + (20 * GameConfig.scale));
						int rr = (int) (plate.getBoundsBottom() - h);
						if ((x >= cc) && (x <= cc + w) && (y >= rr) && (y <= rr + h))
						{
							// Only plates in state 2 accept a delivery. Update moves a plate to
							// state 2 outside this controller, after it enters in state 1.
							if (plate.getState() == 2) {
								Log.i(tag, "selected On Dialog");
								done = true;
								
								if (selected instanceof ProgressDrawable)
								{
									ProgressDrawable selectedDish = (ProgressDrawable)selected;
									
									// Only a dish (row 5) whose contents have finished sliding in
									// can be delivered.
									if (selectedDish.getCell().getRow() == 5)
									{
										if (selectedDish.isFinished())
										{
											ArrayList all = selectedDish.getItems();
											ArrayList todo = plate.getHits();
											boolean doCheck = false;
											
											// Every item in the dish must appear in the plate's
											// remaining hits. At the first unmatched item the
											// method returns and leaves the dish untouched.
											// Example: dish [3, 5] with hits [5] fails on 3.
											for (int z = 0; z < all.size(); z++)
											{
												for (int z2 = 0; z2 < todo.size(); z2++)
												{
													if (((Integer)all.get(z)).intValue() == ((Integer)todo.get(z2)).intValue())
													{
														doCheck = true;
														break;
													}
												}
												
												if (!doCheck) //not find all!
												{
													selected = plate;
													return;
												}
												
												doCheck = false;
											}

											
                                            // Each food sprite in the dish's column is scored. A
                                            // fresh item counts its done percent as a fraction (80
                                            // becomes 0.8), and a non-fresh item counts 1. The
                                            // sprite then slides to the plate and gets row 1, so
                                            // update removes it once the slide ends.
                                            for (Iterator iterator1 = foods.iterator(); iterator1.hasNext(); ) {
												FoodItem f = (FoodItem) iterator1.next();
												
												if (f.getCell().getRow() == 5 &&
														f.getCell().getColumn() == selectedDish.getCell().getColumn())
												{
													if (f.isFresh())
														plate.addScoreEntry(true, 1.0f*f.getDonePercent()/100);
													else
														plate.addScoreEntry(false, 1);

                                                    f.startSlide(now, plate, 500);
                                                    f.startSpin(now, 500);
                                                    f.setCell(1, plate.getCell().getColumn());
												}
											}

                                            // Removes every remaining hit that a dish item
                                            // matches. When hits become empty, the next update
                                            // treats the plate as served.
                                            for (Iterator iterator2 = todo.iterator(); iterator2.hasNext(); ) {
												Integer c = (Integer) iterator2.next();
												
                                                for (Integer integer1 : (ArrayList<Integer>) all) {
                                                    if (c.intValue() == integer1.intValue()) {
														iterator2.remove();
													}
                                                }
											}
											
											plate.markChainStart(now);

											// Empties the dish for reuse. The sprites already
											// moved to row 1, so they no longer count as its
											// contents.
											all.clear();
											selectedDish.setFinished(false);
										}
									}
								}
								
								// The plate is selected even when nothing was delivered, which
								// ends handling of this tap.
								selected = plate;
								break;
							}
						}
					}
					
					// Tapping the plate body gives the same delivery as the order box.
					if (!done)
					{
						plates = board.getPlates();
						ip = plates.iterator();
						
						while (ip.hasNext())
						{
							Plate plate = (Plate)ip.next();
							if (x > plate.getLeftEdge() && x < plate.getBoundsRight() && 
									y > plate.getTopEdge() && y < plate.getBoundsBottom())
							{
								if (plate.getState() == 2)
								{
									Log.i(tag, "selected On Plate");
									done = true;
									
									if (selected instanceof ProgressDrawable)
									{
										ProgressDrawable selectedDish = (ProgressDrawable)selected;
										
										if (selectedDish.getCell().getRow() == 5)
										{
											if (selectedDish.isFinished())
											{
												ArrayList all = selectedDish.getItems();
												ArrayList todo = plate.getHits();
												boolean doCheck = false;
												
												// The containment check and the steps after it
												// repeat the order-box branch exactly.
												for (int z = 0; z < all.size(); z++)
												{
													for (int z2 = 0; z2 < todo.size(); z2++)
													{
														if (((Integer)all.get(z)).intValue() == ((Integer)todo.get(z2)).intValue())
														{
															doCheck = true;
															break;
														}
													}
													
													if (!doCheck) //not find all!
													{
														selected = plate;
														return;
													}
													
													doCheck = false;
												}
												
												Iterator iterator1 = foods.iterator();
												
												while (iterator1.hasNext())
												{
													FoodItem f = (FoodItem)iterator1.next();
													
													if (f.getCell().getRow() == 5 &&
															f.getCell().getColumn() == selectedDish.getCell().getColumn())
													{
														if (f.isFresh())
                                                            plate.addScoreEntry(true, 1.0f * f.getDonePercent() / 100);
                                                        else
                                                            plate.addScoreEntry(false, 1);

														f.startSlide(now, plate, 500);
														f.startSpin(now, 500);
														f.setCell(1, plate.getCell().getColumn());
													}
												}

                                                for (Iterator iterator2 = todo.iterator(); iterator2.hasNext(); ) {
													Integer c = (Integer) iterator2.next();
													
                                                    for (Iterator i3 = all.iterator(); i3.hasNext(); ) {
														Integer verify = (Integer) i3.next();
														if (c.intValue() == verify.intValue())
															iterator2.remove();
													}
												}
												
												plate.markChainStart(now);

												all.clear();
												selectedDish.setFinished(false);
											}
										}
									}
									
									selected = plate;
									break;
								}
							}
						}
						
						// Dish tapped. What moves into it depends on the previous selection: a pan
						// or a stock item.
						if (!done)
						{
							ProgressDrawable dishes2[] = board.getDishes();
							for (int ii = 0; ii < dishes2.length; ii++) {
								dish = dishes2[ii];
								if ((x > dish.getLeftEdge()) && (x < dish.getBoundsRight()) && (y > dish.getTopEdge()) && (y < dish.getBoundsBottom())) {
									Log.i(tag, "selected On Dish");
									done = true;
									// Moves the selected pan's food into this dish. Items the dish
									// already holds are skipped, and a full dish takes nothing.
									if ((selected instanceof SpinningIcon)) {
										Log.d(tag, "prevSelected is Pan");
										SpinningIcon pan1 = (SpinningIcon) selected;
										for (Iterator foodIterator = foods.iterator(); foodIterator.hasNext();) {
											FoodItem select = (FoodItem) foodIterator.next();
											if ((select.getCell().getRow() == 2)
													&& (select.getCell().getColumn() == pan1.getCell().getColumn())) {
												if ((dish.containsItem(select.tile.getIndex())) || (dish.isFull()))
													continue;
												// Only food at stage 3 may leave the pan. Otherwise
												// nothing moves, the dish is started if it holds
												// something or a sound plays if it is empty, and the
												// tap ends.
												if (select.stage != 3) {
													if (!dish.isEmpty())
														dish.start(now);
													else
														SoundManager2.playEffect(4);
													selected = dish;
													return;
												}
												// The pan is freed and the dish records the item
												// index. The sprite becomes dish content in row 5
												// and stops cooking, and the dish's percent takes
												// the food's done percent.
												pan1.setEnabled(false);
												dish.addItem(select.tile.getIndex());
												select.setHighlighted(true);
												select.setCell(5, dish.getCell().getColumn());
												select.startSlide(now, dish, 500);
												select.startSpin(now, 500);
												select.setCooking(false);

												dish.setPercent(select.getDonePercent());
											}
										}
									} else if (((selected instanceof FoodItem)) && (selected.getCell().getRow() == 4)
											&& (!dish.isFull())) {
										Log.d(tag, "prevSelected is Food");
										FoodItem prev = (FoodItem) selected;
										if ((prev.isFresh()) || (dish.containsItem(prev.tile.getIndex())))
											;
										else {
											FoodItem anim = new FoodItem();
											anim.setBounds(selected.getBoundsLeft(), selected.getBoundsTop(),
													selected.getBoundsWidth(), selected.getBoundsHeight());
											anim.setTile(4, prev.tile.getIndex());
											anim.setHighlighted(true);
											anim.setCell(5, dish.getCell().getColumn());
											anim.startSlide(now, dish, 500);
											anim.startSpin(now, 500);
											anim.markUsed();

											foods.add(anim);

											dish.addItem(anim.tile.getIndex());

											dish.setPercent(100);
										}
									} else if (dish.isEmpty()) {
										SoundManager2.playEffect(4);
									}
									if (!dish.isEmpty()) {
										dish.start(now);
									}
									selected = dish;
									break;
								}
							}
							// Pan tapped. It either starts cooking the selected stock food or,
							// when busy, offers its cooked food to the dishes.
							if (!done) {
								plates = Kitchen.getPans();
								for (Iterator panIterator = plates.iterator(); panIterator.hasNext();) {
									pan = (SpinningIcon) panIterator.next();
									if ((x > pan.getLeftEdge()) && (x < pan.getBoundsRight()) && (y > pan.getTopEdge())
											&& (y < pan.getBoundsBottom())) {
										Log.i(tag, "selected On Pan");
										done = true;
										// A pan that is already busy, or a previous selection that
										// is not stock food, means nothing new goes in. A busy pan
										// offers its stage 3 food to the dishes that can take it.
										if ((pan.isEnabled())
												|| (!(this.selected instanceof FoodItem))
												|| (selected.getCell().getRow() != 4)) {
											Iterator foodIterator;
											if (pan.isEnabled()) {
												for (foodIterator = foods.iterator(); foodIterator.hasNext();) {
													FoodItem select = (FoodItem) foodIterator.next();
													if ((select.getCell().getRow() == 2)
															&& (select.getCell().getColumn() == pan.getCell()
																	.getColumn())
															&& (select.stage == 3)) {
														offerToDishes(select.tile.getIndex());
													}
												}
											}
										} else {
											Log.i(tag, "Food pan click will moving the food");
											FoodItem prev = (FoodItem) selected;
											// Only fresh food can be cooked. For other food a
											// message appears and the pan is selected, and the
											// break skips pan.start.
											if (!prev.isFresh()) {
												Toast.makeText(host.getActivity(),
														prev.tile.toString() + " do NOT need to be cooked", Toast.LENGTH_SHORT)
														.show();
												pan.setVisible(true);
												selected = pan;
												break;
											}
											// A copy slides to the pan over 1000 ms. update starts
											// its cooking and loop sound once the slide ends while
											// its startTime is still -1.
											FoodItem anim = new FoodItem();
											anim.setBounds(selected.getBoundsLeft(), selected.getBoundsTop(),
													selected.getBoundsWidth(), selected.getBoundsHeight());
											anim.setTile(4, prev.tile.getIndex());
											anim.setHighlighted(true);
											anim.setCell(2, pan.getCell().getColumn());
											anim.startSlide(now, pan, 1000);
											anim.startSpin(now, 1000);

											foods.add(anim);

											pan.setEnabled(true);
										}
										pan.start(now);
										selected = pan;
										break;
									}
								}
								// When nothing else was hit, the fallbacks run in order: food
								// already moving or cooking, then a tab, then a stock item. A miss
								// on all of them resets the selection to the idle placeholder.
								if ((done) || (selectCookingFoodAt(x, y)))
									;
								else if (selectTabAt(x, y))
									;
								else if (!selectFoodAt(x, y))
									selected = idleSelection;
							}
						}
					}
				}
			}
		}
		else if (host.getState() == 1)
		{
			// When a hint is showing, any tap resumes the game. Otherwise the pause-menu buttons
			// are tested in order.
			boolean done = false;
			
			if (host.isHintShown())
			{
				host.resumeGame();
			}
			else
			{
				// A tap anywhere to the right of the pause background's width resumes, as does a
				// tap on the resume button.
				if (x >= TextureLoader.pauseBackground.getWidth() + GameConfig.offsetX
					|| 
					(
						x >= (225 * GameConfig.scale) + GameConfig.offsetX && 
						x <= (225 * GameConfig.scale) + GameConfig.offsetX + TextureLoader.resumeButton.getWidth() && 
						y >= (200 * GameConfig.scale) + GameConfig.offsetY && 
						y <= (200 * GameConfig.scale) + GameConfig.offsetY + TextureLoader.resumeButton.getHeight()
					))
				{
					SoundManager2.playEffect(3);
					done = true;
					host.resumeGame();
				}
				
				if (!done)
				{
					// Restart: the music is restarted or resumed if sound is on, progress is
					// saved, and message 8 is sent to the host's handler after 150 ms.
					if (x >= (89 * GameConfig.scale) + GameConfig.offsetX && 
							x <= (89 * GameConfig.scale) + GameConfig.offsetX + TextureLoader.buttonRestart.getWidth() && 
							y >= (125 * GameConfig.scale) + GameConfig.offsetY && 
							y <= (125 * GameConfig.scale) + GameConfig.offsetY + TextureLoader.buttonRestart.getHeight())
					{
						SoundManager2.playEffect(3);
						
						if (RestaurantActivity.playSound)
						{
							if (MusicPlayer.getPlayer() == null)
								MusicPlayer.play(host.getActivity(), "sound/game_view_music.ogg");
							else
								MusicPlayer.resume();
						}

						// Progress is saved before the delayed handler message acts on
						// choice.
						host.choice = 9;
                        host.getActivity().saveProgress(levelProgress, level);
						host.getHandler().sendEmptyMessageDelayed(8, 150L);
						done = true;
					}
					if (!done)
					{
						// Menu: progress is saved and a confirmation dialog opens. Its OK listener
						// receives this controller.
						if (x >= (89 * GameConfig.scale) + GameConfig.offsetX && 
								x <= (89 * GameConfig.scale) + GameConfig.offsetX + TextureLoader.buttonMenu.getWidth() && 
								y >= (250 * GameConfig.scale) + GameConfig.offsetY && 
								y <= (250 * GameConfig.scale) + GameConfig.offsetY + TextureLoader.buttonMenu.getHeight())
						{
							SoundManager2.playEffect(3);
							host.choice = 10;
                            host.getActivity().saveProgress(levelProgress, level);
							new AlertDialog.Builder(host.getActivity())
							.setTitle("Exit")
							.setMessage("Are you sure to exit? (Your last progress will be cleared)")
							.setPositiveButton("OK", new ResultDialogClickListener(this))
							.setNegativeButton("Cancel", null)
							.show();
							
							done = true;
						}
						
						if (!done)
						{
							// Toggles the static playSound flag. The click sound plays only when
							// turning sound on, because it plays after the flag is set.
							if (x >= (30 * GameConfig.scale) + GameConfig.offsetX && 
									x <= (30 * GameConfig.scale) + GameConfig.offsetX + TextureLoader.soundOnButton.getWidth()  && 
									y >= (370 * GameConfig.scale) + GameConfig.offsetY && 
									y <= (370 * GameConfig.scale) + GameConfig.offsetY + TextureLoader.soundOnButton.getHeight())
							{
								host.choice = 11;
								
								if (RestaurantActivity.playSound)
									RestaurantActivity.playSound = false;
								else
								{
									RestaurantActivity.playSound = true;
									SoundManager2.playEffect(3);
								}

								done = true;
							}
							
							if (!done)
							{
								// Help: message 6 is sent to the host's handler after 150 ms.
								if (x >= (148 * GameConfig.scale) + GameConfig.offsetX && 
										x <= (148 * GameConfig.scale) + GameConfig.offsetX + TextureLoader.helpScreen.getWidth() && 
										y >= (370 * GameConfig.scale) + GameConfig.offsetY && 
										y <= (370 * GameConfig.scale) + GameConfig.offsetY + TextureLoader.helpScreen.getHeight())
								{
									host.choice = 12;
									host.getHandler().sendEmptyMessageDelayed(6, 150L);
									done = true;
								}
							}
						}
					}
				}
			}
		}
		else if (host.getState() == 3)
		{
			// End screen with two buttons. Menu saves progress and finishes the activity,
			// returning the level in the result extras. Restart works like the pause-menu restart.
			boolean done = false;
			
			if (x >= 299 * GameConfig.scale + GameConfig.offsetX && 
					x <= 299 * GameConfig.scale + GameConfig.offsetX + TextureLoader.buttonMenu.getWidth() && 
					y >= 333 * GameConfig.scale + GameConfig.offsetY && 
					y <= 333 * GameConfig.scale + GameConfig.offsetY + TextureLoader.buttonMenu.getHeight())
			{
				SoundManager2.playEffect(3);
				host.choice = 10;
                host.getActivity().saveProgress(levelProgress, level);
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("level", level);
				intent.putExtras(bundle);
				host.getActivity().setResult(Activity.RESULT_OK, intent);
				host.getActivity().finish();
				
				done = true;
			}
			
			if (!done)
			{
				if (x >= 420 * GameConfig.scale + GameConfig.offsetX && 
						x <= 420 * GameConfig.scale + GameConfig.offsetX + TextureLoader.buttonRestart.getWidth() && 
						y >= 333 * GameConfig.scale + GameConfig.offsetY && 
						y <= 333 * GameConfig.scale + GameConfig.offsetY + TextureLoader.buttonRestart.getHeight())
				{
					SoundManager2.playEffect(3);
					
					if (RestaurantActivity.playSound)
					{
						if (MusicPlayer.getPlayer() == null)
							MusicPlayer.play(host.getActivity(), "sound/game_view_music.ogg");
						else
							MusicPlayer.resume();
					}

					host.choice = 9;
                    host.getActivity().saveProgress(levelProgress, level);
					host.getHandler().sendEmptyMessageDelayed(8, 150L);
					done = true;
				}
			}
		}
	}

	/**
	 * One frame, in this order: spawn plates, advance each plate's state, highlight stock food,
	 * animate moving food and drop delivered food, then update tabs, trash, banner and score
	 * popups. The board is written back to the host at the end.
	 */
	public final void update(GameView g, long timestamp)
	{
		host = g;
		board = host.getWorld();
		now = timestamp;

		// Lanes are assumed to be 0..3, and emptyLane is true only when all four hold -1.
		boolean emptyLane = true;
		for (int i = 0; i < 4; i++)
		{
			if (Plate.casualLaneIds[i] != -1)
			{
				emptyLane = false;
				break;
			}
		}
		
		// When every lane is empty the first lane spawns at once; nextPlateTime then moves past
		// now, so any other free lane waits until LevelTable.getSpawnDelay(level) has passed, and at
		// most one plate spawns per frame.
		for (int i = 0; i < 4; i++)
		{
			if (emptyLane || ((Plate.casualLaneIds[i] == -1 && now - nextPlateTime > LevelTable.getSpawnDelay(level))))
			{
				Log.d("GameController", "add a plate");
				Plate plate = new Plate();
				// A random customer from 0..7 is rerolled until Plate.isCustomerFree accepts it.
				int customer = random.nextInt(8);
				
				while (!Plate.isCustomerFree(customer))
					customer = random.nextInt(8);
				
				plate.setTile(1, customer);
				plate.setDifficulty(level);
				// Places the plate at design x 800 with its bottom at design y 143. Example: a
				// bitmap height of 120 at scale 1.5 gives a top of 143 - 80 = 63.
				plate.setBoundsScaled(800, 143 - 1.0f*plate.getBitmap().getHeight()/GameConfig.scale, plate.getBitmap().getWidth(), plate.getBitmap().getHeight());
				LevelTable.spawnItems(level, plate);
				// The plate starts moving after animDuration plus 700 ms, in lane i.
				plate.setTiming(now + GameView.animDuration + 700, 2000, i);
				plate.setState(1);
				board.getPlates().add(plate);
				
				nextPlateTime = now + GameView.animDuration + 700;
				Plate.casualLaneIds[i] = customer;
				emptyLane = false;
			}
		}
		
		Iterator plateIterator = board.getPlates().iterator();
		
		while (plateIterator.hasNext())
		{
			Plate plate = (Plate)plateIterator.next();
			// Plate states handled here: 1 moves in, 2 waits for its order or times out, 3 drops
			// away, and 4 is removed.
			if (plate.getState() == 1)
			{
				plate.updatePosition(now);
			}
			else if (plate.getState() == 2)
			{
				// With no hits left the plate is served. Its lane is freed and its score is shown
				// as a popup 500 ms later and added to levelProgress.
				if (plate.getHits().size() == 0) {
					plate.setState(3);
					Plate.casualLaneIds[plate.getLane()] = -1;
					ScorePopup scoreFloat = new ScorePopup();
					lastEarned = plate.getScore();
					scoreFloat.show(String.valueOf(lastEarned), now + 500, plate.getLane());
					scoreFloats.add(scoreFloat);
					levelProgress += lastEarned;
					
					// Only one level is gained per served plate, even if the new total passes
					// several thresholds.
					if (levelProgress >= LevelTable.getNextThreshold(level))
					{
						level++;
						
						if (level == 10 && host.getActivity().getTimeBestScore() < 10)
							Toast.makeText(host.getActivity(), "TIME MODE unlocked", Toast.LENGTH_LONG).show();
						
						levelUpBanner = new FadeSprite();
						levelUpBanner.setTile(7, 4);
						levelUpBanner.setBoundsScaled(270, 480,
							TextureLoader.levelUpBanner.getWidth(),
							TextureLoader.levelUpBanner.getHeight());
						levelUpBanner.setStartTime(now);
						ScoreDrawable.setLevel(level);
					}
					
					if (level >= 99)
						level = 99;
					
					// Fraction of the current level's band. Example: threshold 100, next 300,
					// progress 150 gives 0.25. The result is clamped to 0.01..1.
					float percent = 1.0f * (levelProgress - LevelTable.getThreshold(level)) / (LevelTable.getNextThreshold(level) - LevelTable.getThreshold(level));
					
					if (percent >= 1)
						percent = 1;
					else if (percent <= .01f)
						percent = .01f;
					
					board.getLevelBar().progress = percent;
					board.getLevelBar().updateBitmap();
					
					plate.startDrop(now);
					plate.showBonus();
				}
				else if (plate.checkTimeout(now))
				{
					StampRow.recordTime(now);
					plate.setState(3);
					Plate.casualLaneIds[plate.getLane()] = -1;
					plate.startDrop(now);
					plate.showFail();
				}
				
				plate.checkBonus(now);
			}
			else if (plate.getState() == 3)
			{
				plate.updateDrop(now);
			}
			else if (plate.getState() == 4)
			{
				// Three or more recorded stamps end the game when a dropped plate reaches state 4.
				// The plate is removed in either case.
				if (StampRow.getCount() >= 3)
				{
					host.showGameOver(now);
				}
				plateIterator.remove();
			}
		}

		Iterator boardFoodIterator = board.getFoods().iterator();
		while (boardFoodIterator.hasNext())
		{
			FoodItem fi = (FoodItem) boardFoodIterator.next();
			// Only board food whose category matches the selected tab is highlighted, and
			// selectFoodAt accepts only highlighted food.
			if (fi.getCategory() == selectedTab) {
				fi.setHighlighted(true);
			} else {
				fi.setHighlighted(false);
			}
			if (fi.isVisible()) {
				fi.wobble(now);
			}
		}
		
		Iterator fIterator = foods.iterator();
		while (fIterator.hasNext())
		{
			FoodItem fi = (FoodItem)fIterator.next();
			// Food at stage 3 still in a pan has its column's cooking loop stopped every frame.
			if (fi.stage == 3 && fi.getCell().getRow() == 2)
			{
				SoundManager2.stopLoop(fi.getCell().getColumn());
			}
			
			if (fi.isCooking())
			{
				fi.updateCooking(now);
				fi.centerDestRect();
			}
			
			Cell cell = fi.getCell();
			
			if (cell.getRow() == 2) //fry pan
			{
				if (fi.isSliding())
				{
					fi.updateSlide(now);
				}

				if (fi.isSpinning())
				{
					fi.updateSpin(now);
				}

                // Cooking starts once, when the slide into the pan ends. Setting startTime keeps
                // the loop sound from restarting on later frames.
                if ((!fi.isSliding()) && (fi.startTime == -1)) {
                    SoundManager2.playLoop(fi.getCell().getColumn());
                    fi.startTime = now;
                    fi.setCooking(true);
                }
			}
			else if (cell.getRow() == 5) //dish
			{
				if (fi.isSliding())
				{
					fi.updateSlide(now);
				}
				
				if (fi.isSpinning())
				{
					fi.updateSpin(now);
				}
				
				// Once the food has slid in, the dish is marked finished every frame, and delivery
				// requires that flag. The food is flipped each frame too.
				if (!fi.isSliding())
				{
					board.getDishes()[fi.getCell().getColumn()].setFinished(true);
					fi.flip();
				}
			}
			else if (cell.getRow() == 1)
			{
				if (fi.isSliding())
				{
					fi.updateSlide(now);
				}

                if (fi.isSpinning()) {
                    Log.d("GameController", "beging to Rotating");
                    fi.updateSpin(now);
                }

			}
		}
		
		// Food sent to a plate (row 1) is removed once its slide ends. This runs as a separate
		// pass after all the animation updates.
		Iterator fIterator2 = foods.iterator();
		while (fIterator2.hasNext())
		{
			FoodItem d = (FoodItem)fIterator2.next();
			if (d.getCell().getRow() == 1)
			{
				if (!d.isSliding())
				{
					fIterator2.remove();
				}
			}
		}

		PlateSwitcher tabs[] = board.getTabs();

        // Only the selected tab is visible. Unlike selectTabAt, this loop assumes no null entries.
        for (int i = 0; i < tabs.length; i++) {
            PlateSwitcher tab = tabs[i];
			
			if (i == selectedTab)
			{
				tab.setVisible(true);
			}
			else
			{
				tab.setVisible(false);
			}
		}
		
		TimedEffect trash = board.getTrash();
		// Lets the trash's press effect end once its time has passed.
		trash.checkRelease(now);
		
		if (levelUpBanner != null)
		{
			// The banner is dropped when its animation reports it is done, so getLevelUpBanner
			// returns null again.
			if (!levelUpBanner.animate(now))
			{
				Log.d("tag", "updateLevelupState");
				levelUpBanner = null;
			}
		}
		
		Iterator it = scoreFloats.iterator();
		
		while (it.hasNext())
		{
			ScorePopup s = (ScorePopup)it.next();
			
			if (s != null)
				s.update(now);
		}
		
		// Removes any null entries from the popup list after the updates.
		it = scoreFloats.iterator();
		
		while (it.hasNext())
		{
			if (it.next() == null)
				it.remove();
		}
		
		
		host.setWorld(board);
	}

	/**
	 * Unlike restartLevel, this sets state 4 and calls host.startGame() after installing a fresh
	 * board.
	 */
	public final void startNewGame()
	{
		resetGame();
		board = new Kitchen();
		host.setWorld(board);
		host.setState(4);
		host.startGame();
	}
	
	public final void restartLevel()
	{
		// Installs a fresh board and goes straight to state 2, which onTouch treats as the play
		// area.
		resetGame();
		board = new Kitchen();
		host.setWorld(board);
		host.setState(2);
	}
	
	public final void pause()
	{
		Log.d("GameController", "pauseGame");
		host.pauseGame();
	}

	public final Kitchen getBoard()
	{
		return board;
	}
	
	/**
	 * Returns the accumulated levelProgress rather than a separate score field.
	 */
	public final int getScore()
	{
		return levelProgress;
	}
	
	public final ArrayList getScoreFloats()
	{
		return scoreFloats;
	}
	
	public final FadeSprite getLevelUpBanner()
	{
		return levelUpBanner;
	}
}
