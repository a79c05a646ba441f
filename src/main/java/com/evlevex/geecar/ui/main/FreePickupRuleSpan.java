/*
 * Makes the highlighted rule text in the caution dialog clickable. A click first dismisses the
 * dialog if it is showing, then opens the free-pickup rule web page from the fragment's activity.
 */
package com.evlevex.geecar.ui.main;

import android.text.style.ClickableSpan;
import android.view.View;

import com.evlevex.geecar.ui.other.ActivityWebView;

class FreePickupRuleSpan extends ClickableSpan {
    final FragmentPickup pickup;

    FreePickupRuleSpan(FragmentPickup fragmentPickup) {
        this.pickup = fragmentPickup;
    }

    @Override
    public void onClick(View view) {
        if (this.pickup.cautionDialog != null && this.pickup.cautionDialog.isShowing()) {
            this.pickup.cautionDialog.dismiss();
        }
        ActivityWebView.launchActivityFreePickupRule(this.pickup.getActivity());
    }
}
