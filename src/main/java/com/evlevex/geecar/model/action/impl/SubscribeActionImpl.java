/*
 * Sends the booking-side requests through httpRequester, each with a callback class from this
 * package: car subscription, flight lookup, free pickup booking, and the paged lists of subscribe
 * records, cars and orders. The callbacks write back into the package-private fields here, so the
 * list getters return live lists that change once a page reply lands. Each paged list keeps a
 * cursor of the last accepted page. Refresh methods request page 1, load-more methods request
 * cursor + 1, and the callback decides whether the reply is kept. Requests that need a user check
 * UserAction.isLoggedIn first and fail locally with please_login_in_first.
 */
package com.evlevex.geecar.model.action.impl;

import android.content.Context;
import android.os.Handler;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.bean.Order;
import com.evlevex.geecar.bean.SubscribeRecord;
import com.evlevex.geecar.bean.User;
import com.evlevex.geecar.model.DataManager;
import com.evlevex.geecar.model.http.HttpRequester;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SubscribeActionImpl extends BaseActionImpl implements
		SubscribeAction {
	public SubscribeActionImpl(Context context, DataManager dataManager,
			HttpRequester requester, Handler uiHandler,
			ExecutorService executorService) {
		super(context, dataManager, requester, uiHandler, executorService);
	}

	// Flight Info:
	Flight flight;

	// Subscribe records:
	List<SubscribeRecord> subscribeRecords = new ArrayList<SubscribeRecord>();
	int recordCursor = 0; // Last loaded page of subscribeRecords
	/**
	 * Starts true so a caller may load before any reply arrives. Each accepted page sets it from
	 * the server's remaining count.
	 */
	boolean hasMoreRecords = true;

	// Cars:
	List<Car> carList = new ArrayList<Car>();
	int carCursor = 0; // Last loaded page of carList
	boolean hasMoreCars = true;

	// Orders:
	List<Order> orderList = new ArrayList<Order>();
	int orderCursor = 0; // Last loaded page of orderList
	boolean hasMoreOrders = true;
	
	// Server host:
	public final static String HOST = "api.carservice.example";

	@Override
	public Flight getFlight() {
		// A missing flight yields a new empty Flight on every call, not a stored one, so changes
		// made to it are not seen by later calls.
		if (flight == null) {
			return new Flight();
		}
		return flight;
	}

	@Override
	public void refreshSubscribeRecords(Operation operation) {
		// Load first page
		listSubscribeRecordsPage(1, operation);
	}

	@Override
	public void subscribeCar(String carNo, Operation operation) {
		UserAction userAction = dataManager.getUserAction();
		if (!userAction.isLoggedIn()) {
			notifyFailure(operation, 0,
					context.getString(R.string.please_login_in_first));
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("car_no", carNo);
		params.put("renter", userAction.getUser().getPhone());
		params.put("token", userAction.getUser().getToken());
		// The token goes in the request but is stripped from a copy used only for logging.
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("token");
		LogUtil.debug(getClass().getSimpleName(),
				"subscribeCar params:" + loggedParams.toString());
		this.httpRequester.send("https://" + HOST + "/geecartest/Order/subscribe",
				params, new SubscribeCarCallback(this, operation));

	}

	@Override
	public void queryFlightInfo(String flightNo, String date, Operation operation) {
		// Needs no login. The reply is stored into flight by FlightInfoCallback.
		Map<String, String> params = new HashMap<String, String>();
		params.put("flightno", flightNo);
		params.put("date", date);
		LogUtil.debug(getClass().getSimpleName(),
				"queryFlightInfo params:" + params.toString());
		this.httpRequester.send("https://" + HOST + "/geecartest/Car/flightinfo",
				params, new FlightInfoCallback(this, operation));
	}

	@Override
	public void subscribePickupFree(String name, String contact, boolean self,
			String arrivalCity, String arrivalAirport, String pickTime,
			Flight flight, Operation operation) {
		// Check user
		UserAction userAction = dataManager.getUserAction();
		if (!userAction.isLoggedIn()) {
			notifyFailure(operation, 0,
					context.getString(R.string.please_login_in_first));
			return;
		}

		User user = userAction.getUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		// self is sent as the string 1 or 0.
		params.put("self_ind", self ? "1" : "0");
		params.put("name", name);
		params.put("contact", contact);
		params.put("arrival_city", arrivalCity);
		params.put("arrival_airport", arrivalAirport);
		params.put("pick_time", pickTime);
		// Flight details are optional
		if (flight != null) {
			// With no flight, the five flight keys are absent from the request rather than sent
			// empty.
			params.put("flightno", flight.getFno());
			params.put("depart_city", flight.getFrom_city());
			params.put("depart_airport", flight.getFrom());
			params.put("depart_time", flight.getQftimeFormat());
			params.put("arrival_time", flight.getDdtimeFormat());
		}

		LogUtil.debug(getClass().getSimpleName(),
				"subscribePickupFree params:" + params.toString());
		this.httpRequester.send("https://" + HOST + "/geecartest/Car/freepick",
				params, new PickupFreeCallback(this, operation));
	}

	@Override
	public List<SubscribeRecord> getSubscribeRecords() {
		// Returns the live list that SubscribeRecordsCallback clears and appends to, not a copy.
		return subscribeRecords;
	}

	@Override
	public void loadMoreSubscribeRecords(Operation operation) {
		// Example: with recordCursor 2 this asks for page 3. Before any page is loaded the cursor
		// is 0, so the request is for page 1 and the callback treats it as a refresh.
		listSubscribeRecordsPage(recordCursor + 1, operation);
	}

	@Override
	public void refreshCars(String serviceType,
			String city, Operation operation) {
		listCarsPage(serviceType, city, operation, 1);
	}
	@Override
	public void refreshOrders(Operation operation) {
		listOrdersPage(operation, 1);
	}
	
	@Override
	public void loadMoreCars(String serviceType, String city,
			Operation operation) {
		// Two calls before a reply both request carCursor + 1. CarListCallback keeps the first
		// reply for that page and drops the second.
		listCarsPage(serviceType, city, operation, carCursor + 1);
	}

	@Override
	public boolean hasMoreSubscribeRecords() {
		return hasMoreRecords;
	}

	@Override
	public List<Car> getCars() {
		// Live list written by CarListCallback; a page-1 reply clears it before refilling.
		return carList;
	}

	@Override
	public void loadMoreOrders(Operation operation) {
		// Load next page
		listOrdersPage(operation, orderCursor+1);
	}

	@Override
	public boolean hasMoreCars() {
		return hasMoreCars;
	}

	@Override
	public List<Order> getOrders() {
		return orderList;
	}

	@Override
	public boolean hasMoreOrders() {
		return hasMoreOrders;
	}

	/**
	 * Requests one page of free-pickup records for the logged-in user's phone; cursor 1 tells the
	 * callback to replace the list.
	 */
	private void listSubscribeRecordsPage(int cursor, Operation operation) {
		UserAction userAction = dataManager.getUserAction();
		if (!userAction.isLoggedIn()) {
			notifyFailure(operation, 0,
					context.getString(R.string.please_login_in_first));
			return;
		}

		User user = userAction.getUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		params.put("cursor", String.valueOf(cursor));
		LogUtil.debug(getClass().getSimpleName(),
				"listSubscribeRecords params:" + params.toString());
		this.httpRequester.send("https://" + HOST
				+ "/geecartest/Car/freepicklist", params,
				new SubscribeRecordsCallback(this, cursor, operation));
	}

	/**
	 * No login check here. The request carries the device id from getDeviceId and no user phone.
	 */
	private void listCarsPage(String serviceType, String city,
			Operation operation, int cursor) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("service_type", serviceType);
		params.put("city", city);
		params.put("imei", dataManager.getConfigAction().getDeviceId());
		// The cursor is used twice: it is sent as a string and kept in the callback to match the
		// reply against carCursor.
		params.put("cursor", String.valueOf(cursor));
		LogUtil.debug(getClass().getSimpleName(),
				"listCar params:" + params.toString());
		this.httpRequester.send("https://" + HOST + "/geecartest/Car/carlist",
				params, new CarListCallback(this, cursor, operation));
	}

	/**
	 * Requests one page of the user's orders, sending phone and token. refreshOrders passes 1 and
	 * loadMoreOrders passes orderCursor + 1.
	 */
	private void listOrdersPage(Operation operation, int cursor) {
		// Check user
		UserAction userAction = dataManager.getUserAction();
		if (!userAction.isLoggedIn()) {
			notifyFailure(operation, 0,
					context.getString(R.string.please_login_in_first));
			return;
		}

		// Get user
		User user = userAction.getUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		params.put("token", user.getToken());
		params.put("cursor", String.valueOf(cursor));
		// Same logging rule as subscribeCar: the token is removed from a copy before logging.
		Map<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("token");
		LogUtil.debug(getClass().getSimpleName(),
				"listOrder params:" + loggedParams.toString());
		this.httpRequester.send("https://" + HOST + "/geecartest/Order/orderlist",
				params, new OrderListCallback(this, cursor, operation));
	}
}
