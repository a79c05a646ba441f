/*
 * Shows the user's pickup records in a pull-to-refresh list with loading, error-with-retry, empty
 * and footer states. onActivityCreated registers with the shared SubscribeAction and calls
 * refreshSubscribeRecords. Answers arrive under SubscribeAction_listSubscribeRecords in onSuccess
 * or onFailure, which pick the visible state and set the footer. PickupRecordRefreshHandler and
 * PickupRecordScrollListener receive this fragment to handle pulling and scrolling. The views are
 * bound in onCreateView, which runs before onActivityCreated.
 */
package com.evlevex.geecar.ui.personal;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.adapter.SubscribeRecordAdapter;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.ui.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 提车记录
 */
public class FragmentPickupRecord extends BaseFragment implements View.OnClickListener, ActionListener {

	private View loadingView, errorView;
	private AnimationDrawable loadingAnim;
	private PtrClassicFrameLayout ptrLayout;
	private TextView emptyView, retryText;
	private View footerView;
	ListView recordList;
	LinearLayout loadMoreView;
	TextView loadAllText;
	private SubscribeRecordAdapter adapter;
	SubscribeAction subscribeManager;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		subscribeManager = appModel.getSubscribeAction();
		subscribeManager.addListener(this);
		// The loading view covers the list and the error view until the first page answers.
		showLoading();
		subscribeManager.refreshSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
	}
	
	/**
	 * Each of the three state methods leaves exactly one of loading, error or list visible. The
	 * animation runs only while the loading view is shown.
	 */
	private void showLoading()
	{
		errorView.setVisibility(View.GONE);
		ptrLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnim.start();
	}
	
	private void showError()
	{
		loadingAnim.stop();
		loadingView.setVisibility(View.GONE);
		ptrLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
	
	private void showContent()
	{
		loadingAnim.stop();
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		ptrLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Operation operation, int errorCode) {
		switch(operation)
		{
		case SubscribeAction_listSubscribeRecords:
			// The content state replaces whichever of loading or error was showing, including
			// after a retry.
			showContent();
			ptrLayout.refreshComplete();
			// 隐藏更多按钮
		    loadMoreView.setVisibility(View.INVISIBLE);
			// The whole record list kept by SubscribeAction is handed to the adapter each time,
			// not only the newest page.
			adapter.setItems(subscribeManager.getSubscribeRecords());
			// 提车记录均已加载完成，在底部显示“已加载全部”
			if(adapter.isEmpty() || subscribeManager.hasMoreSubscribeRecords())
			{
				// Hidden when the list is empty, because the empty view covers that case, and
				// whenever hasMoreSubscribeRecords is true. Shown in every other case.
				loadAllText.setVisibility(View.INVISIBLE);
			}else{
				loadAllText.setVisibility(View.VISIBLE);
			}  
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailure(Operation operation, int errorCode, String errorString) {
		switch(operation)
		{
		case SubscribeAction_listSubscribeRecords:
			ptrLayout.refreshComplete();
			loadMoreView.setVisibility(View.INVISIBLE);
			// Records already shown stay on screen after a failed refresh, with only a toast. The
			// error view replaces the list only when the adapter is empty.
			if(adapter.isEmpty())
			{
				showError();
			}
			showToast(errorString);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.txt_error:
			// 重新获取提车记录
			subscribeManager.refreshSubscribeRecords(Operation.SubscribeAction_listSubscribeRecords);
			showLoading();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pickup_record, container, false);
		loadingView = view.findViewById(R.id.lyt_loading);
		// The cast requires the loading image's drawable to be an AnimationDrawable in the layout.
		loadingAnim = (AnimationDrawable) ((ImageView)view.findViewById(R.id.img_loading)).getDrawable();
		errorView = view.findViewById(R.id.lyt_error);
		retryText = (TextView)view.findViewById(R.id.txt_error);
		retryText.setOnClickListener(this);
		
		// 下拉刷新
		ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_layout);
		ptrLayout.setLastUpdateTimeRelateObject(this);
		ptrLayout.setPtrHandler(new PickupRecordRefreshHandler(this));
		
		recordList = (ListView) view.findViewById(R.id.list_subscribe_history);
		emptyView = (TextView) view.findViewById(R.id.txt_empty);
		recordList.setEmptyView(emptyView);
		// Inflated with no parent so the list can own it as a footer. It is attached before
		// setAdapter, which older platform versions require.
		footerView = inflater.inflate(R.layout.layout_listview_root, null);

		loadMoreView = (LinearLayout) footerView.findViewById(R.id.lyt_load_more_ing);
		loadAllText = (TextView) footerView.findViewById(R.id.txt_load_all);
		recordList.addFooterView(footerView);
		
		adapter = new SubscribeRecordAdapter(getActivity());
		recordList.setAdapter(adapter);
		
		recordList.setOnScrollListener(new PickupRecordScrollListener(this));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener leaves with the view, so no answer reaches views that were destroyed. It is
		// registered again in onActivityCreated if the view is recreated.
		subscribeManager.removeListener(this);
	}
}
