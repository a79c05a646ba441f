/*
 * Logs a user in with a phone number and an SMS verification code. onClick checks the input and
 * calls obtainVerificationCode or login on the shared UserAction, and the results come back to
 * onSuccess or onFailure keyed by Operation. A successful code request starts a countdown driven
 * by handler and CountdownTask, with the button disabled. A successful login opens
 * ActivityCompleteInfo when the user has no real name, then closes this screen. onDestroy removes
 * the listener and any pending countdown tick.
 */
package com.evlevex.geecar.ui.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.util.BitmapUtil;

/**
 * 用户登录界面
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener, ActionListener {
	
	private EditText phoneEdit, veriCodeEdit;
	private UserAction userManager;
	
	private ImageView backgroundImage;
	
	/**
	 * Built by the field initializer, so the instance posted in onSuccess is the same one removed
	 * in onDestroy.
	 */
	private Runnable countdownTask = new CountdownTask(this);
	
	Button obtainVeriCodeButton;
	int countdown;
	Handler handler;
	
	private void initViews() {
		backgroundImage = (ImageView)findViewById(R.id.img_background);
		Bitmap bitmap = BitmapUtil.readBitmap(this, R.mipmap.bg_bentley);
		backgroundImage.setImageBitmap(bitmap);
		
		findViewById(R.id.img_back).setOnClickListener(this);
		phoneEdit = (EditText)findViewById(R.id.edit_phone_number);
		veriCodeEdit = (EditText)findViewById(R.id.edit_veri_code);
		obtainVeriCodeButton = (Button)findViewById(R.id.btn_obtain_veri_code);
		obtainVeriCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}
	
	@Override
	public void onSuccess(Operation operation, int errorCode) {
		switch (operation) {
			case UserAction_obtainVericode:
				dismissProgressDialog();
				showToast(R.string.vericode_has_send);
				// 开始倒计时，避免重复获取验证码
				countdown = 60;
				obtainVeriCodeButton.setText(countdown + "S");
				obtainVeriCodeButton.setEnabled(false);
				obtainVeriCodeButton.setTextColor(getResources().getColor(R.color.theme_gold_translucent));
				handler.postDelayed(countdownTask, 1000);
				break;
			case UserAction_login:
				dismissProgressDialog();
				showToast(R.string.login_success);
				// 用户未完成实名化认证，需要提醒用户完成设置
				if(TextUtils.isEmpty(userManager.getUser().getReal_name()))
				{
					// This screen finishes in both branches, so the info screen replaces login
					// rather than sitting above it.
					this.startActivity(new Intent(this, ActivityCompleteInfo.class));
				}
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
			// Both requests share one failure path: close the progress dialog and show the server
			// message.
			case UserAction_obtainVericode:
			case UserAction_login:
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
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_obtain_veri_code:
				final String phone = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast(R.string.please_input_phone_number_first);
					phoneEdit.requestFocus();
					break;
				} else if (phone.length() < 11) {
					showToast(R.string.please_input_correct_phone_number);
					phoneEdit.requestFocus();
					break;
				}
				showProgressDialog();
				userManager.obtainVerificationCode(phone, Operation.UserAction_obtainVericode);
				break;
			case R.id.btn_login:
				final String loginPhone = phoneEdit.getText().toString().trim();
				final String loginVeriCode = veriCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(loginPhone)) {
					showToast(R.string.please_input_phone_number_first);
					phoneEdit.requestFocus();
					break;
				} else if (loginPhone.length() < 11) {
					showToast(R.string.please_input_correct_phone_number);
					phoneEdit.requestFocus();
					break;
				} else if(TextUtils.isEmpty(loginVeriCode))
				{
					showToast(R.string.please_input_veri_code_first);
					veriCodeEdit.requestFocus();
					break;
				}
				showProgressDialog();
				// The login result arrives in onSuccess or onFailure under UserAction_login.
				userManager.login(loginPhone, loginVeriCode, Operation.UserAction_login);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		userManager = appModel.getUserAction();
		userManager.addListener(this);
		// Created on the main thread in onCreate, so countdown ticks run on the UI thread. It must
		// exist before any code-request success posts to it.
		handler = new Handler();
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		userManager.removeListener(this);
		// Dropping the pending tick stops the countdown from touching views after the screen is
		// gone.
		handler.removeCallbacks(countdownTask);
	}
}
