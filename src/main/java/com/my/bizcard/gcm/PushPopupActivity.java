/*
 * Popup that GCMIntentService starts when a push arrives with the screen off. It reads the Bundle
 * saved on BizApplication, shows its suffixD text, and chooses a one- or two-button layout from
 * the first "|" token of the suffixC value, by the same rule as PushDialog. Confirm buttons cancel
 * notification 10 and open IntroActivity with CLEAR_TOP. Close only finishes, leaving the saved
 * bundle and the push flags untouched.
 */
package com.my.bizcard.gcm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.state.PushKeys;

import com.my.bizcard.R;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.common.BizApplication;
import com.webcash.sws.ui.ErrorDialog;

import java.util.List;
import java.util.StringTokenizer;

public class PushPopupActivity extends AppCompatActivity {

    /**
     * The parameter is the application's saved push bundle, not the Activity's saved instance
     * state.
     */
    private void showPushContent(Bundle savedInstanceState) {
        try {
            String pushId = savedInstanceState.getString(PushKeys.suffixD);
            ((TextView) findViewById(R.id.tv_PushMessage)).setText(pushId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Id 10 matches the notification GCMIntentService posts, so confirming removes it.
                new NotificationHelper(PushPopupActivity.this).cancelNotification(10);
                Intent intent = new Intent(PushPopupActivity.this, IntroActivity.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Unlike PushDialog, closing here neither clears the saved bundle nor resets AppState
        // flags.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new NotificationHelper(PushPopupActivity.this).cancelNotification(10);
                Intent intent = new Intent(PushPopupActivity.this, IntroActivity.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(5);
            int topActivityCount = list.get(0).numRunning;
            // Requests finish when more than one activity is running in the first task.
            if (topActivityCount > 1) {
                finish();
            }

            // The layout must be set before showPushContent and the findViewById calls below.
            setContentView(R.layout.comm_push_activity);

            // These flags let the popup appear over the lock screen and wake the display, which
            // matters because it is launched with the screen off.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            final BizApplication application = (BizApplication)getApplication();

            showPushContent(application.getSavedState());
            // For example, "04|x" tokenizes to "04" and shows the one-button layout.
            final String resultCode = application.getSavedState().get(PushKeys.suffixC).toString();
            StringTokenizer tokenizer = new StringTokenizer(resultCode, "|");

            if (tokenizer.nextToken().trim().equals("04")) {
                findViewById(R.id.ll_one_button).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_two_button).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_one_button).setVisibility(View.GONE);
                findViewById(R.id.ll_two_button).setVisibility(View.VISIBLE);
            }
           
        } catch(Exception error) {
            // Any failure, such as a missing suffixC entry, is shown in an error dialog.
            ErrorDialog.show(this, "오류가 발생하였습니다", error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
