/*
 * Drives the live wallpaper under Robolectric the way the host would: each test builds the
 * service, gets its engine, then calls the engine's surface, visibility and frame methods
 * directly. Private engine state (background, tiles, scale, sprite list and frame callback) is
 * read through reflection. Whether the frame loop runs is judged by whether that callback is
 * queued on the service's handler. The sprite tests use Robolectric's clock, so the test sets the
 * time that passes between frames.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper as the host runs it: the service, its engine and the engine's frames. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private CubeWallpaper1 service;
    private CubeWallpaperEngine engine;

    @Before
    public void createEngine() {
        // create() runs the service's onCreate before onCreateEngine is asked for an engine,
        // matching the host's order.
        service = Robolectric.buildService(CubeWallpaper1.class).create().get();
        WallpaperService.Engine created = service.onCreateEngine();
        engine = (CubeWallpaperEngine) created;
    }

    private boolean frameLoopRunning() {
        Runnable frame = ReflectionHelpers.getField(engine, "frameCallback");
        // This is true only while that exact Runnable instance waits on the service's handler, so
        // a stopped loop shows up as the callback no longer being queued.
        return service.handler.hasCallbacks(frame);
    }

    private ArrayList<ItemInfo> sprites() {
        // This returns the engine's own list, so sprites a test adds to it are the ones the next
        // updateSprites call moves and prunes.
        return ReflectionHelpers.getField(engine, "sprites");
    }

    @Test
    public void surfaceLoadsStretchedBackgroundScaledTilesAndStartsTheLoop() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1280, 720);
        Bitmap background = ReflectionHelpers.getField(engine, "background");
        Bitmap[] tiles = ReflectionHelpers.getField(engine, "tiles");
        assertEquals(1280, background.getWidth());
        assertEquals(720, background.getHeight());
        assertEquals(16, tiles.length);
        assertEquals(112, tiles[0].getWidth());
        assertTrue(frameLoopRunning());
    }

    @Test
    public void aWideSurfaceScalesTilesByItsHeight() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1600, 480);
        // Scale follows the height, so a height of 480 gives exactly 1.0 whatever the width, while
        // the background still stretches to the full 1600.
        assertEquals(1.0f, (float) ReflectionHelpers.getField(engine, "scale"), 0f);
        assertEquals(1600, ((Bitmap) ReflectionHelpers.getField(engine, "background")).getWidth());
    }

    @Test
    public void hidingAndDestroyingStopTheLoopAndShowingRestartsIt() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
        engine.onVisibilityChanged(false);
        assertFalse(frameLoopRunning());
        engine.onVisibilityChanged(true);
        assertTrue(frameLoopRunning());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertFalse(frameLoopRunning());
    }

    @Test
    public void framesKeepFourSpritesMovingByElapsedOverFiveAtMostTenPixels() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
        engine.updateSprites();
        assertEquals(4, sprites().size());
        for (ItemInfo sprite : sprites()) {
            // the first step is capped at 50 ms: 10 px from the -40 start
            assertEquals(-30, sprite.horizontal ? sprite.positionX : sprite.positionY);
        }
        // Moving the clock by exactly 20 ms makes the step 20 / 5 = 4 px, so each sprite goes from
        // -30 to -26.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        engine.updateSprites();
        for (ItemInfo sprite : sprites()) {
            assertEquals(-26, sprite.horizontal ? sprite.positionX : sprite.positionY);
        }
    }

    @Test
    public void offScreenSpritesGoOnlyWhileMoreThanTwoRemain() {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1280, 720);
        ArrayList<ItemInfo> sprites = sprites();
        sprites.add(new ItemInfo(engine, 900, 10, true, 0)); // still on this wide surface
        for (int i = 0; i < 3; i++) {
            sprites.add(new ItemInfo(engine, 1300, 10, true, 0));
        }
        // Trace: the sprite at 900 moves the capped 10 px to 910, and the three at 1300 move to
        // 1310, past the 1280 edge. Two of them go (4 to 3 to 2 sprites), and the third stays
        // because only two remain. The list is then refilled to four with sprites not past 1280.
        engine.updateSprites();
        int offScreen = 0;
        for (ItemInfo sprite : sprites) {
            if (sprite.positionX > 1280) {
                offScreen++;
            }
        }
        assertEquals(1, offScreen);
        // The on-screen sprite is still at index 0, so it was neither removed nor pushed down the
        // list.
        assertEquals(910, sprites.get(0).positionX);
        assertEquals(4, sprites.size());
    }
}
