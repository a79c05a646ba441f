/*
 * One shared instance, set up by init with a context, becomes the default handler for uncaught
 * exceptions while keeping the one it replaced. On a crash it logs, starts ErrorToastThread with
 * this instance, waits on the crashing thread, then passes the exception on.
 */
package com.evlevex.geecar.util;

import android.content.Context;

/**
 * App-wide crash handler: an uncaught exception on any thread shows the error toast, then goes on
 * to the handler that was installed before.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {

    private static final AppInitializer instance = new AppInitializer();

    /**
     * Package-private, so other classes in this package can read it.
     */
    Context context;

    private Thread.UncaughtExceptionHandler previousHandler;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A second init keeps the first previous handler, so a crash is not handed to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.error("AppInitializer", "uncaught exception in " + thread.getName() + ": " + ex);
        new ErrorToastThread(this).start();
        // Gives the toast time to show before the previous handler ends the process.
        try {
            // The sleep runs on the crashing thread, so it also delays that thread's end by two
            // seconds.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            LogUtil.warn("AppInitializer", "interrupted while the error toast shows");
        }
        // With no earlier handler the call just returns after the wait.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
