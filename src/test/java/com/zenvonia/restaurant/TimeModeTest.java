/*
 * Plays time mode end to end. startGame reaches it from the chooser at level 10, builds
 * TimeModeActivity from the started intent, brings the TimeModeView surface up at 800x480 and
 * waits for loading. Most tests then drive the game logic directly: tap feeds touches to onTouch,
 * and step feeds update a clock the test owns, so play moves only when a test says. Drawing tests
 * instead give the view a BitmapHolder surface and move the shadow system clock. The fields game,
 * view and now hold one game's state and are set afresh by startGame and play.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Plate;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** Time mode as the chooser starts it, played through its controller's touches. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so the view's wall clock is the host's clock that a test can move
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.zenvonia.restaurant")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeModeTest {
    private ActivityController<TimeModeActivity> game;
    private TimeModeView view;
    /**
     * The time passed to update, in ms; play starts it at 1000 and only step moves it, apart from
     * the system clock.
     */
    private long now;

    /** Chooser at level 10, the time card; the host brings the surface up and loading ends. */
    private void startGame() throws InterruptedException {
        RestaurantActivity menu = MainMenuTest.openChooser(10);
        menu.findViewById(R.id.choose_time_mode).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        game = Robolectric.buildActivity(TimeModeActivity.class, intent).setup();
        view = (TimeModeView) game.get().findViewById(98);
        // waitFor polls up to 500 times, 20 ms apart, idling the main looper each time, and fails
        // if loadingFinished is still false.
        Host.surfaceUp(view, 800, 480);
        Host.waitFor(() -> view.loadingFinished);
        // the first frame, 16 ms after loading
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Starts a game and closes the first run's help. */
    private void play() throws InterruptedException {
        startGame();
        // On the first run help shows in state 1; a tap at the centre closes it, and state 2 is
        // play.
        tap(400, 240);
        assertEquals(2, view.getState());
        // Starts the test clock at 1000 and runs one update with no time passed, so later steps
        // count from this base.
        now = 1000;
        step(0);
    }

    private void tap(float x, float y) {
        view.getGameLogic().onTouch(x, y);
    }

    private void step(long ms) {
        // Moves the test clock by ms and runs one update with it, so plates and timers move only
        // as far as the test steps.
        now += ms;
        view.getGameLogic().update(view, now);
    }

    private TimeModeBoard board() {
        return view.getGameObjects();
    }

    private List<Integer> tileNumbers() {
        // Keeps duplicates in board order, so frequency counts work on the result.
        List<Integer> numbers = new ArrayList<>();
        for (Object tile : board().getTiles()) {
            numbers.add(((FoodItem) tile).tile.getIndex());
        }
        return numbers;
    }

    private Plate plateInLane(int lane) {
        // Returns the first plate in that lane, or null while the lane has none.
        for (Object o : board().getPlates()) {
            if (((Plate) o).getLane() == lane) {
                return (Plate) o;
            }
        }
        return null;
    }

    private FoodItem tileWith(int number) {
        // Fails with an AssertionError when no tile carries the number, rather than returning
        // null.
        for (Object o : board().getTiles()) {
            if (((FoodItem) o).tile.getIndex() == number) {
                return (FoodItem) o;
            }
        }
        throw new AssertionError("no tile " + number);
    }

    private void tapTile(FoodItem tile) {
        tap((tile.getFrameLeft() + tile.getFrameRight()) / 2, (tile.getFrameTop() + tile.getFrameBottom()) / 2);
    }

    @Test
    public void aFirstGameLaysOutElevenTilesFromThePoolAndOpensWithHelp() throws InterruptedException {
        startGame();
        assertEquals(1, view.getState());
        assertTrue(view.isOverlayVisible());
        List<Integer> numbers = tileNumbers();
        assertEquals(11, numbers.size());
        // Numbers run from 1 to 16, and none shows on more than two of the eleven tiles.
        for (int n = 1; n <= 16; n++) {
            int copies = java.util.Collections.frequency(numbers, n);
            assertTrue(copies <= 2);
            // available holds exactly the numbers not on the board
            assertEquals(copies == 0, board().isAvailable(n));
        }
        tap(400, 240);
        assertEquals(2, view.getState());
    }

    @Test
    public void servingBothWantedNumbersScores200AndRefreshesTheTiles() throws InterruptedException {
        play();
        // 2500 ms of play brings the first plate into lane 0 in state 2, waiting for two different
        // numbers.
        step(2500);
        Plate plate = plateInLane(0);
        assertEquals(2, plate.getState());
        List<Integer> wanted = new ArrayList<>(plate.getHits());
        assertEquals(2, wanted.size());
        assertNotEquals(wanted.get(0), wanted.get(1));
        FoodItem first = tileWith(wanted.get(0));
        // Selecting a tile, then tapping near the plate's top-right corner, serves that number and
        // removes it from the plate's hits.
        tapTile(first);
        tap(plate.getBoundsRight() - 5, plate.getTopEdge() + 5);
        assertEquals(1, plate.getHits().size());
        FoodItem second = tileWith(wanted.get(1));
        tapTile(second);
        // the order box: orderDialog-sized, left of the plate, bottom-aligned
        tap(plate.getLeftEdge() - 10, plate.getBoundsBottom() - 5);
        assertTrue(plate.getHits().isEmpty());
        // One 16 ms update turns the emptied plate to state 3, scores 200 for the two numbers,
        // frees lane 0 to -1 and refills the board to eleven tiles.
        step(16);
        assertEquals(3, plate.getState());
        assertEquals(200, view.getGameLogic().getScore());
        assertEquals(-1, Plate.timeModeLaneIds[0]);
        assertEquals(11, tileNumbers().size());
    }

    @Test
    public void theHudReadsOnTheBackgroundAndShowsOverGuestsInEveryLane() throws Exception {
        play();
        Host.BitmapHolder surface = new Host.BitmapHolder();
        // With this holder, drawFrame paints into an 800x480 bitmap the test can read.
        view.holder = surface;
        // Each pass moves the system clock 500 ms and draws a frame, up to 60 passes or 30 s,
        // until lane 3 has a waiting plate; by then all four lanes hold one.
        for (int i = 0; i < 60 && !(plateInLane(3) != null && plateInLane(3).getState() == 2); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            view.drawFrame();
        }
        assertEquals(4, board().getPlates().size());
        surface.save("time-guests");
        Host.assertHudBandClearOf(surface.bitmap, board().getPlates());
        // the pause button at (745,10), over the last lane's guest
        assertEquals(TextureLoader.pauseButton.getPixel(3, 20), surface.bitmap.getPixel(748, 30));
        // Sampled inside the HUD band; yellow, red and white text each need a contrast ratio of at
        // least 3 against it.
        int background = surface.bitmap.getPixel(66, 20);
        for (int text : new int[] { 0xffffff00, 0xffff0000, 0xffffffff }) {
            assertTrue(Host.contrast(text, background) >= 3);
        }
    }

    @Test
    public void aPlateLeftTooLongDropsWithNoScore() throws InterruptedException {
        play();
        step(2500);
        Plate plate = plateInLane(0);
        // At most 130 steps of 500 ms, or 65 s, until the plate leaves state 2; it must drop to 3
        // unserved, so the score stays 0.
        for (int i = 0; i < 130 && plate.getState() == 2; i++) {
            step(500);
        }
        assertEquals(3, plate.getState());
        assertEquals(0, view.getGameLogic().getScore());
    }

    @Test
    public void theClockRuns120SecondsOfPlayNotCountingAPause() throws Exception {
        play();
        Host.BitmapHolder surface = new Host.BitmapHolder();
        view.holder = surface;
        view.drawFrame();
        // The clock runs on wall time: 60 s of play, then 100 s paused, then 62 s more, which
        // makes 122 s of play, past the 120 s limit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        view.drawFrame();
        view.pauseGame();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        view.drawFrame();
        surface.save("time-pause");
        view.resumeGame();
        view.drawFrame();
        // Still in play after 160 s of wall time, so the paused 100 s did not count.
        assertEquals(2, view.getState());
        surface.save("time-play");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(62));
        view.drawFrame();
        assertEquals(3, view.getState());
        view.drawFrame();
        surface.save("time-over");

        // Restart: message 8 brings a new round on a new board, laid out
        TimeModeBoard before = board();
        // The tap at (430,343) on the game-over screen restarts; idling 150 ms delivers the posted
        // restart.
        tap(420 + 10, 333 + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2, view.getState());
        // Compared by reference: the restart must build a new board object, not reset the old one.
        assertTrue(board() != before);
        assertEquals(11, tileNumbers().size());
        assertEquals(0, view.getGameLogic().getScore());
    }

    @Test
    public void doneAtTheEndRecordsTheScoreAndFinishes() throws InterruptedException {
        play();
        step(2500);
        Plate plate = plateInLane(0);
        // Copies the hits, since each serve removes one number from the plate's own list.
        for (Object wanted : new ArrayList<>(plate.getHits())) {
            tapTile(tileWith((Integer) wanted));
            tap(plate.getBoundsRight() - 5, plate.getTopEdge() + 5);
        }
        step(16);
        // Sets the game-over state at once rather than waiting out the clock; the tap at (309,343)
        // then records the score and finishes.
        view.setState(3);
        tap(299 + 10, 333 + 10);
        assertTrue(game.get().isFinishing());
        // timebest1 is the top of the best-score list, so the 200 just scored lands there.
        assertEquals(200, game.get().getSharedPreferences("doodle_mobile_restaurant", 0).getInt("timebest1", 0));
        // Destroying the game activity sets canChooseMode back to true.
        game.pause().stop().destroy();
        assertTrue(RestaurantActivity.canChooseMode);
    }

    @Test
    public void backAndThePauseMenuPauseResumeToggleSoundShowHelpRestartAndLeave() throws InterruptedException {
        play();
        // Back toggles pause: state 1 on the first press, state 2 on the second.
        game.get().onBackPressed();
        assertEquals(1, view.getState());
        game.get().onBackPressed();
        assertEquals(2, view.getState());

        // The pause button at (760,20) also pauses; in the pause menu (40,380) turns sound off and
        // (158,380) shows help after 150 ms, and any tap then closes help and resumes.
        tap(760, 20);
        assertEquals(1, view.getState());
        tap(30 + 10, 370 + 10);
        assertFalse(RestaurantActivity.playSound);
        tap(148 + 10, 370 + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(view.isOverlayVisible());
        tap(100, 100);
        assertEquals(2, view.getState());

        tap(760, 20);
        TimeModeBoard before = board();
        // (99,135) restarts on a new board; (99,260) below leaves and finishes the activity.
        tap(89 + 10, 125 + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(board() != before);
        assertEquals(2, view.getState());

        tap(760, 20);
        tap(89 + 10, 250 + 10);
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void aServedTileTakesANewNumberFromThePoolAndOthersAreNotServed() throws InterruptedException {
        play();
        // before the second plate comes: a plate still wanting the number would keep the tile
        step(1500);
        Plate plate = plateInLane(0);
        List<Integer> wanted = new ArrayList<>(plate.getHits());
        // a number no plate wants: nothing is served and the tile keeps its number
        FoodItem other = null;
        // Keeps the last tile with an unwanted number; at most four of the eleven tiles carry one
        // of two wanted numbers, so one is found.
        for (Object o : board().getTiles()) {
            if (!wanted.contains(((FoodItem) o).tile.getIndex())) {
                other = (FoodItem) o;
            }
        }
        tapTile(other);
        tap(plate.getBoundsRight() - 5, plate.getTopEdge() + 5);
        assertEquals(wanted, plate.getHits());
        // Not ready: the unwanted tile was not served.
        assertFalse(other.isReady());

        FoodItem served = tileWith(wanted.get(0));
        tapTile(served);
        tap(plate.getBoundsRight() - 5, plate.getTopEdge() + 5);
        assertEquals(wanted.subList(1, 2), plate.getHits());
        // A served tile is ready until the next update gives it a new number from the pool.
        assertTrue(served.isReady());
        step(16);
        assertFalse(served.isReady());
        // the pool and the board still hold two of each number between them
        List<Integer> all = new ArrayList<>(tileNumbers());
        // pool is private, so ReflectionHelpers reads it; board and pool together must hold each
        // number from 1 to 16 exactly twice, 32 in all.
        all.addAll(org.robolectric.util.ReflectionHelpers.<List<Integer>>getField(board(), "pool"));
        for (int n = 1; n <= 16; n++) {
            assertEquals(2, java.util.Collections.frequency(all, n));
            if (!tileNumbers().contains(n)) {
                assertTrue(board().isAvailable(n));
            }
        }
    }

    @Test
    public void theTopFiveKeepsTheBestFirst() throws InterruptedException {
        startGame();
        TimeModeActivity activity = game.get();
        SharedPreferences prefs = activity.getSharedPreferences("doodle_mobile_restaurant", 0);
        // Trace: 35 goes in after 40 and pushes 10 out, giving 50 40 35 30 20; a new 20 equal to
        // the fifth leaves that list; 60 goes first and pushes 20 out.
        int[] stored = { 50, 40, 30, 20, 10 };
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 5; i++) {
            editor.putInt("timebest" + (i + 1), stored[i]);
        }
        editor.commit();
        activity.saveBestScore(35);
        activity.saveBestScore(20);
        activity.saveBestScore(60);
        StringBuilder best = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            best.append(prefs.getInt("timebest" + i, -1)).append(' ');
        }
        assertEquals("60 50 40 35 30 ", best.toString());
        // getTimeBestScore reads the first entry.
        assertEquals(60, activity.getTimeBestScore());
    }
}
