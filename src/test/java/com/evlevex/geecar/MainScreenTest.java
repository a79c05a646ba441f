/*
 * Drives ActivityMain without the backend helpers. The guide mask must step through and stay
 * dismissed, and the drawer must open, close and keep taps to itself. Back must be pressed twice
 * to exit, the hotline must follow the CALL_PHONE permission, the rule link must open a titled web
 * page, and dragging must move between the pickup and business pages. Time is moved by hand: idle
 * runs the main looper's delayed work, frames adds drawing so scroll animations advance, and drag
 * builds touch sequences from both.
 */
package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevex.geecar.ui.main.ActivityMain;
import com.evlevex.geecar.ui.other.ActivityWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so that a test can recreate the same activity instead of only building new ones.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock forward, running every post that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Robolectric draws no frames: each 16 ms the window is drawn here, which runs the views'
     * computeScroll as a real frame would.
     */
    private void frames(long millis) {
        // A 1x1 bitmap is enough: the window is drawn only for its side effects, and the pixels
        // are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // For 1000 ms this loop runs 63 times, at t = 0, 16, ..., 992.
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerTogglesAndGuideMaskSteps() {
        View mask = main.findViewById(R.id.lyt_mask_layer);
        View login = main.findViewById(R.id.img_login);
        View scrollUp = main.findViewById(R.id.img_scroll_up);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, scrollUp.getVisibility());
        // The first tap on the mask swaps the login hint for the scroll-up hint; the second tap
        // hides the mask.
        mask.performClick();
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, scrollUp.getVisibility());
        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
        // A newly built activity starts without the mask, so a finished guide outlives the
        // activity that showed it.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.lyt_mask_layer).getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        View navigation = main.findViewById(R.id.fragment_navigation);
        main.findViewById(R.id.lyt_personal).performClick();
        // The drawer slides through computeScroll, so a second of drawn frames is needed before it
        // reads as open.
        frames(1000);
        assertTrue(drawer.isDrawerOpen(navigation));
        // A tap on the drawer's blank space stays in the drawer, off the pickup button beneath.
        long down = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 70, 251, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 70, 251, 0));
        idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.lyt_personal).performClick();
        frames(1000);
        assertFalse(drawer.isDrawerOpen(navigation));

        // Exit needs two back presses close together. The first only shows a toast. After 2100 ms
        // the next press counts as a first press again, while a press 1500 ms later finishes the
        // activity, so the window lies between those two spans.
        pressBack();
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(2100);
        pressBack();
        assertFalse(main.isFinishing());
        idle(1500);
        pressBack();
        assertTrue(main.isFinishing());
    }

    private void pressBack() {
        // onKeyDown is called directly, so only the activity's own key handling is exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void hotlineCallsWithThePermissionAndAsksForItWithout() {
        ShadowActivity.PermissionsRequest request = confirmHotline();
        // Only the low 16 bits are compared, because the support library packs a fragment index
        // above them when a fragment asks for permissions.
        assertEquals(534, request.requestCode & 0xffff);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.without_call_phone_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        confirmHotline();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // Once granted through the result, the same tap path starts the call.
        assertCall(shadowOf(main).getNextStartedActivity());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission already held, the call starts at once; the request that
        // confirmHotline returns is then an earlier one and goes unused.
        confirmHotline();
        assertCall(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Taps the hotline entry, confirms the dialog and returns the last permission request, which
     * comes from an earlier tap if this one asked for none.
     */
    private ShadowActivity.PermissionsRequest confirmHotline() {
        main.findViewById(R.id.lyt_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        return shadowOf(main).getLastRequestedPermission();
    }

    /**
     * Answers the permission screen the way the system does, through the activity result.
     */
    private void answerPermission(int grant) {
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // Names and results are matched by index, one CALL_PHONE entry each; answering through
        // receiveResult lets the activity reach its permission-result callback.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant});
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private static void assertCall(Intent intent) {
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:4000000000", intent.getDataString());
    }

    @Test
    public void ruleLinkOpensTheWebPageWithItsTitle() {
        main.findViewById(R.id.txt_free_pickup_rule).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());

        // The page takes its title and URL from the intent that the rule link started.
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        assertEquals(page.getString(R.string.pickup_rule), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("http://www.rentcar.example/app/freepick_rule.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void dragToBusinessPageAndBackTurnsTheArrow() {
        // A recreated screen keeps the one pickup and business page that were restored.
        main = controller.recreate().get();
        Fragment pages = main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        // Exactly two child fragments: a recreation that added fresh pages on top of the restored
        // ones would count more.
        assertEquals(2, pages.getChildFragmentManager().getFragments().size());

        View dragLayout = main.findViewById(R.id.dragLayout);
        View arrow = main.findViewById(R.id.img_scroll_arrows);
        View business = main.findViewById(R.id.lyt_business);
        // The height is read after setup's layout. Drags run between 3/4 and 1/4 of it, so with a
        // height of 800 an upward drag goes from 600 to 200.
        int height = dragLayout.getHeight();

        drag(dragLayout, height * 3 / 4, height / 4);
        assertEquals(0, business.getTop());
        drag(dragLayout, height / 4, height * 3 / 4);
        assertEquals(height, business.getTop());
        // The arrow is checked only after the return drag, turned to 180, and after the next
        // upward drag, back at 0.
        assertEquals(180f, arrow.getRotation(), 0.01f);
        drag(dragLayout, height * 3 / 4, height / 4);
        assertEquals(0, business.getTop());
        assertEquals(0f, arrow.getRotation(), 0.01f);
    }

    private void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves walk evenly to the target: from 600 to 200 they reach 560, 520, ..., 200.
        for (int i = 1; i <= 10; i++) {
            // idle also moves SystemClock forward, so each move carries a later event time than
            // the one before.
            idle(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        // After release the page settles through computeScroll, so frames are drawn until it comes
        // to rest.
        frames(1000);
    }
}
