/*
 * Runs the pickup screen. onCreateView wires the call row and subscribe button to onClick and
 * registers the fragment with the user action, and onDestroyView undoes that registration.
 * Subscribing passes through a chain of checks: login, a completed real name, then remaining free
 * pickups. When no pickups remain locally, the user is refreshed, and onSuccess checks the count
 * again before either subscribing or showing a caution dialog. The call row shows a confirm dialog
 * whose listener either dials at once or asks for the call permission, which
 * onRequestPermissionsResult answers. Helper listener classes in this package read the
 * package-visible scrollArrows and cautionDialog fields.
 */
package com.evlevex.geecar.ui.main;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.CautionDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseFragment;
import com.evlevex.geecar.ui.personal.ActivityCompleteInfo;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.ui.subscribe.ActivitySubscribe;
import com.evlevex.geecar.util.BitmapUtil;

/**
 * 接机
 */
public class FragmentPickup extends BaseFragment  implements View.OnClickListener, ActionListener {

    private ImageView imgBackground;
    private Button subscribeButton;
    /**
     * Package-visible so the arrow update listeners can set its rotation; it is assigned in
     * onCreateView.
     */
    ImageView scrollArrows;
    private UserAction userManager;
    /**
     * Built on the first out-of-pickups result and reused afterwards; package-visible so the
     * dismiss listener and the rule span can close it.
     */
    Dialog cautionDialog;
    /**
     * Each animator is created on first use in rotateArrow and then reused, so its update listener
     * is added only once.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    @Override
    public void onSuccess(Operation action, int status) {
        switch (action){
            // Only the refresh started from the subscribe button is handled here; other operations
            // reported to this listener are ignored.
            case UserAction_refreshUserInfo_forSubscribeFreePickup:
                dismissProgressDialog();
                // Checks again with the refreshed user: a positive count opens subscription, while
                // zero or less shows the caution dialog.
                if(userManager.getUser().getRemainFreePickupTime()>0)
                    startActivity(new Intent(getActivity(), ActivitySubscribe.class));
                else{
                    if(cautionDialog == null){
                        cautionDialog = new Dialog(getActivity(), R.style.caution_dialog);
                        cautionDialog.setContentView(R.layout.dialog_vip_unauthenticate);
                        TextView txtCaution = (TextView) cautionDialog.findViewById(R.id.txt_caution);
                        txtCaution.setClickable(true);
                        String sText = getString(R.string.subscribe_fail_for_no_times);
                        SpannableString spanString = new SpannableString(sText);
                        // Both spans cover characters 70 to 82 of the message, so the string
                        // resource must be at least 82 characters long or setSpan throws; the
                        // clickable span opens the rule page.
                        spanString.setSpan(new FreePickupRuleSpan(this), 70, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_gold));
                        spanString.setSpan(colorSpan, 70, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtCaution.setText(spanString);
                        // A transparent highlight hides the press colour on the clickable span,
                        // and LinkMovementMethod is what delivers clicks to that span.
                        txtCaution.setHighlightColor(Color.TRANSPARENT);
                        txtCaution.setMovementMethod(LinkMovementMethod.getInstance());
                        cautionDialog.findViewById(R.id.lyt_single_btn).setOnClickListener(new DismissDialogListener(this));
                    }
                    cautionDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Operation action, int status, String message) {
        switch (action){
            // Hides the progress dialog shown before the refresh and shows the failure message as
            // a toast.
            case UserAction_refreshUserInfo_forSubscribeFreePickup:
                dismissProgressDialog();
                showToast(message);
                break;
            default:
                break;
        }
    }


    /**
     * Animates the arrow over 500 ms: true turns it from 180 back to 0 degrees, and false turns it
     * from 0 to 180.
     */
    public void rotateArrow(boolean isExpand){
        if(isExpand){
            if(collapseAnimator == null){
                collapseAnimator = ValueAnimator.ofFloat(180f, 0);
                collapseAnimator.setTarget(scrollArrows);
                collapseAnimator.setDuration(500);
                collapseAnimator.addUpdateListener(new ArrowCollapseListener(this));
            }
            collapseAnimator.start();
        }else{
            if(expandAnimator == null){
                expandAnimator = ValueAnimator.ofFloat(0, 180f);
                expandAnimator.setTarget(scrollArrows);
                expandAnimator.setDuration(500);
                expandAnimator.addUpdateListener(new ArrowExpandListener(this));
            }
            expandAnimator.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lyt_call:
                // The confirm dialog carries CallConfirmListener, which dials directly when the
                // call permission is held and otherwise requests it with code 534.
                new CautionDialog(getActivity(), getString(R.string.prompt), getString(R.string.contact_customer_service_hint),
                        null,
                        null,
                        new CallConfirmListener(this), true).show();
                break;
            case R.id.btn_subscribe_online:
                // Order of checks: a user who is not logged in goes to login, an empty real name
                // goes to completing info, and only then is the free pickup count checked locally.
                if(userManager.isLoggedIn()){
                    if(TextUtils.isEmpty(userManager.getUser().getReal_name()))
                        startActivity(new Intent(getActivity(), ActivityCompleteInfo.class));
                    else{
                        if(userManager.getUser().getRemainFreePickupTime()>0)
                            startActivity(new Intent(getActivity(), ActivitySubscribe.class));
                        else{
                            // With no pickups left locally, the user info is refreshed under its
                            // own operation, so that onSuccess or onFailure can recognise this
                            // request and close the progress dialog.
                            showProgressDialog();
                            userManager.refreshUserInfo(Operation.UserAction_refreshUserInfo_forSubscribeFreePickup);
                        }
                    }
                }else
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pickup, container, false);
        userManager = appModel.getUserAction();
        // Paired with removeListener in onDestroyView, so the registration lasts only as long as
        // this view.
        userManager.addListener(this);
        imgBackground = (ImageView) rootView.findViewById(R.id.img_background);
        Bitmap background =BitmapUtil.readBitmap(getActivity(), R.mipmap.bg_home_page);
        imgBackground.setImageBitmap(background);

        rootView.findViewById(R.id.lyt_call).setOnClickListener(this);
        subscribeButton= (Button)rootView.findViewById(R.id.btn_subscribe_online);
        subscribeButton.setOnClickListener(this);
        scrollArrows = (ImageView) rootView.findViewById(R.id.img_scroll_arrows);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userManager.removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 534 matches the request code used by CallConfirmListener; any other code gets nothing
        // beyond the superclass call.
        switch (requestCode) {
            case 534: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Dials the same number as CallConfirmListener's path for an already granted
                    // permission.
                    Intent call=new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));

                    startActivity(call);

                } else {
                    // permission denied,
                    showToast(R.string.without_call_phone_permission);
                }
                break;
            }
        }
    }
}
