/*
 * Shared base for Robolectric tests that need the backend: a class-wide hook calls
 * Backend.server() before the first test, and a per-test hook turns it back on, so one test's
 * outage never leaks into the next. The static helpers read toasts and view text, report started
 * screens, wait for a toast, and drive the wheel dialog and the contact picker.
 */
package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.wheelview.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that talk to the backend stand-in: it runs before the app starts, and every
 * test begins with it available. It also holds the screen steps those tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void backendAvailable() {
        // Some tests switch availability off partway through; this reset makes every test start
        // with the backend reachable.
        Backend.server().setAvailable(true);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String started(Activity activity) {
        // The shadow removes the intent it returns; when no start was recorded it returns null and
        // this line throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void awaitToast(Activity activity, int stringId) {
        String text = activity.getString(stringId);
        // The text is resolved once, so every check of the condition compares the latest toast
        // with the same string.
        Backend.await(text, () -> text.equals(toast()));
    }

    /**
     * Picks the given row of the wheel dialog now showing and confirms it.
     */
    protected static void pickOnWheel(int index) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheelItem)).setCurrentItem(index);
        // The row is set before the confirm tap so that the confirm reports it; if the latest
        // dialog has no wheelItem, the line above fails with a NullPointerException.
        wheel.findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * Taps the address book and answers the pick with the given contact.
     */
    protected static void pickContact(Activity activity, Uri contact) {
        activity.findViewById(R.id.lyt_address_book).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent is handed back as the request, so the activity's result callback sees
        // its own request code, with the contact URI as the data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
    }
}
