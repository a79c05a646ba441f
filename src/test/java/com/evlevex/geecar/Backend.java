/*
 * Static helpers shared by all tests. dataManager() reads the application's current manager on
 * every call, so after a restart or logout callers get the new objects; login, giveRealName and
 * bookFreePickups go through the app's own actions and then wait until the effect is visible.
 */
package com.evlevex.geecar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Test support: the backend stand-in, started once for the test JVM, and a bounded wait that lets
 * the main looper run as frames pass while the replies come in.
 */
public final class Backend {

    /**
     * Static, so one server serves every test in the JVM.
     */
    private static BackendServer server;

    private Backend() {
    }

    /**
     * The running server; the first call starts it.
     */
    public static synchronized BackendServer server() {
        // Checked under the class lock, so concurrent first calls start a single server; if
        // starting throws, server stays null and the next call tries again.
        if (server == null) {
            try {
                // The backend.data and backend.keystore system properties must be set; a missing
                // one makes Paths.get throw, reported as the IllegalStateException below.
                server = new BackendServer(Paths.get(System.getProperty("backend.data")));
                server.start(80, 443, Paths.get(System.getProperty("backend.keystore")), "changeit".toCharArray());
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return server;
    }

    public static DataManager dataManager() {
        return ((GeecarApplication) RuntimeEnvironment.getApplication()).getDataManager();
    }

    /**
     * Runs the main looper 16 ms of clock at a time, as frames would, until done holds; fails
     * after about 20 s of real time. Self-posting animations end, since the clock moves on
     * between the steps.
     */
    public static void await(String what, BooleanSupplier done) {
        // done is checked before each step, so a condition already true runs no frame. At the
        // limit, 4001 steps with 5 ms sleeps are about 20 s of real time and 64 s of looper clock.
        for (int step = 0; !done.getAsBoolean(); step++) {
            if (step > 4000) {
                fail("timed out waiting for " + what);
            }
            frame();
            try {
                // The real pause gives other threads, such as those delivering network replies,
                // time to finish between frames.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait goes on.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void frame() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        // At most 500 tasks a frame, so a task that keeps reposting itself without delay cannot
        // hold the loop forever.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /**
     * Lets the given clock time pass, frame by frame.
     */
    public static void pass(long millis) {
        // Steps round up: pass(1000) runs 63 frames, 1008 ms.
        for (long t = 0; t < millis; t += 16) {
            frame();
        }
    }

    /**
     * Logs in through the app's own user action, with the code the server's SMS gateway sent, and
     * waits for the user and the usual contacts.
     */
    public static void login(String phone) {
        UserAction users = dataManager().getUserAction();
        // before lets the wait tell the new login's user from one already held.
        User before = users.getUser();
        boolean[] sent = {false};
        ActionListener codeSent = new ActionListener() {
            @Override
            public void onSuccess(Operation type, int successCode) {
                // |= keeps the flag once set, and successes of other operations leave it alone; a
                // failed send is ignored, so the wait then times out.
                sent[0] |= type == Operation.UserAction_obtainVericode;
            }

            @Override
            public void onFailure(Operation type, int errorCode, String message) {
            }
        };
        users.addListener(codeSent);
        users.obtainVerificationCode(phone, Operation.UserAction_obtainVericode);
        await("the SMS code", () -> sent[0]);
        // Removed before login so this listener does not outlive the helper.
        users.removeListener(codeSent);
        users.login(phone, server().lastCodeSentTo(phone), Operation.UserAction_login);
        await("the login", () -> users.isLoggedIn() && users.getUser() != before && users.isContactsLoaded());
    }

    /**
     * Gives the logged-in user a real name, as complete-info does.
     */
    public static void giveRealName(String realName) {
        UserAction users = dataManager().getUserAction();
        // The gender is always the fixed value passed here.
        users.modifyUserInfo(realName, "男", Operation.UserAction_modifyUserInfo);
        await("the real name", () -> realName.equals(users.getUser().getReal_name()));
    }

    /**
     * Books free pickups for the logged-in user, one after another, through the app's own action:
     * the i-th on 2030-01-0i at 09:30.
     */
    public static void bookFreePickups(String name, int count) {
        UserAction users = dataManager().getUserAction();
        for (int i = 1; i <= count; i++) {
            // left is read before each booking, and waiting until the count drops to it keeps the
            // bookings strictly one after another.
            int left = users.getUser().getRemainFreePickupTime() - 1;
            dataManager().getSubscribeAction().subscribePickupFree(name, users.getUser().getPhone(), true, "上海",
                    "浦东国际机场", "2030-01-0" + i + " 09:30:00", null, Operation.SubscribeAction_subscribePickupFree);
            await("booking " + i, () -> users.getUser().getRemainFreePickupTime() == left);
        }
    }
}
