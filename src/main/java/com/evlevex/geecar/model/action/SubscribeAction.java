/*
 * Booking contract: flight lookups, free pickup booking, and three paged lists (subscribe records,
 * cars, orders), each with refresh, load-more, a getter and a has-more flag. Requests run
 * asynchronously and report completion to listeners under the passed Operation. After that report
 * the getters return the updated data.
 */
package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.bean.Order;
import com.evlevex.geecar.bean.SubscribeRecord;

import java.util.List;

public interface SubscribeAction extends ActionSource {
	
	Flight getFlight();

	void refreshSubscribeRecords(Operation key);

	void subscribeCar(String carNo, Operation key);

	void queryFlightInfo(String flightNo, String date, Operation key);

	void subscribePickupFree(String name, String contact, boolean self, String arrivalCity, String arrivalAirport, String pickTime, Flight flight, Operation key);
	
	List<SubscribeRecord> getSubscribeRecords();	
	
	void loadMoreSubscribeRecords(Operation key);

	void refreshCars(String serviceType, String city, Operation key);
	
	boolean hasMoreSubscribeRecords();
	
	void refreshOrders(Operation key);

	void loadMoreCars(String serviceType, String city, Operation key);

	List<Car> getCars();

	void loadMoreOrders(Operation key);

	boolean hasMoreCars();

	List<Order> getOrders();
	
	boolean hasMoreOrders();
}
