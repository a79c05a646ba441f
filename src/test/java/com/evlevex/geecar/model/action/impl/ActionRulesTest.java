/*
 * Checks the action layer's rules with the test class itself as the listener. listen registers it
 * on the user, subscribe and config actions, and onFailure keeps the operation and message of the
 * latest failure. Page rules are tried by feeding hand-made bodies straight to CarListCallback,
 * while refusals go through the server. Unreadable bodies are fed to each callback directly, and a
 * lost reply comes from making the server unavailable.
 */
package com.evlevex.geecar.model.action.impl;

import static com.evlevex.geecar.Backend.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evlevex.geecar.Backend;
import com.evlevex.geecar.BackendTest;
import com.evlevex.geecar.R;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.model.http.ResponseCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: which page replies count, and what a refused, unreadable or lost
 * reply tells the listener.
 */
public class ActionRulesTest extends BackendTest implements ActionListener {

    private Context context;
    private Operation heard;
    private String message;

    /**
     * Successes are ignored, because every assertion here is about a failure.
     */
    @Override
    public void onSuccess(Operation type, int successCode) {
    }

    @Override
    public void onFailure(Operation type, int errorCode, String message) {
        heard = type;
        this.message = message;
    }

    @Before
    public void listen() {
        context = RuntimeEnvironment.getApplication();
        Backend.dataManager().getUserAction().addListener(this);
        Backend.dataManager().getSubscribeAction().addListener(this);
        Backend.dataManager().getConfigAction().addListener(this);
    }

    /**
     * heard is cleared before waiting, so only a failure reported for this operation from now on
     * ends the wait. The message returned belongs to that failure.
     */
    private String failureOf(Operation operation) {
        heard = null;
        await(operation.name(), () -> heard == operation);
        return message;
    }

    /**
     * For example, carPage("A", 2) gives {"car_list":[{"car_no":"A"}],"car_remaining":2}: one car,
     * with two still to come.
     */
    private static String carPage(String carNo, int remaining) {
        return "{\"car_list\":[{\"car_no\":\"" + carNo + "\"}],\"car_remaining\":" + remaining + "}";
    }

    @Test
    public void onlyTheFirstOrTheNextPageIsApplied() {
        SubscribeActionImpl cars = (SubscribeActionImpl) Backend.dataManager().getSubscribeAction();
        Operation list = Operation.SubscribeAction_listCar;
        // Page numbers are passed by hand. Page 1 sets the list to A, and page 3 is not the page
        // after 1, so it is dropped and one car remains.
        new CarListCallback(cars, 1, list).onSuccess(200, carPage("A", 2));
        new CarListCallback(cars, 3, list).onSuccess(200, carPage("C", 0));
        assertEquals(1, cars.getCars().size());
        // Page 2 is the next page, so B is appended, and remaining 1 means there are more cars.
        // Repeating page 2 is no longer the next page, so two cars remain.
        new CarListCallback(cars, 2, list).onSuccess(200, carPage("B", 1));
        assertEquals("B", cars.getCars().get(1).getCar_no());
        assertEquals(true, cars.hasMoreCars());
        new CarListCallback(cars, 2, list).onSuccess(200, carPage("B", 1));
        assertEquals(2, cars.getCars().size());
        // Page 1 starts over: D replaces both cars, and remaining 0 ends the list.
        new CarListCallback(cars, 1, list).onSuccess(200, carPage("D", 0));
        assertEquals("D", cars.getCars().get(0).getCar_no());
        assertEquals(1, cars.getCars().size());
        assertEquals(false, cars.hasMoreCars());
    }

