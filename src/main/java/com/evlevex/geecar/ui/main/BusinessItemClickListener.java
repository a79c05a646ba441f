/*
 * Opens the car activity for a tapped business row, passing that row's title and value as the
 * "title" and "serviceType" extras.
 */
package com.evlevex.geecar.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlevex.geecar.bean.Business;
import com.evlevex.geecar.ui.subscribe.ActivityCar;

class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentBusiness business;

    BusinessItemClickListener(FragmentBusiness mainPage) {
        this.business = mainPage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The position is checked against the adapter's count, so a position outside its items
        // starts nothing and getItem is never called with it.
        if (index >= 0 && index < this.business.adapter.getCount()) {
            Business businessItem = (Business) this.business.adapter.getItem(index);
            Intent intent = new Intent(this.business.getActivity(), ActivityCar.class);
            intent.putExtra("title",businessItem.getTitle());
            intent.putExtra("serviceType", businessItem.getValue());
            this.business.startActivity(intent);
        }
    }
}
