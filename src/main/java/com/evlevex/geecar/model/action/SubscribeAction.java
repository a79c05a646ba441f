package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.bean.Order;
import com.evlevex.geecar.bean.SubscribeRecord;

import java.util.List;

public interface SubscribeAction extends ActionSource {
	
	Flight getFlight();

	void queryFlightInfo(Operation key);

	void listCars(String onTime, Operation key);

	void subscribeCar(String carType, String transType, Operation key);

	void subscribePickupFree(String contact, String contract, boolean isHideTel, String remark, String flightCode, String airlineCode, Flight flightInfo, Operation key);
	
	List<SubscribeRecord> getSubscribeRecords();	
	
	void listSubscribeRecords(Operation key);

	void listOrders(String status, String page, Operation key);
	
	boolean isSubscribed();
	
	void listOrdersAll(Operation key);

	void queryOrders(String status, String page, Operation key);

	List<Car> getCars();

	void refreshCars(Operation key);

	boolean isPickupFree();

	List<Order> getOrders();
	
	boolean isCarListReady();
}
