/*
 * Wraps a TimeModeView so that running this task calls drawFrame on it.
 */
package com.zenvonia.restaurant;

final class TimeModeRefreshTask implements Runnable {
    private TimeModeView view;

    TimeModeRefreshTask(TimeModeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.drawFrame();
    }
}
