/*
 * Static tables turn a level number into game tuning: spawn delay, score multiplier, score
 * thresholds and how many items a plate gets. Levels start at 1. Difficulty 2 and 3 shift the
 * level by 5 and 10 before the spawn and multiplier lookups, but thresholds ignore difficulty.
 * Beyond the tables, the values are extrapolated.
 */
package com.zenvonia.cooking;

import com.zenvonia.restaurant.GameConfig;

import java.util.ArrayList;
import java.util.Random;

public final class LevelTable {

    /**
     * There are eleven entries so that getNextThreshold can read index i at level 10; level i
     * starts at thresholds[i - 1].
     */
    private static int[] thresholds = new int[]{
            0, 600, 1400, 2300, 3200, 4200, 5500, 6800, 8300, 10000, 12000
    };
    private static int[] spawnDelays = new int[]{
            30000, 9000, 8500, 8000, 9000, 7000, 5000, 5000, 5000, 5000
    };
    private static float[] multipliers = new float[]{
            2.0F, 1.8F, 1.5F, 1.3F, 1.5F, 1.4F, 1.2F, 1.0F, 1.0F, 1.0F
    };
    // chance in ten, per level, that a plate gets two different items
    private static float[] specialCombinationProbabilities = new float[]{
            0.0F, 0.0F, 4F, 3.0F, 4F, 5F, 6F, 7F, 8F, 9F
    };

    static {
        pool = new ArrayList();
        // One shared Random serves every static helper, so all draws come from a single sequence.
        random = new Random();
    }

    public static int randomOffset() {
        // The result is 0 up to 8 * scale exclusive. Scale must be at least 0.125 to keep the
        // bound positive, since Random.nextInt rejects zero.
        int i = (int) (8.0F * GameConfig.scale);
        return random.nextInt(i);
    }

    public static int getSpawnDelay(int i) {
        if (GameConfig.difficulty == 2) {
            i += 5;
        } else if (GameConfig.difficulty == 3) {
            i += 10;
        }
        // For example, level 3 on difficulty 2 becomes 8 and reads spawnDelays[7], which is 5000.
        if (i <= 10) {
            return spawnDelays[i - 1];
        }
        // past level 10 the value drops by 1% per level, to no less than 10%
        float factor = 1.0F - ((i - 10) * 1.0F) / 100F;
        if (factor <= 0.1F) {
            factor = 0.1F;
        }
        return (int) (factor * spawnDelays[9]);
    }

    public static void spawnItems(int i, Plate plate) {
        if (GameConfig.difficulty == 2)
            i += 5;
        else if (GameConfig.difficulty == 3) {
            i += 10;
        }
        int foodItem;
        int foodItem2;
        if (i <= 10) {
            // At shifted level 3, nextInt(10) falls below 4 for 40% of plates, which then get two
            // items. Levels 1 and 2 always get one item; above 10, plates always get two.
            if (random.nextInt(10) < specialCombinationProbabilities[i - 1]) {
                foodItem = randomItemId();
                // The second id is redrawn until it differs from the first, so a plate never gets
                // two of the same item.
                for (foodItem2 = randomItemId(); foodItem == foodItem2; foodItem2 = randomItemId()) ;
                plate.addHit(foodItem);
                plate.addHit(foodItem2);
            } else {
                plate.addHit(randomItemId());
            }
        } else {
            foodItem = randomItemId();
            for (foodItem2 = randomItemId(); foodItem == foodItem2; foodItem2 = randomItemId()) ;
            plate.addHit(foodItem);
            plate.addHit(foodItem2);
        }
    }

    public static float getMultiplier(int i) {
        if (GameConfig.difficulty == 2) {
            i += 5;
        } else if (GameConfig.difficulty == 3) {
            i += 10;
        }
        if (i <= 10) {
            return multipliers[i - 1];
        }
        // Same 1% per level decay as getSpawnDelay: level 20 gives 0.9 * 1.0 = 0.9.
        float factor = 1.0F - ((i - 10) * 1.0F) / 100F;
        if (factor <= 0.1F) {
            factor = 0.1F;
        }
        return multipliers[9] * factor;
    }

    public static int getThreshold(int i) {
        if (i <= 10) {
            return thresholds[i - 1];
        } else {
            // Past level 10, thresholds grow by 2000 a level: level 12 needs 10000 + 4000 = 14000.
            return thresholds[9] + 2000 * (i - 10);
        }
    }

    public static int getNextThreshold(int i) {
        if (i <= 10) {
            // This equals getThreshold(i + 1): level 10 gives 12000, as does getThreshold(11).
            return thresholds[i];
        } else {
            return thresholds[10] + 2000 * (i - 10);
        }
    }

    public static boolean coinFlip() {
        // Half of the 100 values pass, so true and false are equally likely.
        return random.nextInt(100) >= 50;
    }

    private static int randomItemId() {
        // Ids run from 1 to 16 inclusive.
        return 1 + random.nextInt(16);
    }

    private static ArrayList pool;
    private static Random random;
}
