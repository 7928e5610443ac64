/*
 * Shows a pushed message as a full-screen dialog over the current Activity, built from a broadcast
 * Intent's extras. showFromIntent sets up the window and picks a one- or two-button layout from
 * the first "|" token of the suffixC value. bindContent then fills in the text and wires the
 * buttons. Confirm buttons cancel notification 10, report the token to the listener and dismiss;
 * close resets the push flags and clears the application's saved bundle.
 */
package com.my.bizcard.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.state.AppFlags;
import app.state.AppState;
import app.state.PushKeys;

import com.my.bizcard.R;
import com.my.bizcard.common.BizApplication;
import com.webcash.sws.pref.PrefStore;

import java.util.StringTokenizer;

public class PushDialog extends Dialog {
	/**
	 * Must be an Activity whose application is a BizApplication, because the close button casts it
	 * that way.
	 */
	private Context context;
	private PushActionListener listener;
	/**
	 * Set in showFromIntent; it is the first "|" token that the confirm buttons pass to the
	 * listener.
	 */
	private String resultCode;

	public interface PushActionListener {
		void onPushAction(String resultCode);
	}

	public PushDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void bindContent(Bundle savedInstanceState) {
		try {

			// "SCREEN" is written by GCMIntentService; "ON" gives the popup root a transparent
			// background.
			if (PrefStore.getInstance().get("SCREEN").equals("ON")) {
				findViewById(R.id.fl_main_popup).setBackgroundColor(Color.TRANSPARENT);
			}

			// Reads from the Bundle passed in, which is the intent's extras, not the application's
			// saved state.
			String pushId = savedInstanceState.getString(PushKeys.suffixD);
			((TextView) findViewById(R.id.tv_PushMessage)).setText(pushId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NotificationHelper(context).cancelNotification(10);
				listener.onPushAction(resultCode);
				PushDialog.this.dismiss();
			}
		});
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records a dismissal only when a push was flagged as received, then clears that
				// flag.
				if (AppState.pushReceived) {
					AppFlags.pushDismissed = true;
					AppState.pushReceived = false;
					AppState.pushClosed = true;
				}
				((BizApplication)((Activity)context).getApplication()).getSavedState().clear();
				PushDialog.this.dismiss();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NotificationHelper(context).cancelNotification(10);
				listener.onPushAction(resultCode);
				PushDialog.this.dismiss();
			}
		});
	}

	public void showFromIntent(Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			String data = extras.get(PushKeys.suffixC).toString();
			// For example, "04|rest" yields "04".
			resultCode = new StringTokenizer(data, "|").nextToken().trim();

			// requestFeature must come before setContentView, otherwise Android throws.
			super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			super.setContentView(View.inflate(context, R.layout.comm_push_activity, null));

			super.getWindow().setBackgroundDrawable(new ColorDrawable(0));

			// "04" shows the one-button layout; any other code shows the two-button layout.
			if (resultCode.equals("04")) {
				findViewById(R.id.ll_one_button).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_two_button).setVisibility(View.GONE);
			} else {
				findViewById(R.id.ll_one_button).setVisibility(View.GONE);
				findViewById(R.id.ll_two_button).setVisibility(View.VISIBLE);
			}

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

			// Runs after setContentView so that findViewById can find the buttons.
			bindContent(extras);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before a confirm button is clicked, since those handlers call the listener
	 * directly.
	 */
	public void setListener(PushActionListener listener) {
		this.listener = listener;
	}
}
