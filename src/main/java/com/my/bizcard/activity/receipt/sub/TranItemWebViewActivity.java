/*
 * Opens the URL intent extra in a BizWebview, attaches the static listener set through
 * setWebviewListener, and logs the address. The back key steps through page history and closes the
 * screen only when there is no earlier page.
 */
package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.view.View;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.BizWebview;

public class TranItemWebViewActivity extends SuperActivity implements View.OnClickListener
{
	private static BizWebview.BizWebviewListener webviewListener = null;

	private BizWebview webview;
	
	private void initWebView()
	{
		webview = (BizWebview)findViewById(R.id.biz_webview);
		
		if(getIntent() != null)
		{
			String url = getIntent().getStringExtra("URL");
			webview.loadUrl(url);

			if(webviewListener != null)
			{
				webview.setOnWebviewListener(webviewListener);
			}
			AppLog.d(TranItemWebViewActivity.class.getSimpleName(), "url : "+url);
		}
	}

	/**
	 * The listener is static, so set it before starting the activity; it stays set for later
	 * launches.
	 */
	public static void setWebviewListener(BizWebview.BizWebviewListener listener)
	{
		webviewListener = listener;
	}

	@Override
	public void onBackPressed()
	{
		if(webview.canGoBack())
		{
			webview.goBack();
		}
		else
		{
			finish();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_tran_item);
		
		try
		{
			initWebView();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
