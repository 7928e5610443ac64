/*
 * Opened by the push notification's PendingIntent; it sets no content view and finishes in every
 * path that does not throw. When more than one activity runs in the first task it only finishes;
 * otherwise it starts IntroActivity with CLEAR_TOP first.
 */
package com.my.bizcard.gcm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import app.util.common.log.AppLog;

import com.my.bizcard.activity.IntroActivity;
import com.webcash.sws.ui.ErrorDialog;

import java.util.List;

public class PushEmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(5);
            // For example, a count of 2 leads only to finish(), while 1 leads to launching
            // IntroActivity.
            int topActivityCount = list.get(0).numRunning;

            AppLog.logWithTag("Push","list.get(0).baseActivity : " + list.get(0).baseActivity);
            AppLog.logWithTag("Push","list.get(0).topActivity : " + list.get(0).topActivity);
            AppLog.logWithTag("Push","list.get(0).numActivities : " + list.get(0).numActivities);
            AppLog.logWithTag("Push","list.get(0).baseActivity : " + list.get(0).numRunning);

            if (topActivityCount > 1) {
                finish();
            } else {
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Reached after both branches, so this activity never stays open.
            finish();
        } catch(Exception error) {
            // On an error the activity shows an error dialog instead of finishing.
            ErrorDialog.show(this, "오류가 발생하였습니다", error);
        }
    }
}
