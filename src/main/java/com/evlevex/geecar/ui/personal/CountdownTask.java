/*
 * One-second tick for the verification-code button on ActivityLogin: it lowers login.countdown,
 * shows the seconds left, and re-posts itself on login.handler until the count hits zero.
 */
package com.evlevex.geecar.ui.personal;

import com.evlevex.geecar.R;

class CountdownTask implements Runnable {
    final ActivityLogin login;

    CountdownTask(ActivityLogin loginActivity) {
        login = loginActivity;
    }

    @Override
    public void run() {
        // Decrements before testing, so a count of 60 shows 59S on the first tick, and a count of
        // 1 goes straight to re-enabling the button.
        login.countdown--;
        if (login.countdown > 0) {
            login.obtainVeriCodeButton.setText(login.countdown + "S");
            login.handler.postDelayed(this, 1000);
        } else {
            login.obtainVeriCodeButton.setEnabled(true);
            login.obtainVeriCodeButton.setTextColor(login.getResources().getColor(R.color.theme_gold_pressed));
            login.obtainVeriCodeButton.setText(R.string.reobtain_verify_code);
        }
    }
}
