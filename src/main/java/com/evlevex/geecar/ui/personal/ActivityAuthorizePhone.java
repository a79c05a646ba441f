/*
 * Lets a user register one other phone number as authorized on their account. onCreate registers
 * this activity as a listener on the shared UserAction. If the user already has an authorization,
 * the form switches to a read-only view. Otherwise the user types a name and number or picks a
 * contact (request code 1), passes the checks in onClick and confirms in a dialog that hands the
 * phone and name to AddAuthorizationListener. The outcome returns through onSuccess or onFailure
 * under UserAction_addAuthorization. The listener is removed in onDestroy.
 */
package com.evlevex.geecar.ui.personal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.CautionDialog;
import com.evlevex.geecar.customView.WheelPickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权手机
 */
public class ActivityAuthorizePhone extends BaseActivity implements View.OnClickListener, ActionListener {

	EditText nameEdit, phoneEdit;
	UserAction userManager;
	private LinearLayout addressBookLayout;	
	private Button saveButton;
	private TextView hintText, saveHintText;
	
	/**
	 * Must run before showAuthorizationInfo, which writes to the views bound here.
	 */
	private void initViews() {
		findViewById(R.id.lyt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.authorize_phone);
		
		hintText = (TextView) findViewById(R.id.txt_input_hint);
		
		nameEdit = (EditText)findViewById(R.id.edit_name);
		phoneEdit = (EditText)findViewById(R.id.edit_phone);
		addressBookLayout = (LinearLayout)findViewById(R.id.lyt_address_book);
		addressBookLayout.setOnClickListener(this);
		
		saveHintText = (TextView)findViewById(R.id.txt_save_hint);
		saveButton = (Button)findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
	}
	
	/**
	 * 展现授权账号信息
	 */
	private void showAuthorizationInfo()
	{
		// 已有授权成功的账号，禁止继续授权；改为展现授权信息
		if(userManager.getUser().existAuthorization())
		{
			// In read-only mode the fields are filled from the stored user and disabled, the
			// address-book row is hidden and the save button is relabelled. onClick checks
			// existAuthorization again, so the same button then opens the customer-service dialog
			// instead of saving.
			hintText.setText(R.string.authorization_info);
			nameEdit.setText(userManager.getUser().getEm_name());
			nameEdit.setEnabled(false);
			phoneEdit.setText(userManager.getUser().getEmpower());
			phoneEdit.setEnabled(false);
			addressBookLayout.setVisibility(View.GONE);
			saveButton.setText(R.string.contact_customer_service);
		}
	}
	
	@Override
	public void onSuccess(Operation operation, int errorCode) {
		switch (operation) {
		// After the success dialog and toast, showAuthorizationInfo switches the form to read-only
		// when the user model reports an authorization.
		case UserAction_addAuthorization:
			dismissProgressDialog();
			new CautionDialog(ActivityAuthorizePhone.this, getString(R.string.authorization_success), getString(R.string.authorization_success_hint), getString(R.string.got_it), null, true).show();
			showToast(R.string.authorization_account_added);
			showAuthorizationInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(Operation operation, int errorCode,
			String errorString) {
		switch (operation) {
		// Only the progress dialog is closed and the server message shown, so the typed name and
		// number stay for another try.
		case UserAction_addAuthorization:
			dismissProgressDialog();
			showToast(errorString);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the contact pick started from the address-book row. A cancelled pick
		// or a null result does nothing.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
		{
			ContentResolver cr = this.getContentResolver();
			// The picked contact URI gives the display name and contact id. The id is then used to
			// query every phone row belonging to that contact.
			Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			List<String> numbers = new ArrayList<String>();
			while (phones.moveToNext()) { 
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
                numbers.add(number); 
            } 
			phones.close();
			// One number fills both fields directly. Several numbers open a wheel picker whose
			// listener receives the name and the list. A contact with no numbers leaves the form
			// unchanged.
			if(numbers.size() == 1)
			{
				nameEdit.setText(name);
				phoneEdit.setText(TextUtil.stripCountryCode(numbers.get(0)));
			}
			else if(numbers.size() > 1) {
				// 通讯录中该联系人有多个电话号码，悬浮出一个选择列表
				WheelPickerDialog dialog = new WheelPickerDialog(this, name, numbers, new ContactPhoneSelectListener(this, name, numbers)); 
				dialog.show();
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lyt_back:
				this.finish();
				break;
			case R.id.lyt_address_book:
				// Request code 1 must match the check in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_save:
				// 已有授权账号：联系客服
				if(userManager.getUser().existAuthorization())
				{
					// This dialog has no plain confirm action and hands this activity to
					// CallHotlineListener.
					new CautionDialog(ActivityAuthorizePhone.this, getString(R.string.prompt), getString(R.string.contact_customer_service_hint), null, null, new CallHotlineListener(ActivityAuthorizePhone.this), true).show();
				}
				else {
					// The checks run in order (name, phone, length), and the first failure shows
					// its toast and breaks out of the switch before the confirm dialog. For
					// example, a 10-digit number fails the exact length check of 11.
					final String name = nameEdit.getText().toString().trim();
					final String phone = phoneEdit.getText().toString().trim();
					
					if(TextUtils.isEmpty(name))
					{
						showToast(R.string.authorization_name_can_not_be_empty);
						break;
					} else
					if(TextUtils.isEmpty(phone))
					{
						showToast(R.string.authorization_mobile_number_can_not_be_empty);
						break;
					} else
					if(phone.length() != 11)
					{
						showToast(R.string.mobile_number_format_error);
						break;
					}
					new CautionDialog(ActivityAuthorizePhone.this, getString(R.string.prompt), getString(R.string.please_confirm_your_input_info_correct), null, null, new AddAuthorizationListener(this, phone, name), true).show();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_authorize_phone);
		// Registering here means results can reach this screen only between onCreate and
		// onDestroy.
		userManager = appModel.getUserAction();
		userManager.addListener(this);
		
		initViews();
		
		showAuthorizationInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		userManager.removeListener(this);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 3: 拨打客服电话的权限请求码
		if (3 == requestCode) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
			} else {// Permission Denied
				showToast(R.string.without_call_phone_permission);
			}
		}
	}
}
