/*
 * Lets the user enter a flight number and pick a takeoff day, queries the flight through
 * subscribeAction, and keeps a stored history of queried flights in a list. A successful query
 * adds a new flight to that history. The screen then closes with result code 21 only if the flight
 * can still be subscribed and its destination city is in the config's airport list; otherwise a
 * toast explains why. selectedDate starts as now, the day wheel reports to
 * FlightDayOffsetListener, and confirm formats selectedDate into the query.
 */
package com.evlevex.geecar.ui.subscribe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.FlightAdapter;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.bean.PickupCity;
import com.evlevex.geecar.customView.WheelPickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.util.PreferenceStore;
import com.evlevex.geecar.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Let the user query a flight by flight number and takeoff date, keeping a history of queried flights.
 */
public class ActivityFlightInfo extends BaseActivity implements View.OnClickListener, ActionListener {
    private TextView dateText;
    EditText flightNumberEdit;
    private LinearLayout historyLayout;
    private ListView flightList;
    FlightAdapter flightAdapter;
    private String[] weekNames;

    private SubscribeAction subscribeAction;
    Calendar selectedDate;
    private List<Flight> historyFlights;
    private ConfigAction configAction;

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1 into weekNames, and MONTH
     * starts at 0; for a Wednesday in January this reads weekNames[3] and shows month 1.
     */
    void updateDateText(Calendar date) {
        dateText.setText(
                String.format(getString(R.string.date_format), weekNames[date.get(Calendar.DAY_OF_WEEK) - 1],
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
    }

    private void initViews() {
        findViewById(R.id.lyt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.flight_info);
        TextView confirmText = (TextView) findViewById(R.id.txt_right_menu);
        confirmText.setText(R.string.confirm);
        confirmText.setOnClickListener(this);

        findViewById(R.id.lyt_takeoff_time).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.txt_takeoff_time);
        // Needs selectedDate and weekNames, both set in onCreate before initViews runs.
        updateDateText(selectedDate);
        flightNumberEdit = (EditText) findViewById(R.id.edit_flight_number);

        historyLayout = (LinearLayout) findViewById(R.id.lyt_history_flight);
        flightList = (ListView) findViewById(R.id.list_flight);
        flightList.setOnItemClickListener(new FlightItemClickListener(this));
        flightAdapter = new FlightAdapter(this);
        flightList.setAdapter(flightAdapter);

        // When historyFlights is null, the list stays empty.
        if (historyFlights != null) {
            flightAdapter.setItems(historyFlights);
        }
    }

    @Override
    public void onSuccess(Operation operation, int statusCode) {
        switch (operation) {
            case SubscribeAction_queryFlightInfo:
                dismissProgressDialog();
                Flight flight = subscribeAction.getFlight();

                // Flights are matched by fno only; a flight already in the history keeps its place
                // and is not saved again.
                boolean flightExists = false;
                if (historyFlights != null) {
                    for (int i = 0; i < historyFlights.size(); i++) {
                        Flight savedFlight = historyFlights.get(i);
                        if (savedFlight.getFno()
                                .equals(flight.getFno())) {
                            flightExists = true;
                            break;
                        }
                    }
                }
                if (!flightExists) {
                    if (historyFlights == null) {
                        historyFlights = new ArrayList<>();
                    }
                    // New flights go to the front, so the stored history runs newest first, and
                    // the whole list is written back each time.
                    historyFlights.add(0, flight);
                    PreferenceStore.saveHistoryFlights(this, historyFlights);
                }

                // The history is already saved here, so a flight refused at this step still
                // appears in it.
                if (!flight.isArrivalTimeCanSubscribe()) {
                    showToast(R.string.please_subscribe_ahead_two_hours);
                    return;
                }
                boolean serviceOpened = false;
                // Compares to_city with each configured city by exact string equality; no match
                // means the service is not open there.
                for (PickupCity city : configAction.getConfig()
                        .getAirport_list()) {
                    if (flight.getTo_city().equals(city.getCity())) {
                        serviceOpened = true;
                        break;
                    }
                }

                if (serviceOpened) {
                    // Result code 21 is set without a data intent.
                    setResult(21);
                    finish();
                } else {
                    showToast(R.string.the_city_you_choose_have_not_open_service);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Operation operation, int errorCode, String errorMsg) {
        switch (operation) {
            case SubscribeAction_queryFlightInfo:
                dismissProgressDialog();
                showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    // Interface methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;
            case R.id.lyt_takeoff_time:
                // Entries are today, then each day from tomorrow up to about three months ahead,
                // so entry n is n days after today.
                List<String> options = new ArrayList<>();
                options.add(getString(R.string.today));
                Calendar start = Calendar.getInstance();
                start.add(Calendar.DAY_OF_MONTH, 1);
                Calendar end = Calendar.getInstance();
                end.add(Calendar.MONTH, 3);
                while (start.before(end)) {
                    options.add(String.format(getString(R.string.date_format),
                            weekNames[start.get(Calendar.DAY_OF_WEEK) - 1], start.get(Calendar.YEAR),
                            start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH)));
                    start.add(Calendar.DAY_OF_MONTH, 1);
                }
                WheelPickerDialog dialog = new WheelPickerDialog(this,
                        getString(R.string.takeoff_time), options, new FlightDayOffsetListener(this));
                dialog.show();
                break;
            case R.id.txt_right_menu:
                Editable editable = flightNumberEdit.getText();
                // Trimmed, so input made only of spaces counts as empty.
                String flightNumber = editable.toString().trim();

                boolean flightNumberValid = !TextUtils.isEmpty(flightNumber);

                if (!flightNumberValid) {
                    flightNumberEdit.requestFocus();
                    showToast(R.string.flight_number_could_not_be_empty);
                } else {
                    showProgressDialog();
                    // The progress dialog stays until onSuccess or onFailure for
                    // SubscribeAction_queryFlightInfo closes it.
                    subscribeAction.queryFlightInfo(flightNumber, TimeUtil.formatDate(selectedDate),
                            Operation.SubscribeAction_queryFlightInfo);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_info);
        // Loaded before initViews because updateDateText indexes this array.
        weekNames = getResources().getStringArray(R.array.weeks);

        subscribeAction = appModel.getSubscribeAction();
        // Registered here and removed in onDestroy; results for other operations fall through to
        // default.
        subscribeAction.addListener(this);
        selectedDate = Calendar.getInstance();
        historyFlights = PreferenceStore.getHistoryFlights(this);
        configAction = appModel.getConfigAction();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscribeAction.removeListener(this);
    }
}
