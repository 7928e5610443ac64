/*
 * Receives Firebase data messages and routes them by device state. Each message's data is copied
 * into a Bundle and saved on the application before a preference gate is checked. When the gate
 * passes, a screen-off device gets PushPopupActivity, while a screen-on device gets an in-package
 * "PUSH_RECEIVE" broadcast, plus a toast when another package is in front. Then, if the data has a
 * "_d" entry, a notification with id 10 is posted; PushDialog and PushPopupActivity cancel it by
 * that same id.
 */
package com.my.bizcard.gcm;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.my.bizcard.R;
import com.my.bizcard.common.BizApplication;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import app.util.common.log.AppLog;
import app.state.AppState;

import java.util.List;

public class GCMIntentService extends FirebaseMessagingService {
    /**
     * Looks at the first of up to 5 running tasks and returns its top activity's package when
     * something runs there. Otherwise it returns an empty string, which never equals this app's
     * package, so the caller treats that case like another app being in front.
     */
    private String getTopPackageName() {
        ActivityManager activityManager = (ActivityManager) getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(5);
        if (runningTaskInfo.get(0).numRunning > 0) {
            return  runningTaskInfo.get(0).topActivity.getPackageName();
        } else {
            return "";
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            
            // Constructing the helper also creates the notification channel on Android 8.0+, so
            // the channel exists before showNotification runs below.
            NotificationHelper helper = new NotificationHelper(this);

  
            Bundle extras = helper.toBundle(remoteMessage);
            // The bundle is stored on the application before the IS_MAIN_ON check, so even a
            // message dropped by that check replaces the saved state that PushPopupActivity later
            // reads.
            Context context = this.getApplicationContext();
            ((BizApplication) getApplication()).setSavedState(extras);
            
            String isMainOn = PreferenceDelegator.getInstance(this).getString("IS_MAIN_ON");

            AppLog.logWithTag("pushtest", "GCMIntentService Received : " + extras.toString());

            // An "N" or empty IS_MAIN_ON value ends handling here: no popup, broadcast, toast or
            // notification follows.
            if (isMainOn.equals("N") || isMainOn.equals(""))
            {
                return;
            }

            // PushDialog's close button checks this flag and resets it.
            AppState.pushReceived = true;
            // extras.get returns an Object, so String.valueOf turns a missing "_d" into the text
            // "null" rather than null; this string is the toast text and the notification body.
            final String pushId = String.valueOf(extras.get("_d"));

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                Intent launchIntent = new Intent(context, PushPopupActivity.class);
                // The two flags are distinct bits, so adding them equals OR-ing them; NEW_TASK is
                // required because a service context is not an Activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                // PushDialog reads "SCREEN" to decide whether its popup background is transparent.
                PrefStore.getInstance().put("SCREEN", "OFF");

            } else {
                try {
                    AppLog.log("GCMIntentService " + getPackageName());
                    AppLog.log("GCMIntentService " + getTopPackageName());
                    // Toast needs a thread with a Looper, so the toast is posted to the main
                    // looper instead of being shown from the messaging callback.
                    if(!getTopPackageName().equals(getPackageName())) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.log("GCMIntentService " + pushId);
                                new PushToast(getApplicationContext()).showText(pushId, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // "ON" makes PushDialog draw a transparent background.
                PrefStore.getInstance().put("SCREEN", "ON");
                Intent intent = new Intent("PUSH_RECEIVE");
                // Setting the package limits delivery to this app's receivers for "PUSH_RECEIVE",
                // and they receive the full data bundle as extras.
                intent.setPackage(getPackageName());
                intent.putExtras(extras);
                getApplicationContext().sendBroadcast(intent);
            }

            try {
                if (extras.containsKey("_d")) {
                    String title = this.getResources().getString(R.string.app_name);

                    Intent intent = new Intent(getApplicationContext(), PushEmptyActivity.class);
                    // Tapping the notification opens PushEmptyActivity; recent Android versions
                    // require an explicit mutability flag on a PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

                    // A fixed id means each new push replaces the previous notification instead of
                    // stacking.
                    int id = 10;
                    NotificationCompat.Builder notification = helper.buildNotification(title, pushId, pendingIntent);

                    // Posting failures are only logged, so they cannot undo the popup, broadcast
                    // or toast already issued above.
                    try {
                        helper.showNotification(id, notification);
                    } catch (SecurityException error) {
                        error.printStackTrace();
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        } catch (Exception error){
            error.printStackTrace();
        }
    }
}
