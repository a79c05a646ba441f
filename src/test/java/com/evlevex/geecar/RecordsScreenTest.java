/*
 * Opens the records screen's two list tabs, pickup bookings and self-drive car orders, and runs
 * them through the same steps. Each test first opens the screen while its user has no records and
 * checks the empty view. It then creates six records, makes the server unavailable and opens a
 * second screen, so pagesRetriesAndRefreshes starts from a failed first load. That helper expects
 * five rows on the first page and a sixth after paging, so it fits only six records at five per
 * page.
 */
package com.evlevex.geecar;

import static com.evlevex.geecar.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.ui.personal.ActivitySubscribeRecord;
import com.evlevex.geecar.ui.personal.FragmentCarOrder;
import com.evlevex.geecar.ui.personal.FragmentPickupRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RecordsScreenTest extends BackendTest {

    /**
     * Calls Backend.pass(16), then returns the view of the first attached fragment of the given
     * type. If no such fragment is attached, the test fails with an AssertionError naming the
     * class.
     */
    private static View tab(ActivitySubscribeRecord records, Class<? extends Fragment> type) {
        Backend.pass(16);
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The adapter's count includes footer views, so they are subtracted: five records and one
     * footer give 6 - 1 = 5.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Checks one tab of the records screen: the error view and its retry, the first page, the
     * next page at the end of the list, and a pull-down refresh back to the first page.
     */
    private static void pagesRetriesAndRefreshes(View tab, int listId) {
        View error = tab.findViewById(R.id.lyt_error);
        // Precondition: the tab's first load must have failed. The callers make sure of this by
        // making the server unavailable before they open the screen.
        await("the error view", () -> error.getVisibility() == View.VISIBLE);
        Backend.server().setAvailable(true);
        tab.findViewById(R.id.txt_error).performClick();
        ListView list = tab.findViewById(listId);
        await("the first page", () -> rows(list) == 5);

        list.setSelection(list.getCount() - 1);
        await("the end of the list", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        // The idle scroll state is handed by hand to the listener that the shadow exposes, because
        // the selection above changes no scroll state by itself; the test then expects the next
        // page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // With six records at five per page, the second page adds only the sixth row.
        await("the second page", () -> rows(list) == 6);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txt_load_all).getVisibility());

        // The pull-down's header animation posts itself on: nothing may idle the looper after it.
        ((PtrFrameLayout) tab.findViewById(R.id.ptr_layout)).autoRefresh();
        // A refresh goes back to the first page alone, so the count drops from six to five instead
        // of growing.
        await("the refreshed first page", () -> rows(list) == 5);
    }

    @Test
    public void pickupRecordsShowEmptyThenPageRetryAndRefresh() {
        String phone = "13800001301";
        Backend.login(phone);
        Backend.giveRealName("李雷");
        ActivitySubscribeRecord records = Robolectric.setupActivity(ActivitySubscribeRecord.class);
        View pickups = tab(records, FragmentPickupRecord.class);
        await("the empty view", () -> pickups.findViewById(R.id.txt_empty).isShown());

        Backend.bookFreePickups("李雷", 6);

        // The server goes down before the second screen is built, so that screen's first load
        // fails and the helper starts from the error view.
        Backend.server().setAvailable(false);
        ActivitySubscribeRecord again = Robolectric.setupActivity(ActivitySubscribeRecord.class);
        View tab = tab(again, FragmentPickupRecord.class);
        ListView list = tab.findViewById(R.id.list_subscribe_history);
        pagesRetriesAndRefreshes(tab, R.id.list_subscribe_history);
        // Row 0 is built afresh from the adapter instead of being read from a laid-out child. The
        // time is expected as year-month-day hours:minutes.
        TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_pickup_time);
        assertEquals("2030-01-06 09:30", time.getText().toString());
    }

    @Test
    public void carOrdersTabShowsEmptyThenPageRetryAndRefresh() {
        String phone = "13800001302";
        Backend.login(phone);
        ActivitySubscribeRecord records = Robolectric.setupActivity(ActivitySubscribeRecord.class);
        records.findViewById(R.id.btn_self_drive).performClick();
        View orders = tab(records, FragmentCarOrder.class);
        await("the empty view", () -> orders.findViewById(R.id.txt_empty).isShown());

        SubscribeAction cars = Backend.dataManager().getSubscribeAction();
        int[] ordered = {0};
        cars.addListener(new ActionListener() {
            @Override
            public void onSuccess(Operation type, int successCode) {
                // Only subscribeCar successes are counted, since the same action may report other
                // operations to its listeners.
                ordered[0] += type == Operation.SubscribeAction_subscribeCar ? 1 : 0;
            }

            @Override
            public void onFailure(Operation type, int errorCode, String message) {
            }
        });
        for (int i = 1; i <= 6; i++) {
            // These orders go straight through the action and not through the UI. Each plate
            // number must name a car the server knows, or the order is refused.
            cars.subscribeCar("沪A1000" + i, Operation.SubscribeAction_subscribeCar);
        }
        await("six orders", () -> ordered[0] == 6);

        Backend.server().setAvailable(false);
        ActivitySubscribeRecord again = Robolectric.setupActivity(ActivitySubscribeRecord.class);
        again.findViewById(R.id.btn_self_drive).performClick();
        View tab = tab(again, FragmentCarOrder.class);
        pagesRetriesAndRefreshes(tab, R.id.list_order);
        ListView list = tab.findViewById(R.id.list_order);
        // Reads the laid-out first child, so this relies on the list having been drawn. A new
        // order is expected to show the pend_confirm text.
        assertEquals(again.getString(R.string.pend_confirm),
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
    }
}
