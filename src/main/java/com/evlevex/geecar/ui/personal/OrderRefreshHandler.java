/*
 * Pull-to-refresh handler for FragmentCarOrder; starting a refresh reloads the order list through
 * subscribeManager, tagged SubscribeAction_listOrder.
 */
package com.evlevex.geecar.ui.personal;

import android.view.View;

import com.evlevex.geecar.model.action.Operation;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderRefreshHandler implements PtrHandler {
    final FragmentCarOrder order;

    OrderRefreshHandler(FragmentCarOrder carOrderFragment) {
        order = carOrderFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        order.subscribeManager.refreshOrders(Operation.SubscribeAction_listOrder);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests order.orderList rather than the content argument, so a pull is accepted only while
        // that list sits at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, order.orderList, header);
    }
}
