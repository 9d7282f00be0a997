/*
 * Wraps a GameView so that running this task calls drawFrame.
 */
package com.zenvonia.restaurant;

final class ModeTickTask implements Runnable {
    private GameView view;

    ModeTickTask(GameView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.drawFrame();
    }
}
