/*
 * Dish progress indicator for a grid slot. It holds at most two item ids, a percentage and a
 * finished flag, and draws a spinning dish icon plus a percentage label. start makes it visible
 * and fixes the animation's start time; drawAnimated is then called each frame with the current
 * time. The label position depends on the cell column, so setCell must come first once items exist
 * and the percent is positive.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProgressDrawable extends DrawableObject {

    public ProgressDrawable() {
        finished = false;
        // At -1 no label is drawn, since drawAnimated only shows a percent above 0.
        percent = -1;
        label = "Dish";
        items = new ArrayList();
        items.clear();
        matrix = new Matrix();
        visible = false;
        // textPaint is static, so each new instance reconfigures the one Paint shared by all,
        // using the current GameConfig.scale.
        textPaint.setColor(Color.YELLOW);
        textPaint.setTextSize(26F * GameConfig.scale);
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);
    }

    public final void setFinished(boolean value) {
        finished = value;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean addItem(int i) {
        // The list is capped at two ids: a third call returns false and leaves the list unchanged.
        // Duplicate ids are not rejected.
        if (items.size() < 2) {
            items.add(new Integer(i));
            return true;
        } else {
            return false;
        }
    }

    public final ArrayList getItems() {
        return items;
    }

    public final boolean containsItem(int i) {
        Integer integer;
        Iterator iterator;
        iterator = items.iterator();
        while (iterator.hasNext()) {
            integer = (Integer) iterator.next();
            if (integer.intValue() == i) {
                return true;
            }
        }
        return false;
    }

    public final void setPercent(int i) {
        percent = i;
    }

    public final boolean isFull() {
        return !(items == null || items.size() < 2);
    }

    public final boolean isEmpty() {
        return items == null || items.size() <= 0;
    }

    public final void start(long time) {
        // Only the first call records the time; repeated calls keep the original start, so the
        // spin does not jump.
        if (!visible) {
            startTime = time;
            visible = true;
        }
    }

    public final void drawAnimated(Canvas canvas, long time) {
        // The icon is skipped while hidden, before the start time, or when no start time is set;
        // the label below is drawn regardless of visibility.
        if (!visible || time < startTime || startTime == 0L) {
        } else {
            // spin the icon around the centre of the bounds
            float offsetX = (float) (TextureLoader.dishIcon.getWidth() - bounds.width()) * 1.0F / 2.0F;
            float offsetY = (float) (TextureLoader.dishIcon.getHeight() - bounds.height()) * 1.0F / 2.0F;
            matrix.setTranslate(bounds.left - offsetX, bounds.top - offsetY);
            // The icon turns one degree every 15 ms around its own centre: 1500 ms after start the
            // angle is 100, and a full turn takes 5400 ms.
            matrix.postRotate((time - startTime) / 15L % 360L, (bounds.left - offsetX) + TextureLoader.dishIcon.getWidth() / 2, (bounds.top - offsetY) + TextureLoader.dishIcon.getHeight() / 2);
            canvas.drawBitmap(TextureLoader.dishIcon, matrix, null);
        }
        // At 100, the label sits 7 design units further left than for smaller values; columns
        // other than 0 to 2 get no label.
        if (percent == 100 && !isEmpty()) {
            if (cell.column == 0) {
                float x = 337F * GameConfig.scale + GameConfig.offsetX;
                float y = 275F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            } else if (cell.column == 1) {
                float x = 275F * GameConfig.scale + GameConfig.offsetX;
                float y = 387F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            } else if (cell.column == 2) {
                float x = 400F * GameConfig.scale + GameConfig.offsetX;
                float y = 387F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            }
        } else if (percent > 0 && !isEmpty()) {
            if (cell.column == 0) {
                float x = 344F * GameConfig.scale + GameConfig.offsetX;
                float y = 275F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            } else if (cell.column == 1) {
                float x = 282F * GameConfig.scale + GameConfig.offsetX;
                float y = 387F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            } else if (cell.column == 2) {
                float x = 407F * GameConfig.scale + GameConfig.offsetX;
                float y = 387F * GameConfig.scale + GameConfig.offsetY;
                canvas.drawText((new StringBuilder()).append(percent).append("%").toString(), x, y, textPaint);
            }
        }
    }


    private boolean finished;
    private int percent;
    private long startTime;
    private String label;
    private ArrayList items;

    private Matrix matrix;

    private static Paint textPaint = new Paint();

}
