package com.zenvonia.cooking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

/**
 * Draws a bar cropped by progress, an icon and the level shared by every instance.
 */
public final class ScoreDrawable extends DrawableObject {

    public ScoreDrawable() {
        progress = 0;
        levelPaint = new Paint();
        levelPaint.setARGB(255, 236, 135, 14);
    }

    /**
     * The level is static, so setting it changes what every ScoreDrawable shows.
     */
    public static void setLevel(int i) {
        level = i;
    }

    public final void updateBitmap() {
        // Crops to progress of the frame width; createBitmap rejects a zero width, so progress
        // must be above 0 and frame set first.
        bitmap = Bitmap.createBitmap(TextureLoader.progressBar,
                0,
                0,
                (int) (progress * frame.width()),
                (int) frame.height());
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, frame.left, frame.top, null);
        }
        // Positions are design units times GameConfig.scale, shifted by GameConfig.offsetX and
        // GameConfig.offsetY.
        float iconX = 368F * GameConfig.scale + GameConfig.offsetX;
        float iconY = 12F * GameConfig.scale + GameConfig.offsetY;
        canvas.drawBitmap(TextureLoader.levelIcon, iconX, iconY, null);
        String levelStr = String.valueOf(level);
        float textX = 429F * GameConfig.scale + GameConfig.offsetX;
        float textY = 30F * GameConfig.scale + GameConfig.offsetY;

        // Reapplied each draw so the text follows the current GameConfig.scale.
        levelPaint.setTextSize(24F * GameConfig.scale);
        canvas.drawText(levelStr, textX, textY, levelPaint);
    }

    private static int level = 1;
    private Paint levelPaint;
    public float progress;
}
