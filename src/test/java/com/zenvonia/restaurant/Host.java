package com.zenvonia.restaurant;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part that Robolectric leaves to a test: media files, surface callbacks, what a person sees. */
final class Host {
    /** The device has every sound file: each plays for a second. */
    static void mediaPresent() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER entry. */
    static ActivityController<RestaurantActivity> launch() {
        mediaPresent();
        // a fresh process: no submitter bound to an earlier activity, a mode may be chosen
        ScoreSubmitter.reset();
        RestaurantActivity.canChooseMode = true;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenvonia.restaurant");
        ActivityController<RestaurantActivity> controller =
                Robolectric.buildActivity(RestaurantActivity.class, launcher).setup();
        // A device gives the window focus after its first layout; Robolectric gave it before.
        return controller.windowFocusChanged(true);
    }

    /** Runs the main looper until condition holds, as background threads report to it. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** A surface that hands out a canvas on one 800x480 bitmap, as a device's surface does. */
    static final class BitmapHolder extends org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder {
        final android.graphics.Bitmap bitmap =
                android.graphics.Bitmap.createBitmap(800, 480, android.graphics.Bitmap.Config.ARGB_8888);

        @Override
        public android.graphics.Canvas lockCanvas() {
            return new android.graphics.Canvas(bitmap);
        }

        @Override
        public android.graphics.Canvas lockCanvas(android.graphics.Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(android.graphics.Canvas canvas) {
        }

        /** Leaves the last frame in target/name.png. */
        void save(String name) throws java.io.IOException {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** The contrast ratio of two opaque colours as a reader sees it: 1 (none) to 21 (black on white). */
    static double contrast(int a, int b) {
        double la = luminance(a) + 0.05, lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int argb) {
        double[] weights = { 0.2126, 0.7152, 0.0722 };
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double s = ((argb >> (16 - 8 * i)) & 0xff) / 255.0;
            sum += weights[i] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** No pixel of the frame's HUD band (above y 56) over a waiting guest has that guest's colour. */
    static void assertHudBandClearOf(android.graphics.Bitmap frame, Iterable<?> plates) {
        for (Object o : plates) {
            com.zenvonia.cooking.Plate plate = (com.zenvonia.cooking.Plate) o;
            int guest = plate.getBitmap().getPixel(55, 110);
            for (int x = (int) plate.getLeftEdge(); x < (int) plate.getBoundsRight() && x < 800; x++) {
                for (int y = (int) plate.getTopEdge(); y < 56; y++) {
                    org.junit.Assert.assertNotEquals(guest, frame.getPixel(x, y));
                }
            }
        }
    }

    /** What the device does when a view's surface comes up at w x h. */
    static void surfaceUp(SurfaceView view, int w, int h) {
        SurfaceHolder holder = view.getHolder();
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) view;
        callback.surfaceCreated(holder);
        callback.surfaceChanged(holder, 0, w, h);
    }
}
