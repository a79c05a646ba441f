/*
 * Lists cars for the service type and title from the launch intent, in the current location's
 * city, and lets the user subscribe one. onCreate registers this activity with subscribeAction,
 * shows the loading view and requests the list; results return through onSuccess and onFailure,
 * keyed by Operation, which switch between the loading, error and content views. Pull-to-refresh
 * and end-of-list scrolling go to CarListRefreshHandler and CarLoadMoreScrollListener, which both
 * receive this activity. Selecting a car first sends the user to login or to info completion when
 * needed.
 */
package com.evlevex.geecar.ui.subscribe;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.CarAdapter;
import com.evlevex.geecar.adapter.CarSelectListener;
import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.LocationAction;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.model.action.UserAction;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.ui.personal.ActivityCompleteInfo;
import com.evlevex.geecar.ui.personal.ActivityLogin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Show the car list of the selected city and service type, and let the user subscribe a car.
 */
public class ActivityCar extends BaseActivity implements View.OnClickListener, CarSelectListener,
        ActionListener {
    SubscribeAction subscribeAction;
    private UserAction userAction;
    LocationAction locationAction;

    private CarAdapter carAdapter;
    ListView carList;
    String serviceType;

    private TextView titleText;
    private View loadingView;
    private AnimationDrawable loadingAnim;
    private View errorView;
    private TextView retryText;
    private TextView emptyText;
    private PtrClassicFrameLayout ptrLayout;

    /**
     * Footer row under the car list, holding the loading indicator and the all-loaded text.
     */
    private View footerView;
    LinearLayout loadMoreView;
    TextView loadAllText;

    private void initViews() {
        findViewById(R.id.lyt_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.txt_title);

        loadingView = findViewById(R.id.lyt_loading);
        ImageView loadingImg = (ImageView) findViewById(R.id.img_loading);
        loadingAnim = (AnimationDrawable) loadingImg.getDrawable();

        errorView = findViewById(R.id.lyt_error);
        retryText = (TextView) findViewById(R.id.txt_error);
        retryText.setOnClickListener(this);

        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new CarListRefreshHandler(this));

        carList = (ListView) findViewById(R.id.list_car);
        emptyText = (TextView) findViewById(R.id.txt_empty);
        // While the adapter is empty, the list is hidden and emptyText shows in its place.
        carList.setEmptyView(emptyText);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_root, null);
        loadMoreView = (LinearLayout) footerView.findViewById(R.id.lyt_load_more_ing);
        loadAllText = (TextView) footerView.findViewById(R.id.txt_load_all);
        // The footer is added before setAdapter, as older Android versions require; getCount()
        // then counts one row more than the adapter holds.
        carList.addFooterView(footerView);
        carList.setAdapter(carAdapter);
        carList.setOnScrollListener(new CarLoadMoreScrollListener(this));
    }

    /**
     * Show the loading view for loading cars
     */
    private void showLoading() {
        // After each of these three methods exactly one of the loading, error and content views is
        // visible, and the animation runs only while loading is shown.
        errorView.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.start();
    }

    /**
     * Show error view when loading the car list fails.
     */
    private void showError() {
        loadingAnim.stop();
        loadingView.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Show content
     */
    private void showContent() {
        loadingAnim.stop();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Operation operation, int statusCode) {
        switch (operation) {
            case SubscribeAction_listCar:
                showContent();
                // Both indicators are reset on every listCar result, whichever request started it.
                ptrLayout.refreshComplete();
                loadMoreView.setVisibility(View.INVISIBLE);
                carAdapter.setItems(subscribeAction.getCars());
                // The all-loaded text appears only for a non-empty list when hasMoreCars() is
                // false.
                if (carAdapter.isEmpty() || subscribeAction.hasMoreCars()) {
                    loadAllText.setVisibility(View.INVISIBLE);
                } else {
                    loadAllText.setVisibility(View.VISIBLE);
                }
                break;

            case SubscribeAction_subscribeCar:
                // Closes the progress dialog opened in onCarSelected before the toast.
                dismissProgressDialog();
                showToast(R.string.subscribe_car_success);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(Operation operation, int errorCode, String errorMsg) {
        switch (operation) {
            case SubscribeAction_listCar:
                ptrLayout.refreshComplete();
                loadMoreView.setVisibility(View.INVISIBLE);
                // The error view replaces the screen only when no cars are shown; with cars
                // already listed, say 10 from an earlier load, they stay and only the toast
                // reports the failure.
                if (carAdapter.isEmpty()) {
                    showError();
                }
                showToast(errorMsg);
                break;

            case SubscribeAction_subscribeCar:
                dismissProgressDialog();
                showToast(errorMsg);
                break;

            default:
                break;
        }
    }

    // Interface methods
    @Override
    public void onCarSelected(int position) {
        // Ignores positions outside the adapter's range; with 5 cars, a position of 5 or -1
        // returns at once.
        if (position < 0 || position >= carAdapter.getCount()) {
            return;
        }
        // Not logged in leads to ActivityLogin, and logged in with an empty real name leads to
        // ActivityCompleteInfo; only otherwise is the car subscribed by its car number, behind a
        // progress dialog that onSuccess or onFailure closes.
        if (userAction.isLoggedIn()) {
            if (TextUtils.isEmpty(userAction.getUser().getReal_name())) {
                // If user has not completed the info(real name), prompt user to complete
                startActivity(new Intent(this, ActivityCompleteInfo.class));
            } else {
                Car car = (Car) carAdapter.getItem(position);
                showProgressDialog();
                subscribeAction.subscribeCar(car.getCar_no(), Operation.SubscribeAction_subscribeCar);
            }
        } else {
            startActivity(new Intent(this, ActivityLogin.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;

            case R.id.txt_error:
                // Retry switches back to the loading view and repeats the first request with the
                // current location's city.
                showLoading();
                subscribeAction.refreshCars(serviceType, locationAction.getLocation().getCity(),
                        Operation.SubscribeAction_listCar);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        userAction = appModel.getUserAction();
        subscribeAction = appModel.getSubscribeAction();
        // Registered before the first refreshCars so that its result is not missed; onDestroy
        // removes it again.
        subscribeAction.addListener(this);
        locationAction = appModel.getLocationAction();

        // Get parameters from the launch intent
        Intent intent = getIntent();
        serviceType = intent.getStringExtra("serviceType");
        String title = intent.getStringExtra("title");

        // Created before initViews, which attaches it to the list.
        carAdapter = new CarAdapter(this);
        carAdapter.setListener(this);

        initViews();
        titleText.setText(title);
        showLoading();
        subscribeAction.refreshCars(serviceType, locationAction.getLocation().getCity(),
                Operation.SubscribeAction_listCar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so subscribeAction stops calling back into this destroyed activity.
        subscribeAction.removeListener(this);
    }
}
