package com.zenvonia.cooking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

/**
 * Draws a bar cropped by scale, an icon and the score shared by every instance.
 */
public final class ScoreDrawable extends DrawableObject {

    public ScoreDrawable() {
        scale = 0;
        scorePaint = new Paint();
        scorePaint.setARGB(255, 236, 135, 14);
    }

    /**
     * The score is static, so setting it changes what every ScoreDrawable shows.
     */
    public static void setScore(int i) {
        score = i;
    }

    public final void updateBitmap() {
        // Crops to scale of the frame width; createBitmap rejects a zero width, so scale must be
        // above 0 and frame set first.
        bitmap = Bitmap.createBitmap(TextureLoader.progressBar,
                0,
                0,
                (int) (scale * frame.width()),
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
        String scoreStr = String.valueOf(score);
        float textX = 429F * GameConfig.scale + GameConfig.offsetX;
        float textY = 30F * GameConfig.scale + GameConfig.offsetY;

        // Reapplied each draw so the text follows the current GameConfig.scale.
        scorePaint.setTextSize(24F * GameConfig.scale);
        canvas.drawText(scoreStr, textX, textY, scorePaint);
    }

    private static int score = 1;
    private Paint scorePaint;
    public float scale;
}
