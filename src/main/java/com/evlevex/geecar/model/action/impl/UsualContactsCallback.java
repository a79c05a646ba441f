package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.UsualContact;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class UsualContactsCallback implements ResponseCallback {

	final UserActionImpl outer;
	final String contact;
	final String name;
	final Operation operation;

	UsualContactsCallback(final UserActionImpl outer, final String contact, final String name,
			final Operation operation) {
		this.outer = outer;
		this.contact = contact;
		this.name = name;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "addUsualContacts response:" + responseBody);
		final Response<Void> response = (Response<Void>) GsonUtil.fromJson(responseBody, new UsualContactsTypeToken(this).getType());
		if (response != null) {
			if (response.isSuccess()) {
				UsualContact usualContact = new UsualContact();
				usualContact.setContact(contact);
				usualContact.setName(name);
				outer.usualContacts.add(0, usualContact);
				outer.notifySuccess(operation, statusCode);
			} else {
				outer.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		final String logLabel = "UserActionImpl";
		LogUtil.debug(logLabel, "addUsualContacts onFailure:" + responseBody);
		outer.notifyFailure(operation, -3332, null);
	}

}
