/*
 * Shows the user's self-drive orders in a pull-to-refresh list with a loading view, an error view
 * with retry, an empty view and a footer. onActivityCreated registers with the shared
 * SubscribeAction and requests the orders. Results arrive under SubscribeAction_listOrder in
 * onSuccess or onFailure, which switch between loading, error and content and update the footer.
 * OrderRefreshHandler and OrderListScrollListener receive this fragment for pull and scroll
 * events. onCreateView binds the views before onActivityCreated runs, so the first showLoading can
 * use them.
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
import com.evlevex.geecar.adapter.OrderAdapter;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.SubscribeAction;
import com.evlevex.geecar.ui.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 自驾记录
 */
public class FragmentCarOrder extends BaseFragment implements View.OnClickListener, ActionListener {

	private View loadingView, errorView;
	private AnimationDrawable loadingAnim;
	private PtrClassicFrameLayout ptrLayout;
	private TextView emptyView, retryText;
	private View footerView;
	ListView orderList;
	LinearLayout loadMoreView;
	TextView loadAllText;
	private OrderAdapter adapter;
	SubscribeAction subscribeManager;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		subscribeManager = appModel.getSubscribeAction();
		subscribeManager.addListener(this);
		showLoading();
		subscribeManager.refreshOrders(Operation.SubscribeAction_listOrder);
	}
	
	/**
	 * After each of these three methods, exactly one of the loading view, the error view and the
	 * pull-to-refresh layout is visible.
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
		case SubscribeAction_listOrder:
			// Switching to content also clears a loading view left by a retry from the error view.
			showContent();
			ptrLayout.refreshComplete();
			// 隐藏更多按钮
		    loadMoreView.setVisibility(View.INVISIBLE);
			// The adapter receives the full order list held by SubscribeAction, not only the
			// latest page.
			adapter.setItems(subscribeManager.getOrders());
			// 订单均已加载完成，在底部显示“已加载全部”
			if(adapter.isEmpty() || subscribeManager.hasMoreOrders())
			{
				// Hidden for an empty list, where the empty view shows instead, and whenever
				// hasMoreOrders is true; shown in every other case.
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
		case SubscribeAction_listOrder:
			ptrLayout.refreshComplete();
			loadMoreView.setVisibility(View.INVISIBLE);
			// When orders are already on screen, a failed request keeps them and only shows a
			// toast. The error view appears only when nothing has loaded.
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
		// Retry calls refreshOrders again and puts the loading view back over the error view.
		case R.id.txt_error:
			// 重新获取自驾订单
			subscribeManager.refreshOrders(Operation.SubscribeAction_listOrder);
			showLoading();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_order, container, false);
		loadingView = view.findViewById(R.id.lyt_loading);
		// The loading image's drawable must be an AnimationDrawable in the layout, or this cast
		// fails.
		loadingAnim = (AnimationDrawable) ((ImageView)view.findViewById(R.id.img_loading)).getDrawable();
		errorView = view.findViewById(R.id.lyt_error);
		retryText = (TextView)view.findViewById(R.id.txt_error);
		retryText.setOnClickListener(this);
		
		// 下拉刷新
		ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_layout);
		ptrLayout.setLastUpdateTimeRelateObject(this);
		ptrLayout.setPtrHandler(new OrderRefreshHandler(this));
		
		orderList = (ListView) view.findViewById(R.id.list_order);
		emptyView = (TextView) view.findViewById(R.id.txt_empty);
		orderList.setEmptyView(emptyView);
		// Inflated without a parent so it can be attached as the list footer. It is added before
		// setAdapter, which older platform versions require.
		footerView = inflater.inflate(R.layout.layout_listview_root, null);

		loadMoreView = (LinearLayout) footerView.findViewById(R.id.lyt_load_more_ing);
		loadAllText = (TextView) footerView.findViewById(R.id.txt_load_all);
		orderList.addFooterView(footerView);
		
		adapter = new OrderAdapter(getActivity());
		orderList.setAdapter(adapter);
		
		orderList.setOnScrollListener(new OrderListScrollListener(this));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the listener with the view stops callbacks from reaching views that no longer
		// exist. onActivityCreated adds it again if the view is rebuilt.
		subscribeManager.removeListener(this);
	}
}
