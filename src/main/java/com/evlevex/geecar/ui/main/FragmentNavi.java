/*
 * Drawer content showing the logged-in user's name, phone and remaining free pickups, with buttons
 * for the authorized account, subscription history, logout and the free pickup rules. It listens
 * to the user action and refreshes the header on login, refreshed info, logout and a change of
 * free pickup count. Account and history screens open only for a logged-in user; otherwise the
 * login screen opens. Logout goes through a confirmation dialog whose confirm listener receives
 * this fragment.
 */
package com.evlevex.geecar.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.CautionDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseFragment;
import com.evlevex.geecar.ui.other.ActivityWebView;
import com.evlevex.geecar.ui.personal.ActivityAuthorizePhone;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.ui.personal.ActivitySubscribeRecord;

public class FragmentNavi extends BaseFragment implements View.OnClickListener, ActionListener {

    private LinearLayout personalInfoLayout;

    private TextView nameText, phoneText, pickupTimesText;
    private Button logoutButton;

    /**
     * Package-visible so that same-package code such as the logout confirm listener can reach it;
     * set in onActivityCreated.
     */
    UserAction userAction;

    /**
     * Built on the first logout tap and reused for later taps.
     */
    private CautionDialog logoutDialog;

    /**
     * Reads all header fields from the user action's current user, so it must run only after the
     * views exist and userAction is set.
     */
    private void updateUserInfo() {
        if (userAction.isLoggedIn()) {
            personalInfoLayout.setVisibility(View.VISIBLE);
            nameText.setText(userAction.getUser().getReal_name());
            phoneText.setText(String.format(getString(R.string.phone_number_colon_string),
                    userAction.getUser().getPhone()));
            pickupTimesText.setText(String.format(getString(R.string.pickup_times_colon_int),
                    userAction.getUser().getRemainFreePickupTime()));
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the header's space in the layout, while the logout button is removed
            // with GONE.
            personalInfoLayout.setVisibility(View.INVISIBLE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Login and refreshed info both redraw the whole header; logout also redraws it, now hidden,
     * and confirms with a toast.
     */
    @Override
    public void onSuccess(Operation op, int reqCode) {
        switch (op) {
            case UserAction_login:
            case UserAction_refreshUserInfo:
                updateUserInfo();
                break;
            case UserAction_logout:
                updateUserInfo();
                showToast(R.string.you_have_logout);
                break;
            // Only the pickup count changes here, so just that text is reformatted instead of
            // redrawing the header.
            case UserAction_setFreePickupTime:
                pickupTimesText.setText(String.format(getString(R.string.pickup_times_colon_int),
                        userAction.getUser().getRemainFreePickupTime()));
                break;
        }
    }

    @Override
    public void onFailure(Operation op, int reqCode, String reason) {
    }

    /**
     * Runs after onCreateView, so the header views exist when updateUserInfo fills them right
     * after the listener is added.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        userAction = appModel.getUserAction();
        userAction.addListener(this);

        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authorized_account:
                // Logged-out users are sent to login instead of the account screen; the history
                // button below follows the same rule.
                if (userAction.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ActivityAuthorizePhone.class));
                } else {
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }
                break;
            case R.id.btn_subscribe_history:
                if (userAction.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ActivitySubscribeRecord.class));
                } else {
                    startActivity(new Intent(getActivity(), ActivityLogin.class));
                }
                break;
            case R.id.btn_logout:
                // The dialog's confirm action is LogoutConfirmListener; the two null arguments
                // leave those dialog options unset.
                if (logoutDialog == null) {
                    logoutDialog = new CautionDialog(getActivity(), getString(R.string.prompt),
                            getString(R.string.are_you_sure_logout),
                            null, null,
                            new LogoutConfirmListener(this), true);
                }
                logoutDialog.show();
                break;
            case R.id.txt_free_pickup_rule:
                // Opens the rules page through ActivityWebView's helper instead of building the
                // intent here.
                ActivityWebView.launchActivityFreePickupRule(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navi, container, false);

        personalInfoLayout = (LinearLayout) rootView.findViewById(R.id.lyt_personal_info);
        nameText = (TextView) rootView.findViewById(R.id.txt_name);
        phoneText = (TextView) rootView.findViewById(R.id.txt_phone);
        pickupTimesText = (TextView) rootView.findViewById(R.id.txt_pickup_times);
        rootView.findViewById(R.id.btn_authorized_account).setOnClickListener(this);
        rootView.findViewById(R.id.btn_subscribe_history).setOnClickListener(this);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);
        rootView.findViewById(R.id.txt_free_pickup_rule).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so a destroyed view stops receiving
        // user action callbacks.
        userAction.removeListener(this);
    }
}