    @Test
    public void refusalsCarryTheServersReason() {
        String phone = "13800003001";
        UserAction users = Backend.dataManager().getUserAction();
        users.obtainVerificationCode(phone, Operation.UserAction_obtainVericode);
        await("the SMS code", () -> Backend.server().lastCodeSentTo(phone) != null);
        // Picks a code that differs from the one sent: 000000, or 111111 when 000000 was the code
        // sent.
        users.login(phone, "000000".equals(Backend.server().lastCodeSentTo(phone)) ? "111111" : "000000",
                Operation.UserAction_login);
        assertEquals("验证码错误", failureOf(Operation.UserAction_login));

        Backend.login(phone);
        users.addAuthorization("13900003001", "孙七", Operation.UserAction_addAuthorization);
        // The first authorization must be applied before the second is tried; otherwise the second
        // would not be refused as a duplicate.
        await("the authorization", () -> users.getUser().existAuthorization());
        users.addAuthorization("13900003002", "周八", Operation.UserAction_addAuthorization);
        assertEquals("已有授权账号，如需更改请联系客服", failureOf(Operation.UserAction_addAuthorization));

        SubscribeAction subscribe = Backend.dataManager().getSubscribeAction();
        // Neither this flight number nor the plate below is in the server's data, so both are
        // refused with the server's reasons.
        subscribe.queryFlightInfo("XX0000", "2030-01-01", Operation.SubscribeAction_queryFlightInfo);
        assertEquals("未查询到该航班", failureOf(Operation.SubscribeAction_queryFlightInfo));
        subscribe.subscribeCar("沪Z99999", Operation.SubscribeAction_subscribeCar);
        assertEquals("车辆不存在", failureOf(Operation.SubscribeAction_subscribeCar));
    }

    /**
     * Feeds a body that is not json to the callback and returns what the listener heard.
     */
    private String unreadable(ResponseCallback callback) {
        // message is read right after the call, so this relies on the callback reporting its
        // failure within onSuccess. A null result means nothing was heard.
        message = null;
        // Status 200 with an HTML body: the request went through, but the body cannot be read as
        // json.
        callback.onSuccess(200, "<html>502 Bad Gateway</html>");
        return message;
    }

    @Test
    public void unreadableAndLostRepliesFallBackToTheAppsOwnTexts() {
        UserActionImpl users = (UserActionImpl) Backend.dataManager().getUserAction();
        SubscribeActionImpl subscribe = (SubscribeActionImpl) Backend.dataManager().getSubscribeAction();
        ConfigActionImpl config = (ConfigActionImpl) Backend.dataManager().getConfigAction();
        assertEquals(context.getString(R.string.login_fail),
                unreadable(new LoginCallback(users, Operation.UserAction_login)));
        assertEquals(context.getString(R.string.vericode_obtain_fail),
                unreadable(new VericodeCallback(users, Operation.UserAction_obtainVericode)));
        assertEquals(context.getString(R.string.usual_contacts_get_failed),
                unreadable(new UsualContactsCallback(users, Operation.UserAction_updateUsualContacts)));
        assertEquals(context.getString(R.string.flight_info_query_fail),
                unreadable(new FlightInfoCallback(subscribe, Operation.SubscribeAction_queryFlightInfo)));
        assertEquals(context.getString(R.string.query_subscribe_records_fail),
                unreadable(new SubscribeRecordsCallback(subscribe, 1, Operation.SubscribeAction_listSubscribeRecords)));
        // The car-list and config callbacks share the general request_fail text instead of having
        // texts of their own.
        assertEquals(context.getString(R.string.request_fail),
                unreadable(new CarListCallback(subscribe, 1, Operation.SubscribeAction_listCar)));
        assertEquals(context.getString(R.string.request_fail),
                unreadable(new ConfigCallback(config, Operation.ConfigAction_updateConfig)));

        // While unavailable, the server answers every request with 503. The listener then gets the
        // network error text instead of a server reason.
        Backend.server().setAvailable(false);
        config.updateConfig(Operation.ConfigAction_updateConfig);
        assertEquals(context.getString(R.string.network_connect_error), failureOf(Operation.ConfigAction_updateConfig));
    }
}
