/*
 * Two-step picker: the user chooses a pickup city, then an airport, and both go back to the
 * caller. The list first shows cities from the config's airport list; choosing one writes the city
 * into cityEdit, and that text change reaches the AirportSearchWatcher added in initViews. Tapping
 * an airport puts selectedCity and the airport name in the result with code 22 and closes the
 * screen; tapping the city field again returns to the city list.
 */
package com.evlevex.geecar.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.AirportAdapter;
import com.evlevex.geecar.adapter.AirportSelectListener;
import com.evlevex.geecar.adapter.PickupCityAdapter;
import com.evlevex.geecar.adapter.PickupCitySelectListener;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.ui.BaseActivity;

public class ActivityAirportSelect extends BaseActivity implements View.OnClickListener,
        AirportSelectListener, PickupCitySelectListener {
    private EditText cityEdit;
    private TextView airportText;

    PickupCityAdapter cityAdapter;
    AirportAdapter airportAdapter;
    ListView airportList;
    ConfigAction configAction;

    String selectedCity;

    private void initViews() {
        findViewById(R.id.lyt_back).setOnClickListener(this);
        cityEdit = (EditText) findViewById(R.id.edit_city);
        // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a button and its
        // text changes only through onCitySelected.
        cityEdit.setInputType(InputType.TYPE_NULL);
        cityEdit.setOnClickListener(this);
        cityEdit.addTextChangedListener(new AirportSearchWatcher(this));
        airportText = (TextView) findViewById(R.id.txt_airport);
        airportList = (ListView) findViewById(R.id.list_airport);
        airportList.setAdapter(cityAdapter);
    }

    @Override
    public void onAirportSelected(String airportName) {
        airportText.setText(airportName);
        Intent data = new Intent();
        data.putExtra("city", selectedCity);
        data.putExtra("airport", airportName);
        // Result code 22 comes with the extras "city" and "airport".
        setResult(22, data);
        finish();
    }

    @Override
    public void onCitySelected(String cityName) {
        cityEdit.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;
            case R.id.edit_city:
                // Resets the airport label and shows the city list again, so a different city can
                // be picked.
                airportText.setText(R.string.please_choose_airport);
                airportList.setAdapter(cityAdapter);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_select);

        configAction = appModel.getConfigAction();
        cityAdapter = new PickupCityAdapter(this);
        cityAdapter.setListener(this);
        cityAdapter.setItems(configAction.getConfig().getAirport_list());
        airportAdapter = new AirportAdapter(this);
        airportAdapter.setListener(this);

        // The adapters must exist before initViews, which hands cityAdapter to the list.
        initViews();
    }

}
