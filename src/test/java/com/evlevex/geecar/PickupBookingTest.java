/*
 * Walks through booking a free airport pickup against the backend. The main screen's button checks
 * login, real name and the pickups left, and the booking form demands a time and an airport,
 * accepts a flight and stores the booking. The flight query refuses flights too soon or to cities
 * without service and keeps a history, and the airport screen narrows from city to airport. The
 * pickup person screen validates, saves and offers usual contacts. Other screens' answers are fed
 * in with receiveResult, using the result codes those screens finish with.
 */
package com.evlevex.geecar;

import static com.evlevex.geecar.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.customView.DateTimePickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.main.ActivityMain;
import com.evlevex.geecar.ui.other.ActivityWebView;
import com.evlevex.geecar.ui.personal.ActivityCompleteInfo;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.ui.personal.ActivitySubscribeRecord;
import com.evlevex.geecar.ui.subscribe.ActivityAirportSelect;
import com.evlevex.geecar.ui.subscribe.ActivityFlightInfo;
import com.evlevex.geecar.ui.subscribe.ActivityPickupPerson;
import com.evlevex.geecar.ui.subscribe.ActivitySubscribe;
import com.evlevex.geecar.util.PreferenceStore;
import com.evlevex.geecar.util.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class PickupBookingTest extends BackendTest {

    @Test
    public void freePickupButtonChecksLoginRealNameAndPickupsLeft() {
        String phone = "13800001401";
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        main.findViewById(R.id.btn_subscribe_online).performClick();
        // Each tap meets the next unmet condition: without a login it opens the login screen,
        // without a real name the info screen, and with both the form.
        assertEquals(ActivityLogin.class.getName(), started(main));
        Backend.login(phone);
        main.findViewById(R.id.btn_subscribe_online).performClick();
        assertEquals(ActivityCompleteInfo.class.getName(), started(main));
        Backend.giveRealName("郑十");
        main.findViewById(R.id.btn_subscribe_online).performClick();
        assertEquals(ActivitySubscribe.class.getName(), started(main));

        // With six free pickups booked for this user, the button answers with a caution dialog,
        // and that dialog is awaited rather than checked at once.
        Backend.bookFreePickups("郑十", 6);
        main.findViewById(R.id.btn_subscribe_online).performClick();
        await("the caution dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_caution) != null);
        Dialog caution = ShadowDialog.getLatestDialog();
        TextView text = caution.findViewById(R.id.txt_caution);
        // The clickable span over characters 70 to 82 of the caution is its rule link; clicking it
        // must close the dialog and open the web page.
        ClickableSpan[] rule = ((Spanned) text.getText()).getSpans(70, 82, ClickableSpan.class);
        rule[0].onClick(text);
        assertFalse(caution.isShowing());
        assertEquals(ActivityWebView.class.getName(), started(main));
    }

    @Test
    public void bookingFormTakesTimeAndAirportThenStoresTheBooking() {
        Backend.login("13800001501");
        Backend.giveRealName("钱一");
        ActivitySubscribe form = Robolectric.setupActivity(ActivitySubscribe.class);
        form.findViewById(R.id.btn_subscribe_immediately).performClick();
        // The form checks the pickup time before anything else.
        assertEquals(form.getString(R.string.please_choose_pickup_time_first), toast());

        form.findViewById(R.id.lyt_pickup_time).performClick();
        // Confirming without turning the wheels accepts the first time offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        String pickupTime = text(form, R.id.txt_pickup_time);
        // The pattern demands minutes ending in 0 and zero seconds, so times come in steps of ten
        // minutes.
        assertTrue(pickupTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d0:00"));
        // Two hours after 21:55 is past the day's last slot, 23:50: the first offer is the next day.
        Calendar now = Calendar.getInstance();
        now.set(2030, Calendar.JANUARY, 7, 21, 55, 0);
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.HOUR, 2);
        Calendar stop = (Calendar) now.clone();
        stop.add(Calendar.MONTH, 3);
        Calendar[] picked = {null};
        // Here start is 23:55 of the same day and stop is three months after now; the chosen time
        // comes back through the callback, so it is kept in a one-element array that the lambda
        // can write.
        new DateTimePickerDialog(form, "", now, 0, 0, 23, 59, start, stop, (time, code) -> picked[0] = time, 1, true).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Nothing was moved, so the confirm takes the first offer: midnight at the start of the
        // next day.
        assertEquals("2030-01-08 00:00:00", TimeUtil.formatDateTime(picked[0]));
        form.findViewById(R.id.btn_subscribe_immediately).performClick();
        assertEquals(form.getString(R.string.please_choose_land_airport_first), toast());

        form.findViewById(R.id.lyt_land_airport).performClick();
        Intent select = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityAirportSelect.class.getName(), select.getComponent().getClassName());
        // Result code 22 is the one ActivityAirportSelect finishes with, and the extras are the
        // city and airport it returns.
        shadowOf(form).receiveResult(select, 22, new Intent().putExtra("city", "上海").putExtra("airport", "虹桥国际机场"));
        assertEquals("虹桥国际机场", text(form, R.id.txt_land_airport));

        form.findViewById(R.id.btn_subscribe_immediately).performClick();
        // Success shows a toast, finishes the form and opens the record screen; the record list
        // itself is loaded only on request below.
        awaitToast(form, R.string.subscribe_success);
        assertTrue(form.isFinishing());
        assertEquals(ActivitySubscribeRecord.class.getName(), started(form));
        SubscribeAction records = Backend.dataManager().getSubscribeAction();
        records.loadMoreSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
        await("the stored booking", () -> records.getSubscribeRecords().size() == 1);
        // The record keeps minutes only: the first 16 characters drop the form's trailing seconds.
        assertEquals(pickupTime.substring(0, 16), records.getSubscribeRecords().get(0).getPickTime());
        // The person is shown as the user's real name with the self marker, since no other pickup
        // person was chosen.
        assertEquals("钱一 (本人)", records.getSubscribeRecords().get(0).getPickPerson(form));
    }

    @Test
    public void bookingWithAFlightPicksUpAfterItsArrival() {
        String phone = "13800001502";
        Backend.login(phone);
        Backend.giveRealName("孙二");
        SubscribeAction subscribe = Backend.dataManager().getSubscribeAction();
        // The flight is queried first so that SubscribeAction holds it; the form then reads it
        // from there when the flight screen returns with code 21 and no data.
        subscribe.queryFlightInfo("MU5101", "2030-03-01", Operation.SubscribeAction_queryFlightInfo);
        await("the flight", () -> "MU5101".equals(subscribe.getFlight().getFno()));

        ActivitySubscribe form = Robolectric.setupActivity(ActivitySubscribe.class);
        form.findViewById(R.id.lyt_flight_number).performClick();
        Intent query = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityFlightInfo.class.getName(), query.getComponent().getClassName());
        shadowOf(form).receiveResult(query, 21, null);
        assertEquals("MU5101", text(form, R.id.txt_flight_number));
        // A flight turns the pickup time into an offset after arrival, starting at 20 minutes, and
        // fills in its arrival airport.
        assertEquals("航班到达后20分钟", text(form, R.id.txt_pickup_time));
        assertEquals("虹桥国际机场", text(form, R.id.txt_land_airport));
        form.findViewById(R.id.lyt_pickup_time).performClick();
        // Wheel row 2 picks the 30-minute offset.
        pickOnWheel(2);
        assertEquals("航班到达后30分钟", text(form, R.id.txt_pickup_time));

        form.findViewById(R.id.btn_subscribe_immediately).performClick();
        awaitToast(form, R.string.subscribe_success);
        subscribe.loadMoreSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
        await("the stored booking", () -> subscribe.getSubscribeRecords().size() == 1);
        // The record holds a clock time on the flight's date, not the offset label shown on the
        // form.
        assertEquals("2030-03-01 10:45", subscribe.getSubscribeRecords().get(0).getPickTime());
        assertEquals("MU5101 (北京 - 上海)", subscribe.getSubscribeRecords().get(0).getFlightInfo(form));
    }

    @Test
    public void flightQueryChecksArrivalAndCityAndKeepsHistory() {
        ActivityFlightInfo query = Robolectric.setupActivity(ActivityFlightInfo.class);
        query.findViewById(R.id.txt_right_menu).performClick();
        // An empty number is refused before any query is sent.
        assertEquals(query.getString(R.string.flight_number_could_not_be_empty), toast());

        type(query, R.id.edit_flight_number, "HO1251");
        query.findViewById(R.id.txt_right_menu).performClick();
        // The first refusal comes from the two-hours-ahead check, while the takeoff date is still
        // today.
        awaitToast(query, R.string.please_subscribe_ahead_two_hours);

        String today = text(query, R.id.txt_takeoff_time);
        query.findViewById(R.id.lyt_takeoff_time).performClick();
        pickOnWheel(1);
        // Wheel row 1 moves the takeoff date away from today; cancelling the wheel afterwards
        // leaves that date unchanged.
        assertFalse(today.equals(text(query, R.id.txt_takeoff_time)));
        query.findViewById(R.id.lyt_takeoff_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        type(query, R.id.edit_flight_number, "3U8961");
        query.findViewById(R.id.txt_right_menu).performClick();
        awaitToast(query, R.string.the_city_you_choose_have_not_open_service);

        type(query, R.id.edit_flight_number, "MU5101");
        query.findViewById(R.id.txt_right_menu).performClick();
        // The screen finishes only after the query's reply, so its finishing is awaited.
        await("the flight", query::isFinishing);
        assertEquals(21, shadowOf(query).getResultCode());
        assertEquals("虹桥国际机场", Backend.dataManager().getSubscribeAction().getFlight().getTo());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The stored flight's qftime_full is tomorrow at 08:00, the date that wheel row 1 chose.
        assertEquals(TimeUtil.formatDate(tomorrow) + " 08:00",
                Backend.dataManager().getSubscribeAction().getFlight().getQftime_full());

        ActivityFlightInfo again = Robolectric.setupActivity(ActivityFlightInfo.class);
        ListView history = again.findViewById(R.id.list_flight);
        // Three numbers were sent in this test, and both the new screen and PreferenceStore list
        // three flights.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals(3, PreferenceStore.getHistoryFlights(again).size());
        history.performItemClick(null, 0, 0);
        // Row 0 holds MU5101, the last number sent.
        assertEquals("MU5101", text(again, R.id.edit_flight_number));
    }

    @Test
    public void airportSelectGoesFromCityToItsAirports() {
        // The airport list comes from the config, so the config must have loaded first.
        await("the config", Backend.dataManager().getConfigAction()::isConfigLoaded);
        ActivityAirportSelect select = Robolectric.setupActivity(ActivityAirportSelect.class);
        ListView list = select.findViewById(R.id.list_airport);
        assertEquals(3, list.getAdapter().getCount());
        list.getChildAt(2).performClick();
        assertEquals("上海", text(select, R.id.edit_city));
        // Tapping row 2 picks that city and narrows the list to its two airports.
        assertEquals(2, list.getAdapter().getCount());
        Backend.pass(100);
        list.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        // Result code 22 is the one the booking form is fed in
        // bookingFormTakesTimeAndAirportThenStoresTheBooking.
        assertEquals(22, shadowOf(select).getResultCode());
        assertEquals("上海", shadowOf(select).getResultIntent().getStringExtra("city"));
        assertEquals("虹桥国际机场", shadowOf(select).getResultIntent().getStringExtra("airport"));
    }

    @Test
    public void pickupPersonChecksSavesAUsualContactAndPicksOne() {
        TestContacts.install();
        String phone = "13800001801";
        Backend.login(phone);
        ActivityPickupPerson person = Robolectric.setupActivity(ActivityPickupPerson.class);
        // The phone field starts with the logged-in user's number.
        assertEquals(phone, text(person, R.id.edit_phone));
        // A single space counts as an empty name.
        type(person, R.id.edit_name, " ");
        person.findViewById(R.id.txt_right_menu).performClick();
        assertEquals(person.getString(R.string.contact_name_can_not_be_empty), toast());
        type(person, R.id.edit_name, "吴九");
        type(person, R.id.edit_phone, "1390000001");
        person.findViewById(R.id.txt_right_menu).performClick();
        // Ten digits fail the mobile check; the eleven-digit number below passes.
        assertEquals(person.getString(R.string.mobile_number_format_error), toast());

        type(person, R.id.edit_phone, "13900000011");
        person.findViewById(R.id.txt_right_menu).performClick();
        assertEquals(23, shadowOf(person).getResultCode());
        // getBooleanExtra defaults to true here, so false shows that the screen set
        // isSubscribeForSelf to false for another person.
        assertFalse(shadowOf(person).getResultIntent().getBooleanExtra("isSubscribeForSelf", true));
        UserAction users = Backend.dataManager().getUserAction();
        // The contact is saved only after a reply, so the list size is awaited.
        await("the saved contact", () -> users.getUsualContacts().size() == 1);

        ActivityPickupPerson next = Robolectric.setupActivity(ActivityPickupPerson.class);
        next.findViewById(R.id.lyt_usual_contacts).performClick();
        ListView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.list_usual_contacts);
        Backend.pass(100);
        // Item 0 of the usual-contacts dialog fills both fields with the saved contact.
        contacts.performItemClick(null, 0, 0);
        assertEquals("吴九", text(next, R.id.edit_name));
        assertEquals("13900000011", text(next, R.id.edit_phone));

        pickContact(next, TestContacts.ONE_NUMBER);
        // The address-book contact overwrites both fields.
        assertEquals("孙七", text(next, R.id.edit_name));
        assertEquals("13900000001", text(next, R.id.edit_phone));

        // A contact already saved is answered at once, with no second copy.
        Operation[] answered = {null};
        users.addListener(new ActionListener() {
            @Override
            public void onSuccess(Operation type, int successCode) {
                answered[0] = type;
            }

            @Override
            public void onFailure(Operation type, int errorCode, String message) {
            }
        });
        type(next, R.id.edit_name, "吴九");
        type(next, R.id.edit_phone, "13900000011");
        next.findViewById(R.id.txt_right_menu).performClick();
        // This is checked right after the tap with no wait, so the answer for an already known
        // contact must arrive synchronously, and the count stays at 1.
        assertEquals(Operation.UserAction_addUsualContacts, answered[0]);
        assertEquals(1, users.getUsualContacts().size());
    }
}
