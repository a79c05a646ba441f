/*
 * Handles a page of free-pickup subscribe records for SubscribeActionImpl. A successful
 * Response<SubscribeRecordsResult> updates the shared subscribeRecords list, recordCursor and
 * hasMoreRecords, then notifies with status 1. Failures pass on the HTTP status with the server
 * reason or, for an unparseable body, the local query_subscribe_records_fail string.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.SubscribeRecordsResult;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class SubscribeRecordsCallback implements ResponseCallback {
	final SubscribeActionImpl subscribeAction;
	final Operation operation;
	final int cursor; // 1 means refresh, while 2,3,.. for load more

	SubscribeRecordsCallback(SubscribeActionImpl subscribeAction, int cursor,
			Operation operation) {
		this.subscribeAction = subscribeAction;
		this.cursor = cursor;
		this.operation = operation;
	}

	@Override
	public void onSuccess(int status, String content) {
		LogUtil.debug("SubscribeActionImpl",
				"listSubscribeRecords response:" + content);
		Response<SubscribeRecordsResult> response = (Response<SubscribeRecordsResult>) GsonUtil.fromJson(content,
				new SubscribeRecordsResponseType(this).getType());
		if (response != null && response.isSuccess()) {
			if (cursor == 1) { // Refresh all
				subscribeAction.recordCursor = 1;
				subscribeAction.subscribeRecords.clear();
				subscribeAction.subscribeRecords.addAll(response.getResult()
						.getFreepick_list());
				// A remaining count of 0 makes hasMoreSubscribeRecords return false; the load-more
				// methods do not check it themselves.
				subscribeAction.hasMoreRecords = response.getResult()
						.getFreepick_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			} else if (cursor == subscribeAction.recordCursor + 1) { // Load
																		// more
				subscribeAction.recordCursor = cursor;
				subscribeAction.subscribeRecords.addAll(response.getResult()
						.getFreepick_list());
				subscribeAction.hasMoreRecords = response.getResult()
						.getFreepick_remaining() > 0;
				subscribeAction.notifySuccess(operation, 1);
			}
		} else if (response == null) {
			subscribeAction.notifyFailure(operation, status,
					subscribeAction.context
							.getString(R.string.query_subscribe_records_fail));
		} else {
			subscribeAction.notifyFailure(operation, status,
					response.getReason());
		}
	}

	@Override
	public void onFailure(int status, String content) {
		LogUtil.debug("SubscribeActionImpl",
				"listSubscribeRecords onFailure:" + content);
		subscribeAction.notifyFailure(operation, -3332, null);
	}
}
