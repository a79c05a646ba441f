package com.evlevex.geecar.ui.main;

class MainFlagSetter implements Runnable {
    final ActivityMain main;

    MainFlagSetter(ActivityMain activityMain) {
        this.main = activityMain;
    }

    @Override
    public void run() {
        // Ends the press-again-to-exit window, so a later back press only arms it again.
        this.main.exitPending = false;
    }
}
