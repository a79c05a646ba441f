package com.evlevex.geecar.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.evlevex.geecar.customView.DualCallback;

class CallConfirmListener implements DualCallback {
    final FragmentPickup pickup;

    CallConfirmListener(FragmentPickup fragmentPickup) {
        this.pickup = fragmentPickup;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // When the permission is already held the call starts at once.
        if (ContextCompat.checkSelfPermission(this.pickup.getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            this.pickup.startActivity(intent);
            return;
        }
        // Otherwise the fragment requests the permission, so the result comes back to its
        // onRequestPermissionsResult with request code 534.
        this.pickup.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 534);
    }
}
