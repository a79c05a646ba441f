/*
 * Tests the business list on the main screen and the car list screen against the backend: config
 * loading, opening a service type's cars, paging, retry after an outage, an empty result,
 * pull-to-refresh, and the login and real-name checks before subscribing. State that depends on
 * the backend is polled with await rather than waited for over a fixed time, and shownCars gives
 * the data-row count that the paging checks compare.
 */
package com.evlevex.geecar;

import static com.evlevex.geecar.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.bean.Business;
import com.evlevex.geecar.bean.Car;
import com.evlevex.geecar.model.action.ConfigAction;
import com.evlevex.geecar.ui.main.ActivityMain;
import com.evlevex.geecar.ui.personal.ActivityCompleteInfo;
import com.evlevex.geecar.ui.personal.ActivityLogin;
import com.evlevex.geecar.ui.subscribe.ActivityCar;
import com.evlevex.geecar.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CarRentalTest extends BackendTest {

    private static Intent carsOf(String serviceType) {
        // In these tests service type "3" yields nine cars over pages of five and four, and "9"
        // yields none.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityCar.class)
                .putExtra("title", "自驾租车").putExtra("serviceType", serviceType);
    }

    /**
     * The cars the list shows, its footer left out.
     */
    private static int shownCars(ActivityCar car) {
        ListView list = car.findViewById(R.id.list_car);
        // Once a footer is added, the adapter counts it as a row too: five cars plus one footer
        // give a count of 6, and this returns 5.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void configLoadsAtStartAndFillsTheBusinessList() {
        ConfigAction config = Backend.dataManager().getConfigAction();
        // The config is read from PreferenceStore only after it has loaded, because loading starts
        // with the app rather than with this test.
        await("the config", config::isConfigLoaded);
        assertEquals(3, PreferenceStore.getConfig(RuntimeEnvironment.getApplication()).getAirport_list().size());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = main.findViewById(R.id.list_business);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("自驾租车", ((Business) list.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void businessWithItsCoverOpensTheCarsOfItsServiceType() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = main.findViewById(R.id.list_business);
        // Both conditions are needed: the adapter can hold three rows before the list has laid out
        // any child, and getChildAt(0) is null until it has.
        await("the business rows", () -> list.getAdapter().getCount() == 3 && list.getChildCount() > 0);
        ImageView cover = list.getChildAt(0).findViewById(R.id.img_cover);
        // The wait ends only once the view holds a decoded bitmap of that height, not merely any
        // drawable.
        await("the cover photo", () -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight() == 70);

        // Position 2 is the third row, whose intent the next lines expect to carry serviceType
        // "3".
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCar.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("serviceType"));

        ActivityCar car = Robolectric.buildActivity(ActivityCar.class, intent).setup().get();
        assertEquals("自驾租车", ((TextView) car.findViewById(R.id.txt_title)).getText().toString());
        await("the first cars", () -> shownCars(car) == 5);
    }

    @Test
    public void carListPagesRefreshesRetriesAndShowsEmpty() {
        Backend.server().setAvailable(false);
        ActivityCar car = Robolectric.buildActivity(ActivityCar.class, carsOf("3")).setup().get();
        View error = car.findViewById(R.id.lyt_error);
        // With the backend off, the first load fails and the error layout is shown.
        await("the error view", () -> error.getVisibility() == View.VISIBLE);

        Backend.server().setAvailable(true);
        car.findViewById(R.id.txt_error).performClick();
        await("the first page", () -> shownCars(car) == 5);
        assertEquals(View.GONE, error.getVisibility());

        ListView list = car.findViewById(R.id.list_car);
        // Selecting the last row and waiting for layout brings the list's end on screen, but no
        // real scroll happens. The idle scroll state is therefore sent to the list's listener by
        // hand, which loads the next page: 5 + 4 = 9 cars, after which the load-all text shows.
        list.setSelection(list.getCount() - 1);
        await("the end of the list", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await("the second page", () -> shownCars(car) == 9);
        assertEquals(View.VISIBLE, car.findViewById(R.id.txt_load_all).getVisibility());

        // A second activity with service type "9" checks the empty view; the first screen stays in
        // use for the refresh below.
        ActivityCar none = Robolectric.buildActivity(ActivityCar.class, carsOf("9")).setup().get();
        View empty = none.findViewById(R.id.txt_empty);
        await("the empty view", empty::isShown);

        // The pull-down's header animation posts itself on: nothing may idle the looper after it.
        ((PtrFrameLayout) car.findViewById(R.id.ptr_layout)).autoRefresh();
        await("the refreshed first page", () -> shownCars(car) == 5);
        // After the refresh the list holds only the first page again, so the count falls from 9 to
        // 5 and row 0 is the first car.
        assertEquals("大众 帕萨特", ((Car) list.getAdapter().getItem(0)).getCarNameBrand());
    }

    @Test
    public void subscribingACarAsksForLoginAndRealNameFirst() {
        ActivityCar car = Robolectric.buildActivity(ActivityCar.class, carsOf("3")).setup().get();
        ListView list = car.findViewById(R.id.list_car);
        // More than one laid-out row is awaited so that row 0 and its subscribe button exist.
        await("the car rows", () -> list.getChildCount() > 1);
        View subscribe = list.getChildAt(0).findViewById(R.id.btn_subscribe);

        subscribe.performClick();
        assertEquals(ActivityLogin.class.getName(), started(car));

        // Each gate is passed in turn: after login the same button leads to the real-name screen,
        // and after a real name is given it subscribes and a success toast follows.
        Backend.login("13800000701");
        subscribe.performClick();
        assertEquals(ActivityCompleteInfo.class.getName(), started(car));

        Backend.giveRealName("张三");
        subscribe.performClick();
        awaitToast(car, R.string.subscribe_car_success);
    }
}
