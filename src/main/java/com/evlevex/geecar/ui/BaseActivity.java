/*
 * Common base for the app's activities. It keeps a static list of live activities so that exitApp
 * can finish all of them, hands each activity the shared DataManager, and reports pause and resume
 * to MobclickAgent. It also offers one reusable toast and a lazily built progress dialog. Activity
 * results whose request code carries a fragment index in its upper 16 bits are routed to that
 * fragment and, recursively, to all of its child fragments.
 */
package com.evlevex.geecar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlevex.geecar.GeecarApplication;
import com.evlevex.geecar.R;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Filled in onCreate and emptied in onDestroy, so it holds every activity of this base type
     * that has been created and not yet destroyed.
     */
    public static LinkedList<Activity> mStackList = new LinkedList<>();

    /**
     * Set in onCreate from the application object, so subclasses may use it only after calling
     * super.onCreate.
     */
    protected DataManager appModel;

    /**
     * One toast per activity is reused, so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private Toast toast;
    private Dialog progressDialog;
    private AnimationDrawable progressAnimation;

    /**
     * Delivers the result to the fragment and then walks its child fragment managers depth first,
     * so nested fragments all get the same result; null entries in a child list are skipped.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits reach fragments: for a request code of 0x00020005 each fragment
        // sees 5.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
        if (childFragmentList != null) {
            for (Fragment subFragment : childFragmentList) {
                if (subFragment != null) {
                    dispatchActivityResult(subFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Finishes the activities in list order and then clears the list, so the list is empty
     * afterwards even before each onDestroy runs.
     */
    public static void exitApp() {
        for (int i = 0; i < mStackList.size(); i++) {
            mStackList.get(i).finish();
        }
        mStackList.clear();
    }

    /**
     * The dialog and its animation are built once and then reused; the dialog cannot be cancelled
     * by the user, so dismissProgressDialog must be called to close it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressAnimation = (AnimationDrawable) ((ImageView) progressDialog.findViewById(R.id.img_loading))
                    .getDrawable();
        }
        progressDialog.show();
        progressAnimation.start();
    }

    /**
     * Does nothing if the dialog was never built or is not showing, so extra calls are harmless.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressAnimation.stop();
            progressDialog.dismiss();
        }
    }

    /**
     * Routes a fragment-started result by the index in the upper bits; a request code whose upper
     * bits are zero is not dispatched to any fragment here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The upper 16 bits hold the index (plus one) of the fragment that started the request
        int index = requestCode >> 16;
        if (index != 0) {
            // The stored index is one higher than the list position, so zero can mean no fragment:
            // 0x00020005 gives 2, then position 1.
            index--;
            // An index outside the fragment list, or a missing list, is only logged rather than
            // dispatched.
            if (fragmentManager.getFragments() != null && index >= 0 && index < fragmentManager.getFragments().size()) {
                Fragment fragment = fragmentManager.getFragments().get(index);
                if (fragment == null) {
                    LogUtil.warn("BaseActivity", "Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            } else {
                LogUtil.warn("BaseActivity", "Activity result fragment index out of range: 0x"
                        + Integer.toHexString(requestCode));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, paired with removal in onDestroy, keeps mStackList in step with the
        // activity lifecycle.
        mStackList.add(this);
        appModel = ((GeecarApplication) getApplication()).getDataManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStackList.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are reported in every subclass without extra code.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Null text is ignored; otherwise the shared toast is created once with a short duration and
     * afterwards only its text changes.
     */
    public void showToast(CharSequence text) {
        if (text != null) {
            if (toast == null) {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }
}
