package com.evlevex.geecar.ui.personal;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.evlevex.geecar.model.action.Operation;

class OrderListScrollListener implements OnScrollListener {
    final FragmentCarOrder order;

    OrderListScrollListener(FragmentCarOrder carOrderFragment) {
        order = carOrderFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

    // Scroll down to end of the list
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last position visible (ListView counts footers
        // in getCount) and hasMoreOrders() is true. onScroll does nothing.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && order.subscribeManager.hasMoreOrders()) {
            // Swaps the all-loaded text for the loading footer before requesting more.
            order.loadAllText.setVisibility(View.INVISIBLE);
            order.loadMoreView.setVisibility(View.VISIBLE);
            order.subscribeManager.loadMoreOrders(Operation.SubscribeAction_listOrder);
        }
    }
}
