/*
 * Builds a free airport-pickup order from four inputs: an optional flight, the pickup time, the
 * landing city and airport, and the person to pick up. Each input is chosen on another screen or
 * in a dialog. Child activities report back through onActivityResult, while PickupTimeListener and
 * ArrivalOffsetListener write the package-visible flight, pickupTime and time views directly.
 * Choosing a flight locks the airport to the flight's destination and turns the time choice into
 * an offset after landing; clearing the flight restores free choice. Submitting sends everything
 * through SubscribeAction, and success closes this screen and opens the order records.
 */
package com.evlevex.geecar.ui.subscribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.customView.DateTimePickerDialog;
import com.evlevex.geecar.customView.WheelPickerDialog;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.ui.other.ActivityWebView;
import com.evlevex.geecar.ui.personal.ActivitySubscribeRecord;
import com.evlevex.geecar.util.BitmapUtil;
import com.evlevex.geecar.util.TimeUtil;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 下单界面
 */

public class ActivitySubscribe extends BaseActivity implements
        View.OnClickListener, ActionListener {

    /**
     * Both actions come from the app model in onCreate, and this activity is registered as their
     * listener until onDestroy.
     */
    private UserAction userService;
    private SubscribeAction subscribeService;

    // 所有的变量
    Flight flight;
    /**
     * Formatted by TimeUtil.formatDateTime. While it is null or empty, submission is refused with
     * a toast.
     */
    String pickupTime;
    /**
     * landCity must be non-empty to submit. Both values come either from the airport picker or
     * from the chosen flight's destination.
     */
    private String landCity;
    private String landAirport;
    /**
     * Defaults to true in onCreate, with the user's real name and phone, and is replaced by
     * whatever ActivityPickupPerson returns.
     */
    private boolean isSubscribeForSelf;
    private String contactName;
    private String contactPhone;

    /**
     * Entry i is the label for an offset of (i + 1) * 10 minutes after landing, the rule
     * ArrivalOffsetListener applies.
     */
    String[] arrivalOffsetOptions;
    /**
     * Created on first use and kept, so the wheel is built once per activity.
     */
    private WheelPickerDialog arrivalDialog;

    // 界面上的自变量
    private TextView rightMenuText;    //    接机优惠规则
    private ImageView backgroundImage;

    private LinearLayout haveOrderHint;         // 尚未完成预约弹出层
    private LinearLayout timesUseOutHint;      // 次数用符弹出层
    private LinearLayout flightNumberHint;     //航班号选择层
    private TextView flightNumberText;      // 航班号文本内容
    private ImageView clearFlightButton;   // 删除航班号按钮
    TextView pickupTimeHint;                //选择上车时间内容
    TextView pickupTimeText;                // 选择时间文本内容
    private LinearLayout landAirportLayout;   // 选择机场系列内容
    private ImageView airportArrowsImage;    // 箭头
    private TextView landAirportHint;         // 尚未选择降落机场时显示内容
    private TextView landAirportText;       //预约的保存的机场名字
    private TextView nameText;      // 预约的上车人姓名
    private TextView phoneText;     // 预约的上车人电话号码


    private void initViews() {
        // back到上一层
        findViewById(R.id.lyt_back).setOnClickListener(this);

        //右侧菜单-接机优惠规则
        rightMenuText = (TextView) findViewById(R.id.txt_right_menu);
        rightMenuText.setText(R.string.pickup_rule);
        rightMenuText.setOnClickListener(this);

        // 背景
        backgroundImage = (ImageView) findViewById(R.id.img_background);
        Bitmap bitmap = BitmapUtil.readBitmap(this, R.mipmap.bg_bentley);
        backgroundImage.setImageBitmap(bitmap);

        // 尚未完成预约
        haveOrderHint = (LinearLayout) findViewById(R.id.lyt_have_order_hint);
        findViewById(R.id.txt_read_order).setOnClickListener(this);


        // 免费次数用尽
        timesUseOutHint = (LinearLayout) findViewById(R.id.lyt_times_use_out_hint);
        // The banner is shown only when exactly zero free pickups remain; otherwise it keeps the
        // visibility set in the layout.
        if (userService.getUser().getRemainFreePickupTime() == 0) {
            timesUseOutHint.setVisibility(View.VISIBLE);
        }

        // 选择航班号
        findViewById(R.id.lyt_flight_number).setOnClickListener(this);
        flightNumberHint = (LinearLayout) findViewById(R.id.lyt_flight_number_hint);
        flightNumberText = (TextView) findViewById(R.id.txt_flight_number);
        clearFlightButton = (ImageView) findViewById(R.id.img_X);
        clearFlightButton.setOnClickListener(this);

        // 选择上车时间
        findViewById(R.id.lyt_pickup_time).setOnClickListener(this);
        pickupTimeHint = (TextView) findViewById(R.id.txt_pickup_time_hint);
        pickupTimeText = (TextView) findViewById(R.id.txt_pickup_time);

        // 选择降落地点
        landAirportLayout = (LinearLayout) findViewById(R.id.lyt_land_airport);
        landAirportLayout.setOnClickListener(this);
        airportArrowsImage = (ImageView) findViewById(R.id.img_land_airport_arrows);
        landAirportHint = (TextView) findViewById(R.id.txt_land_airport_hint);
        landAirportText = (TextView) findViewById(R.id.txt_land_airport);

        // 选着上车人信息
        findViewById(R.id.lyt_subscribe_person).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.txt_name);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        nameText.setText(R.string.self);
        // The name row starts as the "self" text, so contactPhone must already hold the user's
        // phone from onCreate.
        phoneText.setText(contactPhone);

        // 马上下单,按钮
        findViewById(R.id.btn_subscribe_immediately).setOnClickListener(this);

    }

    // 请求成功
    @Override
    public void onSuccess(Operation operation, int httpStatusCode) {
        switch (operation) {
            // This activity is finished before the record screen starts, so going back from the
            // records does not return to this form.
            case SubscribeAction_subscribePickupFree:
                dismissProgressDialog();
                showToast(R.string.subscribe_success);
                finish();
                startActivity(new Intent(ActivitySubscribe.this,
                        ActivitySubscribeRecord.class));
                break;
            default:
                break;
        }
    }

    // 请求失败
    @Override
    public void onFailure(Operation operation, int errorCode, String message) {
        switch (operation) {
            case SubscribeAction_subscribePickupFree:
                dismissProgressDialog();
                showToast(message);
                break;
            default:
                break;
        }
    }

    // 返回各个界面传递过来的结果，并在一个界面显示出来。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 with result 21 means a flight was chosen. The flight itself is read from
        // SubscribeAction, not from the result intent.
        if (requestCode == 11 && resultCode == 21) {
            flight = subscribeService.getFlight();
            flightNumberHint.setVisibility(View.GONE);
            clearFlightButton.setVisibility(View.VISIBLE);

            flightNumberText.setVisibility(View.VISIBLE);
            flightNumberText.setText(flight.getFno());

            pickupTimeHint.setVisibility(View.GONE);
            pickupTimeText.setVisibility(View.VISIBLE);

            // The default display is option 1, paired with the 20 minutes added below, which
            // equals ArrivalOffsetListener's (1 + 1) * 10. For example, a flight landing at 14:00
            // gets a pickup time of 14:20.
            pickupTimeText.setText(String.format(getString(R.string.flight_arrive_after_s_minute), arrivalOffsetOptions[1]));

            Calendar calendar = TimeUtil.parseCalendar(flight.getDdtime_full());
            calendar.add(Calendar.MINUTE, 20);
            pickupTime = TimeUtil.formatDateTime(calendar);

            // The airport row is greyed and its arrow hidden because, with a flight chosen,
            // tapping it no longer opens the airport picker.
            landAirportLayout.setBackgroundResource(R.color.translucent2);
            airportArrowsImage.setVisibility(View.INVISIBLE);
            landAirportHint.setVisibility(View.GONE);
            landAirportText.setVisibility(View.VISIBLE);
            landAirportText.setText(flight.getTo());
            landCity = flight.getTo_city();
            landAirport = flight.getTo();

        } else if (requestCode == 12 && resultCode == 22) {
            // Request code 12 is shared by the airport picker and ActivityPickupPerson, so the
            // result code (22 or 23) decides which screen answered.
            landCity = data.getStringExtra("city");
            landAirport = data.getStringExtra("airport");
            landAirportHint.setVisibility(View.GONE);
            landAirportText.setVisibility(View.VISIBLE);
            landAirportText.setText(landAirport);

        } else if (requestCode == 12 && resultCode == 23) {
            // When ActivityPickupPerson reports the user's own number, the "self" text is shown
            // instead of the typed name.
            isSubscribeForSelf = data.getBooleanExtra("isSubscribeForSelf", true);
            contactName = data.getStringExtra("name");
            contactPhone = data.getStringExtra("phone");
            if (isSubscribeForSelf) {
                nameText.setText(R.string.self);
            } else
                nameText.setText(contactName);

            phoneText.setText(contactPhone);

        }
    }

    // 点击到各个按钮的跳转处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;

            case R.id.txt_right_menu:
                ActivityWebView.launchActivityFreePickupRule(this);
                break;

            case R.id.txt_read_order:
                startActivity(new Intent(ActivitySubscribe.this,
                        ActivitySubscribeRecord.class));
                break;
            case R.id.lyt_flight_number:
                Intent flightIntent = new Intent(ActivitySubscribe.this, ActivityFlightInfo.class);
                startActivityForResult(flightIntent, 11);
                break;
            // Clearing the flight also drops the pickup time and airport derived from it. Both
            // must then be chosen again before submitting.
            case R.id.img_X:
                flight = null;
                flightNumberHint.setVisibility(View.VISIBLE);
                flightNumberText.setVisibility(View.GONE);
                clearFlightButton.setVisibility(View.GONE);

                pickupTimeHint.setVisibility(View.VISIBLE);
                pickupTimeText.setVisibility(View.GONE);
                pickupTime = null;

                landAirportLayout.setBackgroundResource(R.drawable.bg_translucent_black_pressed);
                airportArrowsImage.setVisibility(View.VISIBLE);
                landAirportHint.setVisibility(View.VISIBLE);
                landAirportText.setVisibility(View.GONE);
                landCity = null;
                landAirport = null;
                break;
            case R.id.lyt_pickup_time:
                if (flight == null) {
                    // Without a flight, the time may be chosen from two hours from now up to three
                    // months ahead. The flight field is null only when no flight is chosen or it
                    // was cleared.
                    Calendar minCalendar = Calendar.getInstance();
                    minCalendar.add(Calendar.HOUR, 2);
                    Calendar maxCalendar = Calendar.getInstance();
                    maxCalendar.add(Calendar.MONTH, 3);
                    DateTimePickerDialog dialog = new DateTimePickerDialog(
                            ActivitySubscribe.this, "", Calendar.getInstance(), 0, 0, 23, 59, minCalendar, maxCalendar, new PickupTimeListener(this), 1, true);
                    dialog.show();
                } else {
                    // With a flight, a wheel of offsets after landing is shown instead, and
                    // ArrivalOffsetListener turns the chosen index into a time.
                    if (arrivalDialog == null)
                        arrivalDialog = new WheelPickerDialog(ActivitySubscribe.this,
                                getString(R.string.after_flight_arrival), Arrays.asList(arrivalOffsetOptions), new ArrivalOffsetListener(this));
                    arrivalDialog.show();
                }
                break;
            case R.id.lyt_land_airport:
                // With a flight, the airport is fixed to its destination, so the tap does nothing.
                if (flight == null) {
                    Intent intent = new Intent(ActivitySubscribe.this, ActivityAirportSelect.class);
                    startActivityForResult(intent, 12);
                }
                break;
            case R.id.lyt_subscribe_person:
                Intent intent = new Intent(ActivitySubscribe.this, ActivityPickupPerson.class);
                intent.putExtra("isSubscribeForSelf", isSubscribeForSelf);
                intent.putExtra("name", contactName);
                intent.putExtra("phone", contactPhone);
                // The current choice is passed along so ActivityPickupPerson opens with it
                // prefilled.
                startActivityForResult(intent, 12);
                break;
            case R.id.btn_subscribe_immediately:
                // Time is checked before the airport, so a form missing both shows only the time
                // toast. The flight may still be null here, for an order without a flight.
                if (TextUtils.isEmpty(pickupTime)) {
                    showToast(R.string.please_choose_pickup_time_first);
                } else if (TextUtils.isEmpty(landCity)) {
                    showToast(R.string.please_choose_land_airport_first);
                } else {
                    showProgressDialog();
                    subscribeService.subscribePickupFree(contactName, contactPhone, isSubscribeForSelf,
                            landCity, landAirport, pickupTime, flight, Operation.SubscribeAction_subscribePickupFree);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        userService = appModel.getUserAction();
        userService.addListener(this);
        subscribeService = appModel.getSubscribeAction();
        subscribeService.addListener(this);

        isSubscribeForSelf = true;
        contactName = userService.getUser().getReal_name();
        contactPhone = userService.getUser().getPhone();

        // Loaded before initViews and before any result can arrive, since both the flight result
        // and the offset wheel read it.
        arrivalOffsetOptions = getResources().getStringArray(R.array.time_after_arrival);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        userService.removeListener(this);
        subscribeService.removeListener(this);
    }

}
