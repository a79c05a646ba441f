/*
 * Account contract: verification-code login and logout, profile edits, free-pickup time,
 * authorization accounts and usual contacts. Each method that takes an Operation runs
 * asynchronously and answers through listeners. The is-loaded flags tell whether the matching
 * getter already holds data from the server.
 */
package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.bean.UsualContact;

import java.util.List;

public interface UserAction extends ActionSource {

	void login(String phone, String verificationCode, Operation key);
	
	boolean isLoggedIn();
	
	boolean isContactsLoaded();
	
	boolean isUserInfoLoaded();

	User getUser();

	void setFreePickupTime(String total, String used, Operation key);
	
	List<UsualContact> getUsualContacts();
	
	void addUsualContacts(String name, String contact, Operation operation);
	
	void obtainVerificationCode(String phone, Operation key);
	
	void modifyUserInfo(String realName, String sex, Operation key);
	
	void addAuthorization(String phone, String name, Operation key);
	
	void updateUsualContacts(Operation operation);
	
	void refreshUserInfo(Operation key);
	
	void logout(Operation key);

	
}
