/*
 * A press-style drawable: it shows tile 6,1 when pressed and returns to tile 6,0 once checkRelease
 * sees more than 200 ms have passed.
 */
package com.zenvonia.cooking;

public final class TimedEffect extends DrawableObject {
    public TimedEffect() {
        pressed = false;
        pressTime = 0L;
    }

    public final void press(long time) {
        pressTime = time;
        setTile(6, 1);
        pressed = true;
    }

    public final void checkRelease(long time) {
        // A pressTime of 0 counts as never pressed.
        if (pressed && pressTime != 0L && time - pressTime > 200L) {
            pressed = false;
            setTile(6, 0);
        }
    }

    private boolean pressed;

    private long pressTime;
}
