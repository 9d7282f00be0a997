/*
 * Pins the casual game's rules to worked numbers: LevelTable's spawn delays, multipliers and score
 * thresholds by level and difficulty, Plate's score from its entries, and a FoodItem's stage and
 * doneness over time. GameConfig.difficulty is static and shared between tests, so easy() puts it
 * back to 1 around every test. The cooking test loads the game textures at scale 1 for an 800x480
 * screen before it builds a FoodItem.
 */
package com.zenvonia.cooking;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the casual game rests on: level table, plate scores, cooking stages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CookingRulesTest {

    /**
     * The method runs both before and after each test, so a test that ends at difficulty 3 cannot
     * leak into the next one.
     */
    @Before
    @After
    public void easy() {
        GameConfig.difficulty = 1;
    }

    @Test
    public void costsShortenWithLevelAndDifficultyAndDecayPastTen() {
        // Delays are in milliseconds. They fall steeply up to level 10 (30000 down to 5000), then
        // slowly: 4500 at level 20 and 500 at level 500.
        assertEquals(30000, LevelTable.getSpawnDelay(1));
        assertEquals(5000, LevelTable.getSpawnDelay(10));
        assertEquals(4500, LevelTable.getSpawnDelay(20));
        assertEquals(500, LevelTable.getSpawnDelay(500));
        // Harder settings shorten level 1's delay to 7000 and then 4950, and move the multiplier
        // to 1.4 and then 0.99.
        GameConfig.difficulty = 2;
        assertEquals(7000, LevelTable.getSpawnDelay(1));
        assertEquals(1.4f, LevelTable.getMultiplier(1), 0f);
        GameConfig.difficulty = 3;
        assertEquals(4950, LevelTable.getSpawnDelay(1));
        assertEquals(0.99f, LevelTable.getMultiplier(1), 0.0001f);
    }

    @Test
    public void thresholdsFollowTheTableThenGrow2000ALevel() {
        // getThreshold gives the score needed to enter a level and getNextThreshold the score
        // needed to leave it. For example, 12000 reaches level 11 and 2000 more reaches level 12,
        // which gives 14000.
        assertEquals(0, LevelTable.getThreshold(1));
        assertEquals(600, LevelTable.getNextThreshold(1));
        assertEquals(12000, LevelTable.getNextThreshold(10));
        assertEquals(14000, LevelTable.getThreshold(12));
        for (int level = 1; level < 30; level++) {
            assertEquals(LevelTable.getThreshold(level + 1), LevelTable.getNextThreshold(level));
        }
        // difficulty does not move the thresholds
        GameConfig.difficulty = 3;
        assertEquals(600, LevelTable.getNextThreshold(1));
    }

    /**
     * Entries alternate a Boolean and a number, and each pair goes to addScoreEntry; score(true,
     * 0.8f) adds one entry, and the test expects 160 from it.
     */
    private static int score(Object... entries) {
        Plate plate = new Plate();
        for (int i = 0; i < entries.length; i += 2) {
            plate.addScoreEntry((Boolean) entries[i], ((Number) entries[i + 1]).floatValue());
        }
        return plate.getScore();
    }

    @Test
    public void plateScoresByWhatWasCookedAndHowWell() {
        assertEquals(340, score(true, 0.5f, true, 1f));
        assertEquals(300, score(true, 0.5f, false, 1));
        assertEquals(280, score(false, 1, true, 0.4f));
        assertEquals(375, score(false, 1, false, 1));
        assertEquals(160, score(true, 0.8f));
        assertEquals(160, score(false, 1));
        assertEquals(0, score());
    }

    @Test
    public void foodCooksThroughFourStagesAndLosesDonenessPastTheBestMoment() {
        // A scale of 1 keeps texture sizes equal to the design screen that the timings were
        // measured on.
        GameConfig.scale = 1f;
        TextureLoader.loadGameBackground(RuntimeEnvironment.getApplication(), 800, 480);
        TextureLoader.loadGameAllScale(RuntimeEnvironment.getApplication(), 1f, new Handler(Looper.getMainLooper()));
        FoodItem beef = new FoodItem();
        beef.setTile(4, 1);
        // Setting startTime to 0 makes each updateCooking argument the time since cooking began.
        beef.startTime = 0;
        int[][] expected = { // time, stage, done percent
                { 650, 1, 100 }, { 3250, 2, 60 }, { 6600, 3, 100 }, { 9200, 3, 57 }, { 11700, 4, 10 } };
        for (int[] e : expected) {
            beef.updateCooking(e[0]);
            assertEquals(e[1], beef.stage);
            assertEquals(e[2], beef.getDonePercent());
        }
        // Once the food is used, its doneness reads 100 again.
        beef.markUsed();
        assertEquals(100, beef.getDonePercent());
    }
}
