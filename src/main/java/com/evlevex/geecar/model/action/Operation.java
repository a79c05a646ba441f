/*
 * Keys that name each asynchronous request, grouped by action interface. Callers pass one in and
 * get the same key back in ActionListener callbacks, which tells them which request finished.
 */
package com.evlevex.geecar.model.action;

public enum Operation {
	// 定位
	LocationAction_Location,
	// 获取配置
	ConfigAction_checkVersion, ConfigAction_updateConfig,
	// 用户动作
	UserAction_obtainVericode, UserAction_login, UserAction_logout,
	UserAction_updateUsualContacts, UserAction_addUsualContacts, UserAction_refreshUserInfo,
	UserAction_refreshUserInfo_forSubscribeFreePickup, UserAction_addAuthorization,
	UserAction_setFreePickupTime, UserAction_modifyUserInfo,
	// 预约动作
	SubscribeAction_queryFlightInfo, SubscribeAction_subscribePickupFree, SubscribeAction_listSubscribeRecords,
	SubscribeAction_listCar, SubscribeAction_subscribeCar, SubscribeAction_listOrder
}
