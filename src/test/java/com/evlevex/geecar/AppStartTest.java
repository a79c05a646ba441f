/*
 * Checks the cold start: the splash screen hands over after exactly one second, the main screen
 * inflates its key views, a start without device-id permission still works, and an uncaught
 * exception on a background thread produces the error toast.
 */
package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evlevex.geecar.ui.main.ActivityMain;
import com.evlevex.geecar.ui.main.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashHandsOverToMainScreenAfterOneSecond() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).create().get();
        // 999 ms of looper clock is not yet enough for the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // One more millisecond reaches 1000 ms, and the main screen is started with the splash
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The main screen is built from the very intent the splash sent.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.drawerLayout));
        assertNotNull(main.findViewById(R.id.fragment_navigation));
        assertNotNull(main.findViewById(R.id.btn_subscribe_online));
        assertNotNull(main.findViewById(R.id.list_business));

        // A phone that refuses the device id still starts, and asks for cars without one.
        GeecarApplication app = (GeecarApplication) RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // onCreate runs again under the denied permission, so the config action built now has no
        // device id.
        app.onCreate();
        assertNull(app.getDataManager().getConfigAction().getDeviceId());
    }

    @Test
    public void uncaughtExceptionOnAnyThreadShowsTheErrorToast() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        worker.start();
        // join waits up to 10 s, enough for the handler's 2 s pause before the toast text is read.
        worker.join(10000);

        assertEquals("很抱歉,程序出现异常", ShadowToast.getTextOfLatestToast());
    }
}
