/*
 * Plays a casual game end to end. The menu's chooser starts GameActivity for a result, Robolectric
 * builds the activity with that same intent, and Host brings up the GameView's surface and waits
 * until loading ends. After that, time moves only when the test moves it: tap calls the logic's
 * onTouch directly, and step feeds update from the fake clock in now, so every timing is exact.
 * Helpers find plates, board foods and dishes in the view's Kitchen, and fillDishFor prepares the
 * first waiting order. View states seen here are 1 paused, 2 playing and 3 over.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import com.zenvonia.cooking.DrawableObject;
import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Kitchen;
import com.zenvonia.cooking.LevelTable;
import com.zenvonia.cooking.Plate;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A casual game started from the menu's chooser, played through its controller's touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CasualGameTest {
    /**
     * The menu is kept so that the game's result can later be delivered back to it.
     */
    private RestaurantActivity menu;
    private ActivityController<GameActivity> game;
    private GameView view;
    /**
     * A fake game clock in milliseconds; only step advances it.
     */
    private long now;
    private Intent gameIntent;

    /**
     * The field is static, so it is reseeded before each test and every test sees the same
     * sequence of orders.
     */
    @Before
    public void seedOrders() {
        // the first plate then wants Beef, a fresh food that goes through a pan
        ReflectionHelpers.setStaticField(LevelTable.class, "random", new Random(12));
    }

    /** Menu, chooser, Easy; the host brings the game's surface up and loading ends. */
    private void startGame() throws InterruptedException {
        menu = MainMenuTest.openChooser(0);
        menu.findViewById(R.id.choose_casual_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.casual_level1).performClick();
        // The intent is kept so that receiveResult can match the result to this request.
        gameIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup();
        view = (GameView) game.get().findViewById(99);
        Host.surfaceUp(view, 800, 480);
        // Blocks until the loading thread sets loaded; drawing or tapping earlier would find no
        // kitchen.
        Host.waitFor(() -> view.loaded);
    }

    /** Starts a game and closes the first run's help, so play runs. */
    private void play() throws InterruptedException {
        startGame();
        // A tap at the centre closes the first run's help and starts play.
        tap(400, 240);
        assertEquals(2, view.getState());
        // The clock starts at 1000, and one update at that time gives the logic its base time
        // before any step.
        now = 1000;
        step(0);
    }

    private void tap(float x, float y) {
        // Bypasses the GestureDetector; the coordinates are surface pixels on the 800x480 design
        // screen.
        view.getLogic().onTouch(x, y);
    }

    private void tap(DrawableObject o) {
        // Taps the centre of the object's bounds.
        tap((o.getLeftEdge() + o.getBoundsRight()) / 2, (o.getTopEdge() + o.getBoundsBottom()) / 2);
    }

    private void step(long ms) {
        now += ms;
        view.getLogic().update(view, now);
    }

    private Kitchen kitchen() {
        return view.getWorld();
    }

    private Plate waitingPlate() {
        for (Object o : kitchen().getPlates()) {
            // State 2 marks a plate whose guest is waiting; the helper returns the first such
            // plate, or null if there is none.
            if (((Plate) o).getState() == 2) {
                return (Plate) o;
            }
        }
        return null;
    }

    private int waitingGuests() {
        int n = 0;
        for (Object o : kitchen().getPlates()) {
            n += ((Plate) o).getState() == 2 ? 1 : 0;
        }
        return n;
    }

    private FoodItem boardFood(int id) {
        for (Object o : kitchen().getFoods()) {
            if (((FoodItem) o).tile.getIndex() == id) {
                return (FoodItem) o;
            }
        }
        // Failing here names the missing id, instead of a null showing up later in the test.
        throw new AssertionError("no board food " + id);
    }

    /** Lets the next plate arrive, then fills dish 0 with what it wants: fresh food via pan 0. */
    private Plate fillDishFor() {
        step(1);
        // The two updates give the next plate 3701 ms to arrive, and the line after needs it to be
        // waiting.
        step(3700);
        Plate plate = waitingPlate();
        // The plate's first wanted id is matched against each board food's tile index.
        FoodItem food = boardFood((Integer) plate.getHits().get(0));
        tap(kitchen().getTabs()[food.getCategory()]);
        // Gives the tab switch 100 ms before the food is tapped.
        step(100);
        tap(food);
        if (food.isFresh()) {
            tap((DrawableObject) Kitchen.getPans().get(0));
            // The food spends 7600 ms in pan 0; the serve test expects this to land at the start
            // of stage 3, fully done.
            step(1100);
            step(6500);
            tap((DrawableObject) Kitchen.getPans().get(0));
        }
        tap(kitchen().getDishes()[0]);
        // The dish needs 600 ms to report itself finished.
        step(600);
        assertTrue(kitchen().getDishes()[0].isFinished());
        return plate;
    }

    /** Taps the plate's body, away from its order box. */
    private void tapPlateBody(Plate plate) {
        // The top-right corner, inset 5 px, stays clear of the order box that sits left of the
        // plate.
        tap(plate.getBoundsRight() - 5, plate.getTopEdge() + 5);
    }

    @Test
    public void aFirstGameLoadsThenOpensPausedWithHelp() throws InterruptedException {
        startGame();
        // game_first defaults to true, so the first game opens paused with help shown.
        assertEquals(1, view.getState());
        assertTrue(view.isHintShown());
        assertEquals(3, kitchen().getDishes().length);
        assertEquals(16, kitchen().getFoods().size());
        // onResume has stored game_first as false, so the help shows only once.
        assertFalse(game.get().getSharedPreferences("doodle_mobile_restaurant", 0).getBoolean("game_first", true));
    }

    @Test
    public void everyStateDrawsAFrameOnTheDesignScreen() throws Exception {
        play();
        Host.BitmapHolder surface = new Host.BitmapHolder();
        // Swapping in a BitmapHolder makes every draw land in a bitmap that can be saved and
        // sampled.
        view.holder = surface;
        view.drawLoading();
        surface.save("casual-loading");
        fillDishFor();
        view.drawFrame();
        surface.save("casual-play");
        // the kitchen's foods show under the counter
        FoodItem beef = boardFood(1);
        // Samples a point 35 px right of and 10 px below the food's corner and expects a fixed
        // colour there, which shows the food drawn on top.
        assertEquals(0xffd83636, surface.bitmap.getPixel((int) beef.getLeftEdge() + 35, (int) beef.getTopEdge() + 10));
        view.pauseGame();
        view.drawFrame();
        surface.save("casual-pause");
        view.showGameOver(0);
        view.drawFrame();
        surface.save("casual-over");
    }

    @Test
    public void theHudReadsOnTheKitchenAndShowsOverGuestsInEveryLane() throws Exception {
        play();
        // Runs up to 400 updates of 500 ms each, that is 200 s of game time, until four guests are
        // waiting.
        for (int i = 0; i < 400 && waitingGuests() < 4; i++) {
            step(500);
        }
        Host.BitmapHolder surface = new Host.BitmapHolder();
        view.holder = surface;
        view.drawFrame();
        surface.save("casual-guests");
        Host.assertHudBandClearOf(surface.bitmap, kitchen().getPlates());
        // the level icon at (368,12) under the second lane's guest; the level number right of it
        assertEquals(TextureLoader.levelIcon.getPixel(20, 4), surface.bitmap.getPixel(388, 16));
        // The tone just right of the level number; each HUD text colour must reach a contrast of
        // at least 3 against it.
        int kitchenTone = surface.bitmap.getPixel(426, 20);
        for (int text : new int[] { 0xffffff00, 0xffff0000, 0xffffffff, 0xffec870e }) {
            assertTrue(Host.contrast(text, kitchenTone) >= 3);
        }
    }

    @Test
    public void freshFoodCooksInAPanGoesToADishAndServesAPlate() throws InterruptedException {
        play();
        Plate plate = fillDishFor();
        // The first plate sits in lane 0.
        assertEquals(Plate.laneOffsets[0], plate.getLeftEdge(), 0.01f);
        assertEquals(Integer.valueOf(1), plate.getHits().get(0));
        tapPlateBody(plate);
        assertTrue(plate.getHits().isEmpty());
        // One 16 ms frame after serving, the plate moves to state 3 and lane 0's id is cleared to
        // -1.
        step(16);
        assertEquals(3, plate.getState());
        assertEquals(-1, Plate.casualLaneIds[0]);
        // served at the start of stage 3: 100 percent done, 200 points
        assertEquals(200, view.getLogic().getScore());
    }

    @Test
    public void trashingAnEmptyDishLeavesTheFullOneToServe() throws InterruptedException {
        play();
        Plate plate = fillDishFor();
        // Selects the empty dish 1 and drops it in the trash; dish 0 must still hold exactly the
        // plate's order.
        tap(kitchen().getDishes()[1]);
        tap(kitchen().getTrash());
        step(16);
        assertEquals(plate.getHits(), kitchen().getDishes()[0].getItems());
        tap(kitchen().getDishes()[0]);
        tapPlateBody(plate);
        assertTrue(plate.getHits().isEmpty());
    }

    @Test
    public void theOrderBoxServesAndThresholdsRaiseTheLevel() throws InterruptedException {
        play();
        // Serves orders one by one until the score reaches 600, the threshold that ends level 1.
        while (view.getLogic().getScore() < LevelTable.getNextThreshold(1)) {
            assertEquals(1, view.getLogic().level);
            Plate plate = fillDishFor();
            // the order box: orderDialog-sized, left of the plate, bottom-aligned
            tap(plate.getLeftEdge() - 10, plate.getBoundsBottom() - 5);
            step(16);
            assertEquals(3, plate.getState());
        }
        assertEquals(2, view.getLogic().level);
        assertNotNull(view.getLogic().getLevelUpBanner());
    }

    @Test
    public void threeLostPlatesEndTheGameAndDoneReturnsTheLevel() throws InterruptedException {
        play();
        // Runs up to 800 updates of 500 ms with nothing served, so waiting plates are lost until
        // the game ends.
        for (int i = 0; i < 800 && view.getState() == 2; i++) {
            step(500);
        }
        assertEquals(3, view.getState());
        // Taps 10 px inside the corner at (299,333), where the game-over screen's done button
        // sits; the game then finishes with RESULT_OK and level 1.
        tap(299 + 10, 333 + 10);
        GameActivity activity = game.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("level", 0));
        // The pool is taken before destroy, so its state can still be read after release.
        android.media.SoundPool sounds = SoundManager.instance.getSoundPool();
        game.pause().stop().destroy();
        assertTrue(RestaurantActivity.canChooseMode);
        assertEquals(0, (int) ReflectionHelpers.getField(sounds, "mState")); // the pool is released
    }

    @Test
    public void pauseMenuResumesRestartsTogglesSoundShowsHelpAndAsksBeforeExit() throws InterruptedException {
        play();
        // (760,20) is the pause button at the top right, and (300,240) resumes; Back then toggles
        // between states 1 and 2.
        tap(760, 20);
        assertEquals(1, view.getState());
        tap(300, 240);
        assertEquals(2, view.getState());
        game.get().onBackPressed();
        assertEquals(1, view.getState());
        game.get().onBackPressed();
        assertEquals(2, view.getState());

        // restart: message 8 brings a new kitchen, laid out
        Kitchen before = kitchen();
        tap(760, 20);
        // The restart choice is handled on the main looper, so 150 ms of idle time lets the new
        // kitchen replace the old one.
        tap(89 + 10, 125 + 10);
        assertEquals(9, view.choice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(kitchen() != before);
        assertEquals(2, view.getState());
        assertNotNull(kitchen().getDishes()[0]);

        tap(760, 20);
        // The first tap turns sound off; the second opens help, which also needs looper time.
        tap(30 + 10, 370 + 10);
        assertFalse(RestaurantActivity.playSound);
        tap(148 + 10, 370 + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(view.isHintShown());
        tap(400, 240);
        assertEquals(2, view.getState());

        tap(760, 20);
        // Exit first asks with an AlertDialog; only its positive button finishes the activity.
        tap(89 + 10, 250 + 10);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(game.get().isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game.get()).getResultCode());
    }

    @Test
    public void aDishTakesTwoDifferentReadyFoodsAndNoFreshOne() throws InterruptedException {
        play();
        tap(kitchen().getTabs()[1]);
        step(100);
        int[] tries = { 8, 8, 11, 7 }; // lettuce, lettuce again, tomatoes, then fresh onion
        for (int id : tries) {
            tap(boardFood(id));
            tap(kitchen().getDishes()[0]);
        }
        // Only the first lettuce and the tomatoes are accepted: the repeated lettuce and the fresh
        // onion are refused.
        assertEquals("[8, 11]", kitchen().getDishes()[0].getItems().toString());
        tap(kitchen().getTabs()[2]);
        step(100);
        tap(boardFood(16));
        tap(kitchen().getDishes()[0]);
        // A food from another tab is refused as well, and the dish keeps its two items.
        assertEquals("[8, 11]", kitchen().getDishes()[0].getItems().toString());
    }

    @Test
    public void theTopFiveKeepsTheBestFirstAndTheHighestLevel() throws InterruptedException {
        play();
        GameActivity activity = game.get();
        SharedPreferences prefs = activity.getSharedPreferences("doodle_mobile_restaurant", 0);
        // Worked example: 35 goes between 40 and 30, giving 50 40 35 30 20. Then 20 is not greater
        // than the last 20, so it falls off the list. Then 60 goes first, giving 60 50 40 35 30.
        // The level becomes max(3,7)=7, then 7, then 9.
        int[] stored = { 50, 40, 30, 20, 10 };
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 5; i++) {
            editor.putInt("gamebest" + (i + 1), stored[i]);
        }
        editor.putInt("level", 7).commit();
        activity.saveProgress(35, 3);
        activity.saveProgress(20, 4);
        activity.saveProgress(60, 9);
        StringBuilder best = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            best.append(prefs.getInt("gamebest" + i, -1)).append(' ');
        }
        assertEquals("60 50 40 35 30 ", best.toString());
        assertEquals(9, prefs.getInt("level", 0));
        assertEquals(60, activity.getBestScore());
    }

    @Test
    public void leavingStoresTheScoreAndLevelTenUnlocksTheTimeCard() throws InterruptedException {
        play();
        SharedPreferences prefs = game.get().getSharedPreferences("doodle_mobile_restaurant", 0);
        // With nothing stored yet, 300 becomes the best score.
        game.get().saveProgress(300, 10);
        assertEquals(300, prefs.getInt("gamebest1", 0));
        assertEquals(300, game.get().getBestScore());
        Intent result = new Intent().putExtra("level", 10);
        // Returning level 10 to the menu swaps the time-mode button to its unlocked drawable.
        shadowOf(menu).receiveResult(gameIntent, Activity.RESULT_OK, result);
        ImageView time = menu.findViewById(R.id.choose_time_mode);
        assertEquals(R.drawable.time_mode_btn, shadowOf(time.getDrawable()).getCreatedFromResId());
    }
}
