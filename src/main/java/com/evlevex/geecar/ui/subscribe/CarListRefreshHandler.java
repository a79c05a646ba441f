/*
 * Connects pull-to-refresh on ActivityCar's list to a reload of cars for the current service type
 * and the city of the current location.
 */
package com.evlevex.geecar.ui.subscribe;

import android.view.View;

import com.evlevex.geecar.model.action.Operation;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CarListRefreshHandler implements PtrHandler {

    final ActivityCar car;

    CarListRefreshHandler(ActivityCar car) {
        this.car = car;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The reload reports under SubscribeAction_listCar, the same operation
        // CarLoadMoreScrollListener uses for further pages.
        car.subscribeAction.refreshCars(car.serviceType, car.locationAction.getLocation().getCity(), Operation.SubscribeAction_listCar);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull-down check uses carList itself rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, car.carList, header);
    }
}
