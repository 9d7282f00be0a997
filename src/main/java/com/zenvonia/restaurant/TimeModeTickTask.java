/*
 * Wraps a TimeModeView so that running this task calls its drawLoading method.
 */
package com.zenvonia.restaurant;

final class TimeModeTickTask implements Runnable {
    private TimeModeView view;

    TimeModeTickTask(TimeModeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.drawLoading();
    }
}
