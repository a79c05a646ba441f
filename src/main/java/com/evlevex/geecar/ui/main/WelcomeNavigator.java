package com.evlevex.geecar.ui.main;

import android.content.Intent;

/**
 * Starts the main activity and finishes the welcome activity, so pressing back from main does not
 * return to the welcome screen.
 */
class WelcomeNavigator implements Runnable {
    final ActivityWelcome welcome;

    WelcomeNavigator(ActivityWelcome activityWelcome) {
        this.welcome = activityWelcome;
    }

    @Override
    public void run() {
        this.welcome.startActivity(new Intent(this.welcome, ActivityMain.class));
        this.welcome.finish();
    }
}
