/*
 * Collects the user's name and gender and submits them with modifyUserInfo on the shared
 * UserAction. The screen closes with a toast on success and stays open with the server message on
 * failure. Gender is chosen in a wheel picker built from the items_gender string array, whose
 * GenderSelectListener receives this activity. Confirming is refused while the gender field is
 * empty.
 */
package com.evlevex.geecar.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.customView.WheelPickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;

import java.util.Arrays;

/**
 * 用于补全用户信息的界面
 */
public class ActivityCompleteInfo extends BaseActivity implements View.OnClickListener, ActionListener {
	
	private EditText nameEdit;
	TextView genderText;
	
	private UserAction userManager;
	String gender;
	String[] genderItems;
	private WheelPickerDialog genderDialog;
	
	private void initViews() {
		nameEdit = (EditText)findViewById(R.id.edit_name);
		findViewById(R.id.lyt_gender).setOnClickListener(this);
		genderText = (TextView)findViewById(R.id.txt_gender);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}
	
	@Override
	public void onSuccess(Operation operation, int errorCode) {
		switch (operation) {
			case UserAction_modifyUserInfo:
				dismissProgressDialog();
				showToast(R.string.user_info_submited);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(Operation operation, int errorCode,
			String errorString) {
		switch (operation) {
			case UserAction_modifyUserInfo:
				dismissProgressDialog();
				showToast(errorString);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lyt_gender:
				// The picker is built on the first tap and then reused, so later taps show the
				// same dialog.
				if(genderDialog == null){
					genderDialog = new WheelPickerDialog(ActivityCompleteInfo.this, getString(R.string.gender), Arrays.asList(genderItems), new GenderSelectListener(this));
				}
				genderDialog.show();
				break;
			case R.id.btn_confirm:
				// 非空校验
				final String name = nameEdit.getText().toString().trim();
				// The name is checked before the gender. An empty name also moves focus to the
				// name field.
				if(TextUtils.isEmpty(name))
				{
					nameEdit.requestFocus();
					showToast(R.string.please_input_your_name);
					break;
				}
				
				if(TextUtils.isEmpty(gender))
				{
					showToast(R.string.please_choose_your_gender);
					break;
				}
				
				// The progress dialog stays up until onSuccess or onFailure for
				// UserAction_modifyUserInfo closes it.
				showProgressDialog();
				userManager.modifyUserInfo(name, gender, Operation.UserAction_modifyUserInfo);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_info);
		
		userManager = appModel.getUserAction();
		userManager.addListener(this);
		
		// Must be loaded before any tap on the gender row, because the picker is built from this
		// array.
		genderItems = getResources().getStringArray(R.array.items_gender);
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		userManager.removeListener(this);
	}
}
