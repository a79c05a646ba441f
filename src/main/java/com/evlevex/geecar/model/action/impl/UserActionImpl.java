/*
 * Holds the signed-in user and sends the account requests: verification code, login, user status,
 * usual contacts, authorizations and profile updates. State lives in package-private fields that
 * the callbacks in this package fill in. The constructor restores a saved user from
 * PreferenceStore, and logout clears every field and writes null through PreferenceStore. Most
 * requests check that user is set and otherwise fail locally with please_login_in_first.
 * isLoggedIn therefore means a user object exists, not that the server has confirmed it.
 */
package com.evlevex.geecar.model.action.impl;

import android.content.Context;
import android.os.Handler;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.bean.UsualContact;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.util.LogUtil;
import com.evlevex.geecar.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UserActionImpl extends BaseActionImpl implements UserAction {

	// Current user, null when not logged in
	User user;

	// Whether a login or a user-info refresh succeeded in this session
	Boolean userInfoLoaded;
	
	// User's usual contacts
	List<UsualContact> usualContacts;
	/**
	 * Set to false here and in logout; no method in this class sets it true.
	 */
	Boolean contactsLoaded;

	public UserActionImpl(Context context, DataManager dataManager,
			HttpRequester requester, Handler uiHandler,
			ExecutorService executorService) {
		super(context, dataManager, requester, uiHandler, executorService);

		// A user saved by an earlier login makes isLoggedIn true straight away. userInfoLoaded
		// stays false until LoginCallback or RefreshUserInfoCallback sets it.
		user = PreferenceStore.getUser(context);
		// Both Boolean wrappers get values here, so their getters never unbox null.
		userInfoLoaded = false;
		usualContacts = new ArrayList<UsualContact>();
		contactsLoaded = false;
		if (user != null) {
			// With a restored user, two requests go out right away: User/userstatus through
			// refreshUserInfo, and Contact/contactlist through updateUsualContacts.
			refreshUserInfo(Operation.UserAction_refreshUserInfo);
			
			updateUsualContacts(Operation.UserAction_updateUsualContacts);
			

		}
	}

	@Override
	public boolean isLoggedIn() {
		// True whenever a user object is held, including one restored from preferences whose
		// details have not been refreshed yet.
		return user != null;
	}

	@Override
	public User getUser() {
		// With no user, a new empty User is returned on each call. Callers need no null check but
		// must use isLoggedIn to tell the two cases apart.
		if (user == null) {
			return new User();
		}
		return user;
	}

	@Override
	public void obtainVerificationCode(String mobile, Operation operation) {
		// Has no login check; only the phone number is sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", mobile);
		LogUtil.debug(getClass().getSimpleName(),
				"obtainVericode params:" + params.toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/Authenticate/vericode",
				params, new VericodeCallback(this, operation));
	}

	@Override
	public void login(String mobile, String verificationCode, Operation operation) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", mobile);
		params.put("vericode", verificationCode);
		// The verification code is sent but left out of the logged copy of the parameters.
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("vericode");
		LogUtil.debug(getClass().getSimpleName(), "login params:" + loggedParams.toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/Authenticate/authencode", params,
				new LoginCallback(this, operation));
	}

	@Override
	public void refreshUserInfo(Operation operation) {
		// Example: after logout user is null, so this fails at once with please_login_in_first and
		// no request is sent.
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		LogUtil.debug(getClass().getSimpleName(), "refreshUserInfo params:" + params.toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/User/userstatus", params,
				new RefreshUserInfoCallback(this, operation));
		
	}

	@Override
	public void updateUsualContacts(Operation operation) {
		
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}

		// Query usual contacts of the user
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		// Only page 1 of the contact list is requested; no cursor is kept for later pages.
		params.put("cursor", "1");
		LogUtil.debug(getClass().getSimpleName(), "updateUsualContacts params:" + params .toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/Contact/contactlist", 
				params, new UsualContactsCallback(this, operation));
	}

	@Override
	public void addUsualContacts(String name, String contact, Operation operation) {
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}
		// Only null is rejected for name and contact; an empty string passes these checks.
		if (name == null) {
			notifyFailure(operation, 0, context.getString(R.string.contact_name_can_not_be_empty));
			return;
		}
		if (contact == null) {
			notifyFailure(operation, 0, context.getString(R.string.contact_phone_can_not_be_empty));
			return;
		}

		// Contacts already in the list are not submitted again
		boolean exists = false;
		// The contact null check above comes first, so contact.equals cannot throw while scanning.
		Iterator<UsualContact> iterator = usualContacts.iterator();
		while (iterator.hasNext()) {
			if (contact.equals(iterator.next().getContact())) {
				exists = true;
				break;
			}
		}
		// Duplicates are matched by contact value alone, not by name. A duplicate is already saved,
		// so it succeeds without a request.
		if (!exists) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", user.getPhone());
			params.put("name", name);
			params.put("contact", contact);
			LogUtil.debug(getClass().getSimpleName(), "addUsualContacts params:" + params.toString());
			this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/Contact/submit",
					params, new AddUsualContactCallback(this, contact, name, operation));
		} else {
			// The status 200 here is a fixed local value, since no reply exists.
			notifySuccess(operation, 200);
		}
	}

	@Override
	public void logout(Operation operation) {
		// Clears the in-memory state, writes null through PreferenceStore.saveUser, calls
		// dataManager.onLogout, and only then reports success. There is no login check.
		user = null;
		userInfoLoaded = false;
		usualContacts.clear();
		contactsLoaded = false;
		PreferenceStore.saveUser(context, null);
		dataManager.onLogout();
		notifySuccess(operation, 200);
	}
	
	@Override
	public void addAuthorization(String empowerment, String emName, Operation operation) {
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}

		// Unlike modifyUserInfo, this request sends no token. emName and empowerment are also
		// handed to the callback.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		params.put("empower", empowerment);
		params.put("em_name", emName);
		LogUtil.debug(getClass().getSimpleName(), "addAuthorization params:" + params.toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/User/empower", params,
				new AddAuthorizationCallback(this, emName, empowerment, operation));
		
	
	}
	
	@Override
	public void modifyUserInfo(String realName, String sex, Operation operation) {
		
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		// The token is sent for this update but stripped from the logged copy.
		params.put("token", user.getToken());
		params.put("real_name", realName);
		params.put("sex", sex);
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("token");
		LogUtil.debug(getClass().getSimpleName(), "modifyUserInfo params:" + loggedParams.toString());
		this.httpRequester.send("https://" + SubscribeActionImpl.HOST + "/geecartest/User/update", 
				params, new ModifyUserInfoCallback(this, realName, sex, operation));
	}

	
	@Override
	public void setFreePickupTime(String total, String used, Operation operation) {
		if (user == null) {
			notifyFailure(operation, 0, context.getString(R.string.please_login_in_first));
			return;
		}
		
		// Only the in-memory user is changed here; nothing is written to PreferenceStore. The
		// counts are stored as the strings passed in.
		user.setFreepick_total(total);
		user.setFreepick_used(used);

		notifySuccess(operation, 200);
	}

	@Override
	public List<UsualContact> getUsualContacts() {
		// Returns the live list. Logout clears this same instance rather than replacing it, so a
		// held reference sees it empty.
		return usualContacts;
	}

	@Override
	public boolean isUserInfoLoaded() {
		// True only after a login or a user-info refresh in this session, so false for a user just
		// restored.
		return userInfoLoaded;
	}

	@Override
	public boolean isContactsLoaded() {
		// Returns contactsLoaded, which is reset to false on construction and in logout.
		return contactsLoaded;
	}

}
