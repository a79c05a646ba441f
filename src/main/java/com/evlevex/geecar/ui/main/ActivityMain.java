/*
 * Main screen hosting a navigation drawer and a first-run guide mask. It registers with the config
 * and user actions so a login can update the guide, and it asks for a version check on creation.
 * The mask first shows a login button for logged-out users; tapping the mask or logging in swaps
 * it for a scroll-up button, and a later tap hides the mask and records that in preferences. A
 * back press exits only if it is repeated within two seconds.
 */
package com.evlevex.geecar.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evlevex.geecar.R;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.util.PreferenceStore;
import com.wheelview.DensityUtil;

public class ActivityMain extends BaseActivity implements View.OnClickListener, ActionListener {

    private DrawerLayout drawerLayout;
    private View navigationView;
    private RelativeLayout maskLayer;
    private ImageView loginButton, scrollUpButton;

    private ConfigAction configAction;
    private UserAction userAction;

    private Handler handler;
    /**
     * Posted after the first back press; it is removed again when the second press comes in time.
     */
    private Runnable exitRunnable = new MainFlagSetter(this);
    /**
     * True from the first back press until exitRunnable runs or the activity finishes; a second
     * press while true exits.
     */
    boolean exitPending;

    /**
     * True only while the guide mask is showing the login button to a logged-out user; it marks
     * that the mask still has to move to its second step.
     */
    private boolean loginPending;

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.fragment_navigation);

        maskLayer = (RelativeLayout) findViewById(R.id.lyt_mask_layer);
        maskLayer.setOnClickListener(this);

        loginButton = (ImageView) findViewById(R.id.img_login);
        loginButton.setOnClickListener(this);

        scrollUpButton = (ImageView) findViewById(R.id.img_scroll_up);
        // Places the scroll-up button at half the screen width minus 7 dp from the left and 10 dp
        // above the bottom: on a 1080 px wide screen where 7 dp is 21 px, the left margin is 519
        // px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrollUpButton.getLayoutParams());
        layoutParams.setMargins(
                configAction.getScreenWidth() / 2 - DensityUtil.dipToPx(this, 7f),
                0, 0, DensityUtil.dipToPx(this, 10f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        scrollUpButton.setLayoutParams(layoutParams);
    }

    /**
     * A login while the guide is still at the login step makes the same swap as tapping the mask,
     * so the next mask tap hides it.
     */
    @Override
    public void onSuccess(Operation op, int reqCode) {
        switch (op) {
            case UserAction_login:
                if (loginPending) {
                    loginPending = false;
                    loginButton.setVisibility(View.GONE);
                    scrollUpButton.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void onFailure(Operation op, int reqCode, String reason) {
        switch (op) {

        }
    }

    /**
     * Opens the drawer when closed and closes it when open; called from FragmentMain's profile
     * button.
     */
    public void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.openDrawer(navigationView);
        } else {
            drawerLayout.closeDrawer(navigationView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_mask_layer:
                // The first tap on the mask swaps the login button for the scroll-up button. A tap
                // after that hides the mask for good.
                if (loginPending) {
                    loginPending = false;
                    loginButton.setVisibility(View.GONE);
                    scrollUpButton.setVisibility(View.VISIBLE);
                } else {
                    maskLayer.setVisibility(View.GONE);
                    PreferenceStore.saveGuideLayer(this, 11);
                }
                break;
            case R.id.img_login:
                startActivity(new Intent(this, ActivityLogin.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listeners added here are removed in onDestroy so the actions do not keep calling a
        // finished activity.
        configAction = appModel.getConfigAction();
        configAction.addListener(this);
        userAction = appModel.getUserAction();
        userAction.addListener(this);

        handler = new Handler();
        exitPending = false;

        // Must run after configAction is set, because the scroll-up button's margin uses the
        // config's screen width.
        initViews();

        loginPending = false;
        // A logged-in user skips the login step and sees the scroll-up button directly, so one
        // mask tap then hides the guide.
        if (PreferenceStore.shouldShowGuide(this)) {
            if (userAction.isLoggedIn()) {
                loginButton.setVisibility(View.GONE);
                scrollUpButton.setVisibility(View.VISIBLE);
            } else {
                loginPending = true;
                loginButton.setVisibility(View.VISIBLE);
                scrollUpButton.setVisibility(View.GONE);
            }
        } else {
            maskLayer.setVisibility(View.GONE);
        }

        // Sent on every creation of the screen, including recreation.
        configAction.checkVersion(Operation.ConfigAction_checkVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        configAction.removeListener(this);
        userAction.removeListener(this);
    }

    /**
     * The first back press only arms the exit and shows a hint; a second press within 2000 ms
     * cancels the pending runnable and finishes. Back presses are consumed by returning true,
     * while other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                showToast(R.string.press_again_to_exit);
                handler.postDelayed(exitRunnable, 2000);
            } else {
                handler.removeCallbacks(exitRunnable);
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
