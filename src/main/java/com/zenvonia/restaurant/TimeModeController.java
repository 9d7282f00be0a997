/*
 * Drives the timed round. Each update call fills empty lanes with new customer plates, swaps out
 * food tiles marked ready, and advances plates and score popups. onTouch turns taps into serving,
 * pausing and menu actions according to the view's state. Lanes are shared through the static
 * Plate.timeModeLaneIds, where -1 marks a free lane, and the static currentTime keeps the last
 * update's time for onTouch to reuse. A board must exist before onTouch runs, so startGame,
 * startRound or update has to come first. Serving a plate empties its hits list, and updatePlates
 * rewards that with 200 points.
 */
package com.zenvonia.restaurant;

import android.util.Log;

import com.zenvonia.cooking.DrawableObject;
import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Plate;
import com.zenvonia.cooking.ScorePopup;
import com.zenvonia.cooking.SpinningIcon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class TimeModeController {
    /**
     * Written only by update, so taps use the time of the most recent frame. Being static, it is
     * shared by every instance.
     */
    private static long currentTime;
    private TimeModeBoard board;
    private final String tag = "TimeModeController";
    /**
     * Grows by 200 for each plate whose hits list is emptied. The menu and restart buttons save it
     * as the best score before leaving or restarting.
     */
    private int totalScore = 0;
    /**
     * Holds ScorePopup objects. updatePopups drops only null entries, and reset empties the list.
     */
    private ArrayList popups;
    /**
     * Set to 200 just before each award, and reset puts it back to 0.
     */
    private int pendingScore = 0;
    private Random random;
    /**
     * Holds the time of the last spawn plus animDuration. It is 0 after reset, so with now=300
     * nothing spawns until now passes 500.
     */
    private long nextSpawnTime = 0;
    /**
     * Holds the last thing tapped in play, a FoodItem or a Plate. It starts as a SpinningIcon,
     * which is not a FoodItem, so a first tap on a plate serves nothing.
     */
    private DrawableObject selected;
    private TimeModeView view;

    public TimeModeController(TimeModeView view) {
        this.random = new Random();
        this.popups = new ArrayList();
        this.view = view;
        this.selected = new SpinningIcon();
    }

    /**
     * Runs each plate through a state chain. State 1 advances via updatePosition, 2 waits on its
     * order, 3 drops via updateDrop, and 4 is removed. This loop itself only ever sets state 3.
     */
    private void updatePlates() {
        Iterator it = board.getPlates().iterator();
        while (it.hasNext()) {
            Plate plate = (Plate) it.next();
            if (plate.getState() == 1) {
                plate.updatePosition(currentTime);
            } else if (plate.getState() == 2) {
                // An empty hits list means every ordered item was served, so the plate leaves with
                // a 200-point popup, score and bonus. A timeout sends it away with no points.
                if (plate.getHits().size() == 0) {
                    plate.setState(3);
                    // Freeing the lane lets a later update spawn a new plate there once the 500 ms
                    // spacing allows.
                    Plate.timeModeLaneIds[plate.getLane()] = -1;
                    ScorePopup popup = new ScorePopup();
                    pendingScore = 200;
                    popup.show(String.valueOf(pendingScore), currentTime, plate.getLane());
                    popups.add(popup);
                    totalScore += pendingScore;
                    plate.startDrop(currentTime);
                    plate.showBonus();
                } else if (plate.checkTimeout(currentTime)) {
                    plate.setState(3);
                    Plate.timeModeLaneIds[plate.getLane()] = -1;
                    plate.startDrop(currentTime);
                }
            } else if (plate.getState() == 3) {
                plate.updateDrop(currentTime);
            } else if (plate.getState() == 4) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop is still walking the list.
                it.remove();
            }
        }
    }

    /**
     * The first pass updates each non-null popup, and the second pass removes null entries from
     * the list.
     */
    private void updatePopups() {
        Iterator it = popups.iterator();
        while (it.hasNext()) {
            ScorePopup popup = (ScorePopup) it.next();
            if (popup != null) {
                popup.update(currentTime);
            }
        }
        it = popups.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    /**
     * random.nextInt(16)+1 gives 1–16. The loop redraws while the number is already in the board's
     * getAvailable() list, so it would never end if all 16 were there.
     */
    private int pickUniqueNumber() {
        int number = random.nextInt(16) + 1;
        while (board.getAvailable().contains(new Integer(number))) {
            number = random.nextInt(16) + 1;
        }
        return number;
    }

    /**
     * Leaves the board alone. startGame and startRound build a fresh TimeModeBoard right after
     * calling this.
     */
    private void reset() {
        totalScore = 0;
        // Setting -1 marks every lane free, so update can refill all four.
        for (int i = 0; i < Plate.timeModeLaneIds.length; i++) {
            Plate.timeModeLaneIds[i] = -1;
        }
        nextSpawnTime = 0;
        pendingScore = 0;
        popups.clear();
        view.reset();
    }

    /**
     * Same as startRound, but it puts the view in state 4, which onTouch has no branch for, so
     * taps are ignored until the state changes.
     */
    public final void startGame() {
        reset();
        board = new TimeModeBoard();
        view.setGameObjects(board);
        view.setState(4);
    }

    /**
     * Tap coordinates are screen pixels. Each hit box is a design-unit offset times
     * GameConfig.scale, added to GameConfig.offsetX or offsetY and widened by the texture's size.
     * State 2 handles board taps, state 1 resume and menu buttons, state 3 only menu and restart,
     * and other states ignore taps.
     */
    public final void onTouch(float x, float y) {
        if (view.getState() == 2) {
            // Hides the current selection on every state-2 tap, before any hit test.
            selected.setVisible(false);
            boolean found = false;
            // GameConfig.offsetX and GameConfig.offsetY are the x and y origin of every hit box
            // here, and offsets are scaled. With scale 2 this box spans offsetX+1470 to
            // offsetX+1510+icon width.
            if (x >= GameConfig.offsetX + (GameConfig.scale * 735.0f) && x <= (GameConfig.offsetX + (755.0f * GameConfig.scale)) + TextureLoader.pauseButton.getWidth() && y >= GameConfig.offsetY + (0.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (20.0f * GameConfig.scale)) + TextureLoader.pauseButton.getHeight()) {
                found = true;
                SoundManager2.playEffect(3);
                view.pauseGame();
            }
            // A pause tap ends here, so it cannot also select a plate or food.
            if (found) {
                return;
            }
            Plate selectedPlate;
            ArrayList plates = board.getPlates();
            int plateDialogWidth = TextureLoader.orderDialog.getWidth();
            int plateDialogHeight = TextureLoader.orderDialog.getHeight();
            // First pass tests the order bubble. Its left edge is leftEdge − orderDialog width +
            // 20·scale, and it ends at the plate bottom. For example, leftEdge 300, width 100 and
            // scale 1 give x 220–320.
            Iterator it = plates.iterator();
            // Only the first plate whose bubble contains the tap is used, because the break stops
            // the scan.
            while (it.hasNext()) {
                selectedPlate = (Plate) it.next();
                int dialogLeft = (int) (selectedPlate.getLeftEdge() - plateDialogWidth + (20.0f * GameConfig.scale));
                int dialogTop = (int) (selectedPlate.getBoundsBottom() - plateDialogHeight);
                if (x >= dialogLeft && x <= (dialogLeft + plateDialogWidth) && y >= dialogTop && y <= (dialogTop + plateDialogHeight)) {
                    found = true;
                    Log.d("TimeModeController", "select On Dialog");
                    // Serving needs the previous tap to have selected a FoodItem. Otherwise the
                    // plate is only selected.
                    if (!(this.selected == null || !(this.selected instanceof FoodItem))) {
                        FoodItem food = (FoodItem) this.selected;
                        boolean removedHit = false;
                        // Removes one matching entry only, so an order listing the same index
                        // twice needs two serves.
                        Iterator fit = selectedPlate.getHits().iterator();
                        while (fit.hasNext()) {
                            if (food.tile.getIndex() == ((Integer) fit.next()).intValue()) {
                                fit.remove();
                                removedHit = true;
                                break;
                            }
                        }
                        if (removedHit) {
                            // stillWanted checks every plate, this one included, for another entry
                            // of the same index. The inner break only leaves that plate's list.
                            boolean stillWanted = false;
                            for (Plate plate : (ArrayList<Plate>) plates) {
                                for (Integer number : (ArrayList<Integer>) plate.getHits()) {
                                    if (food.tile.getIndex() == number.intValue()) {
                                        stillWanted = true;
                                        break;
                                    }
                                }
                            }
                            // Counts tiles on the board that show the same index as the served
                            // one.
                            int count = 0;
                            for (FoodItem temp : (ArrayList<FoodItem>) board.getTiles()) {
                                if (temp.tile.getIndex() == food.tile.getIndex()) {
                                    count++;
                                }
                            }
                            // Worked cases: one tile of index 5 with no plate still asking for 5
                            // marks 5 available and flags the tile ready. Two such tiles flag it
                            // ready whatever is still wanted. One tile still wanted, or three or
                            // more tiles, leaves the tile as it is. A ready tile gets a new index
                            // on the next update.
                            if (count == 1 && !stillWanted) {
                                Log.d("TimeModeController", "make lacked add this number");
                                board.markAvailable(food.tile.getIndex());
                                food.setReady(true);
                            } else if (count == 2) {
                                food.setReady(true);
                            }
                        }
                    }
                    // The plate becomes the selection, so tapping another plate next serves
                    // nothing until a food is picked again.
                    this.selected = selectedPlate;
                    break;
                }
            }
            if (!found) {
                // Food tiles are tested only when no bubble matched, and frame edges count as
                // inside.
                ArrayList foods = board.getTiles();
                Iterator fiter = foods.iterator();
                while (fiter.hasNext()) {
                    FoodItem item = (FoodItem) fiter.next();
                    if (x >= item.getFrameLeft() && x <= item.getFrameRight() && y >= item.getFrameTop() && y <= item.getFrameBottom()) {
                        found = true;
                        Log.d("TimeModeController", "select On Food");
                        // Only the tapped tile stays visible, and its wobble starts at the time of
                        // the last update.
                        for (FoodItem other : (ArrayList<FoodItem>) foods) {
                            other.setVisible(false);
                        }
                        item.setVisible(true);
                        item.setWobbleStart(currentTime);
                        this.selected = item;
                        break;
                    }
                }
                // This last pass tests the plate bodies and repeats the bubble's serving logic.
                if (!found) {
                    plates = board.getPlates();
                    boolean foundPlate = false;
                    Iterator plateIter = plates.iterator();
                    while (plateIter.hasNext()) {
                        selectedPlate = (Plate) plateIter.next();
                        if (x >= selectedPlate.getLeftEdge() && x <= selectedPlate.getBoundsRight() && y >= selectedPlate.getTopEdge() && y <= selectedPlate.getBoundsBottom()) {
                            foundPlate = true;
                            Log.d("TimeModeController", "select On Plate");
                            if (!(this.selected == null || !(this.selected instanceof FoodItem))) {
                                FoodItem food = (FoodItem) this.selected;
                                boolean removedHit = false;
                                Iterator p = selectedPlate.getHits().iterator();
                                while (p.hasNext()) {
                                    if (food.tile.getIndex() == ((Integer) p.next()).intValue()) {
                                        p.remove();
                                        removedHit = true;
                                        break;
                                    }
                                }
                                if (removedHit) {
                                    boolean stillWanted = false;
                                    for (Plate plate : (ArrayList<Plate>) plates) {
                                        for (Integer number : (ArrayList<Integer>) plate.getHits()) {
                                            if (food.tile.getIndex() == number.intValue()) {
                                                stillWanted = true;
                                                break;
                                            }
                                        }
                                    }
                                    int numCount = 0;
                                    for (FoodItem temp : (ArrayList<FoodItem>) board.getTiles()) {
                                        if (temp.tile.getIndex() == food.tile.getIndex()) {
                                            numCount++;
                                        }
                                    }
                                    if (numCount == 1 && !stillWanted) {
                                        Log.d("TimeModeController", "make lacked add this number");
                                        board.markAvailable(food.tile.getIndex());
                                        food.setReady(true);
                                    } else if (numCount == 2) {
                                        food.setReady(true);
                                    }
                                }
                            }
                            this.selected = selectedPlate;
                            break;
                        }
                    }
                }
            }
        } else if (view.getState() == 1) {
            boolean found = false;
            // While the overlay shows, any tap resumes the game, with no sound and no button test.
            if (view.isOverlayVisible()) {
                found = true;
                view.resumeGame();
            } else {
                // Any tap right of offsetX plus the pauseBackground width also resumes.
                if (x >= GameConfig.offsetX + TextureLoader.pauseBackground.getWidth()) {
                    found = true;
                } else if (x >= (GameConfig.offsetX + (225.0f * GameConfig.scale)) && x <= (GameConfig.offsetX + (225.0f * GameConfig.scale)) + TextureLoader.resumeButton.getWidth() && y >= (GameConfig.offsetY + (200.0f * GameConfig.scale)) && y <= (GameConfig.offsetY + (200.0f * GameConfig.scale)) + TextureLoader.resumeButton.getHeight()) {
                    found = true;
                }
                if (found) {
                    SoundManager2.playEffect(3);
                    view.resumeGame();
                }
            }
            if (!found) {
                found = false;
                // The restart button at (89, 125) restarts or resumes music if sound is on, saves
                // the score as best, and posts code 8 after 150 ms. TimeModeHandler turns that
                // code into startRound plus initLayout.
                if (x >= GameConfig.offsetX + (89.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (89.0f * GameConfig.scale)) + TextureLoader.buttonRestart.getWidth() && y >= GameConfig.offsetY + (125.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (125.0f * GameConfig.scale)) + TextureLoader.buttonRestart.getHeight()) {
                    found = true;
                    SoundManager2.playEffect(3);
                    if (RestaurantActivity.playSound) {
                        if (MusicPlayer.getPlayer() == null) {
                            MusicPlayer.play(view.getActivity(), "sound/game_view_music.ogg");
                        } else {
                            MusicPlayer.resume();
                        }
                    }
                    view.getActivity().saveBestScore(this.totalScore);
                    view.selection = 9;
                    view.getHandler().sendEmptyMessageDelayed(8, 150);
                }
                if (!found) {
                    found = false;
                    // The menu button at (89, 250) saves the score as best and finishes the
                    // activity.
                    if (x >= GameConfig.offsetX + (89.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (89.0f * GameConfig.scale)) + TextureLoader.buttonMenu.getWidth() && y >= GameConfig.offsetY + (250.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (250.0f * GameConfig.scale)) + TextureLoader.buttonMenu.getHeight()) {
                        found = true;
                        SoundManager2.playEffect(3);
                        view.selection = 10;
                        view.getActivity().saveBestScore(this.totalScore);
                        view.getActivity().finish();
                    }
                    if (!found) {
                        found = false;
                        // The sound toggle at (30, 370) only flips RestaurantActivity.playSound.
                        // The click effect plays only when sound is switched on, and music is left
                        // as it is.
                        if (x >= GameConfig.offsetX + (30.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (30.0f * GameConfig.scale)) + TextureLoader.soundOnButton.getWidth() && y >= GameConfig.offsetY + (370.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (370.0f * GameConfig.scale)) + TextureLoader.soundOnButton.getHeight()) {
                            found = true;
                            if (RestaurantActivity.playSound) {
                                RestaurantActivity.playSound = false;
                            } else {
                                RestaurantActivity.playSound = true;
                                SoundManager2.playEffect(3);
                            }
                            view.selection = 11;
                        }
                        if (!found) {
                            found = false;
                            // Help uses the timeHelpScreen texture's size as its box. Code 6,
                            // posted after 150 ms, is the one TimeModeHandler uses to set
                            // overlayVisible, after which the next tap resumes.
                            if (x >= GameConfig.offsetX + (148.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (148.0f * GameConfig.scale)) + TextureLoader.timeHelpScreen.getWidth() && y >= GameConfig.offsetY + (370.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (370.0f * GameConfig.scale)) + TextureLoader.timeHelpScreen.getHeight()) {
                                found = true;
                                view.selection = 12;
                                view.getHandler().sendEmptyMessageDelayed(6, 150);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else if (view.getState() == 3) {
            boolean found2 = false;
            // State 3 has two buttons, menu at (299, 333) and restart at (420, 333), which act as
            // they do in state 1.
            if (x >= GameConfig.offsetX + (299.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (299.0f * GameConfig.scale)) + TextureLoader.buttonMenu.getWidth() && y >= GameConfig.offsetY + (333.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (333.0f * GameConfig.scale)) + TextureLoader.buttonMenu.getHeight()) {
                found2 = true;
                SoundManager2.playEffect(3);
                view.selection = 10;
                view.getActivity().saveBestScore(this.totalScore);
                view.getActivity().finish();
            }
            if (!found2) {
                if (x >= GameConfig.offsetX + (420.0f * GameConfig.scale) && x <= (GameConfig.offsetX + (420.0f * GameConfig.scale)) + TextureLoader.buttonRestart.getWidth() && y >= GameConfig.offsetY + (333.0f * GameConfig.scale) && y <= (GameConfig.offsetY + (333.0f * GameConfig.scale)) + TextureLoader.buttonRestart.getHeight()) {
                    SoundManager2.playEffect(3);
                    if (RestaurantActivity.playSound) {
                        if (MusicPlayer.getPlayer() == null) {
                            MusicPlayer.play(view.getActivity(), "sound/game_view_music.ogg");
                        } else {
                            MusicPlayer.resume();
                        }
                    }
                    view.getActivity().saveBestScore(this.totalScore);
                    view.selection = 9;
                    view.getHandler().sendEmptyMessageDelayed(8, 150);
                }
            }
        }
    }

    /**
     * Per-frame step. Lanes are filled, ready tiles are swapped, and then plates and popups
     * advance, all against the same now.
     */
    public final void update(TimeModeView view, long now) {
        // Re-reading the view and board each frame picks up a board that startRound set on the
        // view.
        this.view = view;
        this.board = view.getGameObjects();
        currentTime = now;
        int i = 0;
        while (i < 4) {
            // Four slots. An empty slot refills only once more than 500 ms have passed since
            // nextSpawnTime. A spawn at t=10000 delays the next one until after
            // 10500+animDuration.
            if (Plate.timeModeLaneIds[i] == -1 && currentTime - this.nextSpawnTime > 500) {
                Plate p = new Plate();
                // Customer ids range from 0 to 7.
                int customer = this.random.nextInt(8);
                // Needs a free customer among 0–7, or the loop cannot end.
                while (!Plate.isCustomerFree(customer)) {
                    customer = this.random.nextInt(8);
                }
                p.setTile(1, customer);
                // The plate starts at x 800 with its bottom at design y 143. For example, a
                // 200-pixel-tall bitmap at scale 2 gives y 143−100=43.
                p.setFrame(800.0f, 143.0f - ((1.0f * p.getBitmap().getHeight()) / GameConfig.scale), p.getBitmap().getWidth(), p.getBitmap().getHeight());
                // Two different numbers, each missing from the getAvailable() list, become the
                // plate's order.
                int n1 = pickUniqueNumber();
                int n2 = pickUniqueNumber();
                while (n1 == n2) {
                    n2 = pickUniqueNumber();
                }
                p.addHit(n1);
                p.addHit(n2);
                // Timing starts animDuration after now, with the lane index attached.
                p.setTiming(TimeModeView.animDuration + currentTime, 1500, i);
                p.setState(1);
                this.board.getPlates().add(p);
                // When animDuration is not negative, nextSpawnTime is now at least currentTime, so
                // later lanes fail the 500 ms test in this same loop and at most one plate spawns
                // per call.
                this.nextSpawnTime = currentTime + TimeModeView.animDuration;
                // Storing the customer id marks the lane busy until updatePlates resets it to -1.
                Plate.timeModeLaneIds[i] = customer;
            }
            i++;
        }
        for (FoodItem f : (ArrayList<FoodItem>) this.board.getTiles()) {
            // A ready tile gets a new index drawn from the pool. Its old index goes back to the
            // pool only after that draw.
            if (f.isReady()) {
                int number = f.tile.getIndex();
                int newnumber = this.board.drawFromPool();
                if (this.board.isAvailable(newnumber)) {
                    // Boxing the value makes remove delete that number rather than the element at
                    // that position.
                    this.board.getAvailable().remove(new Integer(newnumber));
                }
                f.setVariant(newnumber);
                f.setReady(false);
                this.board.returnToPool(number);
            }
            if (f.isVisible()) {
                // Visible tiles wobble every frame, measured from the start time set on tap.
                f.wobble(currentTime);
            }
        }
        updatePlates();
        updatePopups();
    }

    public final void startRound() {
        reset();
        this.board = new TimeModeBoard();
        view.setGameObjects(this.board);
        view.setState(2);
    }

    /**
     * Only pauses the view, and score and board stay as they are.
     */
    public final void goHome() {
        view.pauseGame();
    }

    public final int getScore() {
        return totalScore;
    }

    public final TimeModeBoard getBoard() {
        return this.board;
    }

    /**
     * Returns the field itself, so callers see and can change the same list updatePopups walks.
     */
    public final ArrayList getPopups() {
        return this.popups;
    }
}
