/*
 * Scroll listener for FragmentPickupRecord that requests more pickup records once the user stops
 * scrolling at the end of the list.
 */
package com.evlevex.geecar.ui.personal;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.evlevex.geecar.model.action.Operation;

class PickupRecordScrollListener implements OnScrollListener {
    final FragmentPickupRecord record;

    PickupRecordScrollListener(FragmentPickupRecord pickupRecordFragment) {
        record = pickupRecordFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * ListView.getCount() includes footer views, so the last-position test matches when the footer
     * row is in view.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next records only when scrolling has stopped on the last position and
        // hasMoreSubscribeRecords() is true. onScroll does nothing.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && record.subscribeManager.hasMoreSubscribeRecords()) {
            // The footer switches from the all-loaded text to the loading indicator before the
            // request is sent, so it shows progress while the next records load.
            record.loadAllText.setVisibility(View.INVISIBLE);
            record.loadMoreView.setVisibility(View.VISIBLE);
            record.subscribeManager.loadMoreSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
        }
    }
}
