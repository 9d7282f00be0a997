/*
 * Runnable that passes the LeaderView given at construction to the static LeaderView.drawFrame
 * each time it runs.
 */
package com.zenvonia.restaurant;

final class CallbackRunnable
implements Runnable {
    private LeaderView view;

    CallbackRunnable(LeaderView leaderView) {
        this.view = leaderView;
    }

    @Override
    public final void run() {
        LeaderView.drawFrame(this.view);
    }
}
