package com.evlevex.geecar.ui.main;

class MainFlagSetter implements Runnable {
    final ActivityMain main;

    MainFlagSetter(ActivityMain activityMain) {
        this.main = activityMain;
    }

    @Override
    public void run() {
        // Only sets the flag when run; nothing in this class clears it.
        this.main.exitPending = true;
    }
}
