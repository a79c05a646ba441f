/*
 * Shows a long toast with a fixed error message on its own thread, using the owner's context.
 */
package com.evlevex.geecar.util;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {

    final AppInitializer owner;

    ErrorToastThread(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A toast needs a Looper on the thread that shows it. prepare creates that Looper, and
        // loop keeps it running, which keeps this thread alive.
        Looper.prepare();
        Toast toast = Toast.makeText(owner.context, "很抱歉,程序出现异常", Toast.LENGTH_LONG);
        toast.show();
        Looper.loop();
    }
}
