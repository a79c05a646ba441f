/*
 * Handles the reply to adding a usual contact: the body is parsed as Response<Void> through
 * AddUsualContactTypeToken, and on success the contact is added to the user action's list before
 * its listeners hear of it.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.UsualContact;
import com.evlevex.geecar.model.http.ResponseCallback;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.util.GsonUtil;
import com.evlevex.geecar.util.LogUtil;

class AddUsualContactCallback implements ResponseCallback {

	final UserActionImpl userAction;
	final String contact;
	final String name;
	final Operation operation;

	AddUsualContactCallback(final UserActionImpl userAction, final String contact, final String name,
			final Operation operation) {
		this.userAction = userAction;
		this.contact = contact;
		this.name = name;
		this.operation = operation;
	}

	@Override
	public void onSuccess(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "addUsualContacts response:" + responseBody);
		final Response<Void> response = (Response<Void>) GsonUtil.fromJson(responseBody, new AddUsualContactTypeToken(this).getType());
		// A body that parses to null notifies no listener at all.
		if (response != null) {
			if (response.isSuccess()) {
				UsualContact usualContact = new UsualContact();
				usualContact.setContact(contact);
				usualContact.setName(name);
				// Index 0 keeps the newest contact first, and adding before notifySuccess means
				// listeners already see it in the list.
				userAction.usualContacts.add(0, usualContact);
				userAction.notifySuccess(operation, statusCode);
			} else {
				userAction.notifyFailure(operation, statusCode, response.getReason());
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final String responseBody) {
		LogUtil.debug("UserActionImpl", "addUsualContacts onFailure:" + responseBody);
		// Transport failures always report -3332 and no message, whatever statusCode arrived.
		userAction.notifyFailure(operation, -3332, null);
	}

}
