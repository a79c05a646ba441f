/*
 * Shows a web page inside the app. A caller uses launchMe, or the free-pickup-rule shortcut, to
 * pack a title and a URL into the Intent extras "title" and "url". onCreate reads them back, puts
 * the title in the header and loads the URL in a zoomable WebView. Tapping the back layout closes
 * the screen.
 */
package com.evlevex.geecar.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevex.geecar.R;
import com.evlevex.geecar.ui.BaseActivity;
import com.evlevex.geecar.util.LogUtil;

/**
 * 用于显示网页的Activity
 */
public class ActivityWebView extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	
	/**
	 * 拉起免费提车点优惠规则声明页
	 * @param context
	 */
	public static void launchActivityFreePickupRule(Context context){
		// The title comes from the pickup_rule string resource, and the address is fixed in code.
		launchMe(context, context.getString(R.string.pickup_rule), "http://www.rentcar.example/app/freepick_rule.html");
	}
	
	/**
	 * 拉起网页页面
	 * @param context
	 * @param title 页面标题
	 * @param url 网页url
	 */
	public static void launchMe(Context context, String title, String url) {
		// When any argument is null, no Activity is started and the caller gets no error signal.
		if(context == null || title == null || url == null) {
			// 参数不合法，直接返回
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		// These extra keys must match the ones read back in onCreate.
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lyt_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.lyt_back).setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webView);		
		
		// Zoom support, a wide viewport and overview mode together let a page wider than the
		// screen open scaled to fit and still be pinch-zoomed.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
			
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.txt_title)).setText(title);
		// A failed load is only logged, so the screen stays open with its title and no page.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			LogUtil.error("ActivityWebView", "loadUrl error!");
		}
	}
}
