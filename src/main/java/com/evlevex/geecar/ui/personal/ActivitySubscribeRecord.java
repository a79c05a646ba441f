/*
 * Hosts two record lists behind a pair of tab buttons: pickup records and self-drive orders. Each
 * fragment is created and added to lyt_content the first time its tab is chosen. Later switches
 * only hide one fragment and show the other, so both keep their loaded data. The selected state of
 * the buttons serves as the current-tab flag.
 */
package com.evlevex.geecar.ui.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evlevex.geecar.R;
import com.evlevex.geecar.ui.BaseActivity;

/**
 * 预订记录
 */
public class ActivitySubscribeRecord extends BaseActivity implements View.OnClickListener {

	private Button pickupButton;
	private Button selfDriveButton;
	private FragmentManager fragmentManager;
	private FragmentPickupRecord pickupRecordFragment;
	private FragmentCarOrder carOrderFragment;
	
	private void initViews() {
		findViewById(R.id.lyt_back).setOnClickListener(this);
		pickupButton = (Button)findViewById(R.id.btn_pickup);
		pickupButton.setOnClickListener(this);
		selfDriveButton = (Button)findViewById(R.id.btn_self_drive);
		selfDriveButton.setOnClickListener(this);
	}
	
	/**
	 * 显示提车记录
	 */
	private void showPickupRecords()
	{
		pickupButton.setSelected(true);
		selfDriveButton.setSelected(false);
		
		// The other fragment is hidden only if it exists, this one is added on first use, and then
		// it is shown. showSelfDriveRecords mirrors these steps.
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(carOrderFragment != null)
        {
        	transaction.hide(carOrderFragment);
        }
        if(pickupRecordFragment == null)
        {
        	pickupRecordFragment = new FragmentPickupRecord();
			transaction.add(R.id.lyt_content, pickupRecordFragment);
		}
		transaction.show(pickupRecordFragment);
		// Each switch is pushed on the back stack, but onKeyDown finishes the activity on Back, so
		// the key never pops these entries.
		transaction.addToBackStack(null);
        transaction.commit();
	}
	
	/**
	 * 显示自驾订单记录
	 */
	private void showSelfDriveRecords()
	{
		pickupButton.setSelected(false);
		selfDriveButton.setSelected(true);
		
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(pickupRecordFragment != null)
        {
        	transaction.hide(pickupRecordFragment);
        }
        if(carOrderFragment == null)
        {
        	carOrderFragment = new FragmentCarOrder();
			transaction.add(R.id.lyt_content, carOrderFragment);
		}
		transaction.show(carOrderFragment);
		transaction.addToBackStack(null);
        transaction.commit();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lyt_back:
				this.finish();
				break;
			case R.id.btn_pickup:
				// isSelected is set only by the two show methods, so tapping the tab already shown
				// does nothing.
				if(!pickupButton.isSelected())
				{
					showPickupRecords();
				}
				break;
			case R.id.btn_self_drive:
				if(!selfDriveButton.isSelected())
				{
					showSelfDriveRecords();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_record);
		
		// Must be set before showPickupRecords, which begins a transaction on it.
		fragmentManager = this.getSupportFragmentManager();
		initViews();
		// 默认显示提车记录
		showPickupRecords();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back closes the whole screen instead of undoing tab switches one by one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
