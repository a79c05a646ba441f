package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.bean.UsualContact;

import java.util.List;

public interface UserAction extends ActionSource {

	void login(Operation key);
	
	boolean isLoggedIn();
	
	boolean hasAuthorization();
	
	boolean isPickupTimeSet();

	User getUser();

	void setFreePickupTime(String location, String onTime, Operation key);
	
	List<UsualContact> getUsualContacts();
	
	void addUsualContacts(String callNo, String peopleName, Operation operation);
	
	void obtainVerificationCode(String phone, Operation key);
	
	void modifyUserInfo(String realName, String sex, Operation key);
	
	void addAuthorization(String id, String pwd, Operation key);
	
	void updateUsualContacts(String callNo, String peopleName, Operation operation);
	
	void refreshUserInfo(Operation key);
	
	void logout(Operation key);

	
}
