/*
 * Requests the next page of cars when the list stops scrolling at its last row and SubscribeAction
 * reports more to load.
 */
package com.evlevex.geecar.ui.subscribe;

import android.view.View;
import android.widget.AbsListView;

import com.evlevex.geecar.model.action.Operation;

class CarLoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ActivityCar car;

    CarLoadMoreScrollListener(ActivityCar car) {
        this.car = car;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, the last visible position must be 19. Because the check runs only when
        // scrolling stops, each stop sends at most one request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && car.subscribeAction.hasMoreCars()) {
            // While the request runs, the "all loaded" text is hidden and the loading footer is
            // shown.
            car.loadAllText.setVisibility(View.INVISIBLE);
            car.loadMoreView.setVisibility(View.VISIBLE);
            car.subscribeAction.loadMoreCars(car.serviceType, car.locationAction.getLocation().getCity(), Operation.SubscribeAction_listCar);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
