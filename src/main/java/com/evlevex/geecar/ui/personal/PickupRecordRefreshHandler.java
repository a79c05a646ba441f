/*
 * Pull-to-refresh handler for FragmentPickupRecord; a refresh asks subscribeManager to reload the
 * pickup records, tagged SubscribeAction_listSubscribeRecords.
 */
package com.evlevex.geecar.ui.personal;

import android.view.View;

import com.evlevex.geecar.model.action.Operation;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PickupRecordRefreshHandler implements PtrHandler {
    final FragmentPickupRecord record;

    PickupRecordRefreshHandler(FragmentPickupRecord pickupRecordFragment) {
        record = pickupRecordFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        record.subscribeManager.refreshSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Checks record.recordList, not the content view passed in, so the pull starts only when
        // that list cannot scroll further up and an upward scroll inside it is not taken as a
        // refresh.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, record.recordList, header);
    }
}
