/*
 * Launches the app through Host on an 800x480 landscape mdpi configuration with native graphics.
 * It then draws the activity's whole decor view into an ARGB bitmap and writes it out as a PNG.
 */
package com.zenvonia.restaurant;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app in its host, Robolectric as an 800x480 landscape device. It
 * launches RestaurantActivity through the launcher entry and leaves target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        View screen = Host.launch().get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the GameConfig.scale that the layout worked out, next to the path of the image.
        System.out.println("scale " + GameConfig.scale + " screenshot: " + file.getAbsolutePath());
        // Only checks that a non-empty file was written; the picture itself is left for a person
        // to look at.
        assertTrue(file.length() > 0);
    }
}
