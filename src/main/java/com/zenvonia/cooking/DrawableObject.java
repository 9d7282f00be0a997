/*
 * Base drawable for the game: a tile bitmap drawn stretched into a bounds rectangle, with a frame
 * rectangle for its layout slot, a grid Cell and a visibility flag. setTile picks the image
 * through TextureLoader, the setBounds and setFrame methods place it, and draw paints it,
 * reloading the image if it was recycled. The scaled setters map the origin through
 * GameConfig.scale and the offsets but add width and height unscaled.
 */
package com.zenvonia.cooking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

public class DrawableObject {

    public DrawableObject() {
        tag = "DrawableObject";
        drawCount = 0;
        bounds = new RectF();
        frame = null;
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
    }

    /**
     * The frame is copied from the first bounds only; later calls move bounds and leave the frame
     * where it was.
     */
    public final void setBounds(float left, float top, float width, float height) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
        if (frame == null) {
            frame = new RectF(bounds);
        }
    }

    /**
     * One ItemKey is kept per object and edited in place, so a reference held to tile follows
     * later setTile calls; the bitmap is fetched again on every call.
     */
    public final void setTile(int type, int index) {
        if (tile == null) {
            tile = new ItemKey(type, index);
        }
        if (tile.getType() != type) {
            tile.setType(type);
        }
        if (tile.getIndex() != index) {
            tile.setIndex(index);
        }
        bitmap = TextureLoader.getTile(type, index);
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn until setTile has been called.
        if (tile != null) {
            // A recycled bitmap cannot be drawn, so it is reloaded from the tile key first.
            if (bitmap == null || bitmap.isRecycled()) {
                Log.d(tag, (new StringBuilder()).append("tile has been recycled: ").append(tile.getType()).append(" ").append(tile.getIndex()).toString());
                bitmap = TextureLoader.getBitmap(tile);
            }
            drawCount++;
            // A null source rectangle draws the whole bitmap, stretched to fill bounds.
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }


    /**
     * This starts false, and draw here does not consult it.
     */
    protected boolean visible;
    private final String tag;
    private int drawCount;
    protected RectF bounds;
    /**
     * The frame is the layout slot and bounds is the drawn area; they differ for type 4 tiles
     * placed by setFrame, or after setBounds moves bounds alone.
     */
    protected RectF frame;
    protected Bitmap bitmap;
    protected Paint borderPaint;
    protected Cell cell;
    public ItemKey tile;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Only the origin is scaled and offset: with scale 1.5 and offsetX 10, x 100 gives a left edge
     * of 160, while width is added as given.
     */
    public final void setBoundsScaled(float x, float y, float width, float height) {
        bounds.left = (GameConfig.scale * x) + GameConfig.offsetX;
        bounds.top = (GameConfig.scale * y) + GameConfig.offsetY;
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
        if (frame == null)
            frame = new RectF(bounds);
    }

    /**
     * An existing Cell is moved in place rather than replaced, so a Cell returned earlier by
     * getCell changes too.
     */
    public final void setCell(int row, int column) {
        if (cell == null) {
            cell = new Cell(row, column);
            return;
        } else {
            cell.row = row;
            cell.column = column;
            return;
        }
    }

    /**
     * setTile must be called first, since this reads tile.getType. The frame position is scaled
     * like setBoundsScaled, and its size is taken as given.
     */
    public final void setFrame(float x, float y, float width, float height) {
        if (frame == null) {
            frame = new RectF();
        }
        frame.left = (GameConfig.scale * x) + GameConfig.offsetX;
        frame.top = (GameConfig.scale * y) + GameConfig.offsetY;
        frame.right = frame.left + width;
        frame.bottom = frame.top + height;
        // type 4 tiles keep their bitmap size, centred in the frame
        if (tile.getType() == 4) {
            // For example, a frame 100 wide and a bitmap 60 wide give bounds.left = frame.left +
            // 20, and the bounds are 60 wide.
            bounds.left = frame.left + (width - TextureLoader.getFirstTile(tile.getIndex()).getWidth()) * 1.0F / 2.0F;
            bounds.top = frame.top + (height - TextureLoader.getFirstTile(tile.getIndex()).getHeight()) * 1.0F / 2.0F;
            bounds.right = bounds.left + TextureLoader.getFirstTile(tile.getIndex()).getWidth();
            bounds.bottom = bounds.top + TextureLoader.getFirstTile(tile.getIndex()).getHeight();
        } else {
            bounds.left = frame.left;
            bounds.top = frame.top;
            bounds.right = frame.right;
            bounds.bottom = frame.bottom;
        }
    }


    public final float getFrameLeft() {
        return frame.left;
    }

    public final float getFrameRight() {
        return frame.right;
    }

    public final float getFrameTop() {
        return frame.top;
    }

    public final float getFrameBottom() {
        return frame.bottom;
    }

    public final float getBoundsLeft() {
        return bounds.left;
    }

    public final float getBoundsTop() {
        return bounds.top;
    }

    public final float getLeftEdge() {
        return bounds.left;
    }

    public final float getBoundsRight() {
        return bounds.right;
    }

    public final float getTopEdge() {
        return bounds.top;
    }

    public final float getBoundsBottom() {
        return bounds.bottom;
    }

    public boolean isVisible() {
        return visible;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final float getBoundsWidth() {
        return bounds.right - bounds.left;
    }

    public final float getBoundsHeight() {
        return bounds.bottom - bounds.top;
    }

    public final Cell getCell() {
        return cell;
    }

}
