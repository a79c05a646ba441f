/*
 * Confirm/cancel callback on ActivityAuthorizePhone that places a direct call to the hotline on
 * confirm, or first asks for CALL_PHONE when it is not granted; cancel does nothing.
 */
package com.evlevex.geecar.ui.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evlevex.geecar.customView.DualCallback;

class CallHotlineListener implements DualCallback {
    final ActivityAuthorizePhone activity;

    CallHotlineListener(ActivityAuthorizePhone authorizePhoneActivity) {
        activity = authorizePhoneActivity;
    }

    @Override public void onCancel() { }

    @Override public void onConfirm() {
        // ACTION_CALL dials without showing the dialer and needs CALL_PHONE granted at run time,
        // hence the check.
        if (ContextCompat
                .checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            activity.startActivity(intent);
        } else {
            // Only asks for the permission and places no call; Android delivers the user's answer
            // to the activity's onRequestPermissionsResult with request code 3.
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.CALL_PHONE},
                    3);
        }
    }
}
