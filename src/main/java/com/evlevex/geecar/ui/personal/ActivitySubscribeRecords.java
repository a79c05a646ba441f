/*
 * Shows a paged, pull-to-refreshable list of subscribe records backed by a shared
 * SubscribeManager. onCreate registers the activity as the manager's listener, builds the views,
 * shows the loading panel and requests the list action. The manager then calls onRecordsLoaded or
 * onRecordsLoadFailed, which switch between the loading, error and content panels and update the
 * footer hints. Tapping the error text asks for a refresh. onDestroy removes the listener.
 */
package com.evlevex.geecar.ui.personal;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.SubscribeRecordsAdapter;
import com.evlevex.geecar.business.action.SubscribeListener;
import com.evlevex.geecar.business.action.SubscribeManager;
import com.evlevex.geecar.ui.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 描述：预约记录
 */
public class ActivitySubscribeRecords extends BaseActivity implements View.OnClickListener,
        SubscribeListener {
    /**
     * Loading, error and pull-to-refresh panels are exclusive: each of showLoading, showError and
     * showContent makes one visible and hides the other two.
     */
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View errorLayout;
    private TextView errorText;

    private PtrClassicFrameLayout ptrLayout;
    ListView listView;
    private TextView emptyText;

    private View footerView;
    LinearLayout loadMoreLayout;
    TextView loadAllText;

    private SubscribeRecordsAdapter adapter;
    SubscribeManager subscribeManager;

    private void initViews() {
        findViewById(R.id.lyt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.subscribe_records);

        loadingLayout = findViewById(R.id.lyt_loading);
        // The cast needs the img_loading drawable to be an AnimationDrawable, or initViews throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.img_loading)).getDrawable();
        errorLayout = findViewById(R.id.lyt_error);
        errorText = (TextView) findViewById(R.id.txt_error);
        errorText.setOnClickListener(this);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new SubscribeRefreshHandler(this));
        listView = (ListView) findViewById(R.id.list_subscribe_history);
        emptyText = (TextView) findViewById(R.id.txt_empty);
        listView.setEmptyView(emptyText);
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_root, null);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.lyt_load_more_ing);
        loadAllText = (TextView) footerView.findViewById(R.id.txt_load_all);
        listView.addFooterView(footerView);
        adapter = new SubscribeRecordsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SubscribeScrollListener(this));
    }

    private void showLoading() {
        errorLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void showError() {
        loadingAnimation.stop();
        loadingLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        loadingAnimation.stop();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        ptrLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordsLoaded(String action, int currentPage) {
        // Only callbacks for this action string are handled; events for any other action are
        // ignored.
        if ("SubscribeAction_listSubscribeRecords".equals(action)) {
            showContent();
            // Ends the pull header and hides the load-more spinner, so the same path serves a pull
            // refresh, a page load and the first load.
            ptrLayout.refreshComplete();
            loadMoreLayout.setVisibility(View.INVISIBLE);
            // The adapter gets the manager's whole current record list, not just the newly loaded
            // page.
            adapter.setRecords(subscribeManager.getRecords());
            // "all loaded" hint only when there are records and nothing more to fetch
            if (!adapter.isEmpty() && !subscribeManager.hasMore()) {
                loadAllText.setVisibility(View.VISIBLE);
            } else {
                loadAllText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRecordsLoadFailed(String action, int currentPage, String target) {
        if ("SubscribeAction_listSubscribeRecords".equals(action)) {
            ptrLayout.refreshComplete();
            loadMoreLayout.setVisibility(View.INVISIBLE);
            // The error panel replaces the content only when no records are shown. If one page is
            // already listed and the next page fails, the list stays and only the toast appears.
            if (adapter.isEmpty()) {
                showError();
            }
            showToast(target);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                finish();
                break;
            case R.id.txt_error:
                // Retrying starts the refresh first and then shows the loading panel.
                subscribeManager.refreshRecords();
                showLoading();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_records);

        subscribeManager = SubscribeManagerProvider.getSubscribeManager();
        // The listener and views must be ready before the request below, since its callbacks use
        // both.
        subscribeManager.addListener(this);

        initViews();
        showLoading();
        subscribeManager.request("SubscribeAction_listSubscribeRecords");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared manager from calling into, and holding on to, a destroyed
        // activity.
        subscribeManager.removeListener(this);
    }

}
