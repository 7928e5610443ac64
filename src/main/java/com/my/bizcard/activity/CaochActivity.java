/*
 * Decides at startup whether to show the coach screens. When FIRST_LOGIN is "Y", it opens
 * MainActivity and closes without showing anything. Otherwise it sets the shared Coach1 flag to
 * "Y" and shows CoachFirstFragment. While that flag is "Y", Back clears auto-login, opens
 * LoginActivity, removes the flag and closes. Opening and closing both run with no transition
 * animation.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.my.bizcard.R;
import com.my.bizcard.activity.user.LoginActivity;
import com.my.bizcard.tab.CoachFirstFragment;
import com.my.bizcard.utils.FragmentNavigator;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;
import app.util.common.log.AppLog;

/**
 * 코치 화면
 */
public class CaochActivity extends SuperActivity {

    /**
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the closing transition.
        overridePendingTransition(0 , 0 );
    }

    @Override
    public void onBackPressed() {
        // Coach1 is set in onCreate, so this branch runs while the coach pages shown by this
        // activity are open.
        if(PrefStore.getInstance().getString("Coach1").equals("Y")){
            // 자동로그인 해제
            AppLog.log("Cancel Auto Login");
            // An empty AUTO_LOGIN makes IntroActivity's moveToLoginOrLanguage go to the language
            // screen instead of sending an automatic login request.
            PreferenceDelegator.getInstance(this).putString("AUTO_LOGIN", "");

            Intent new_intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(new_intent);

            // Removes the flag set in onCreate before this screen closes.
            PrefStore.getInstance().remove("Coach1");

            finish();
        }else {
            // Default Back handling applies only when Coach1 is not "Y".
            super.onBackPressed();
        }
    }

    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caoch);
        overridePendingTransition(0 , 0 );

        boolean isLogged = false;

        // FIRST_LOGIN 체크
        if (PreferenceDelegator.getInstance(this).getString("FIRST_LOGIN").equals("Y")) {
            // Only the exact value "Y" skips the coach screens.
            isLogged = true;
        }

        if (isLogged) {
            Intent new_intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(new_intent);
            finish();
            // Returning here skips setting Coach1 and showing the coach fragment.
            return;
        }

        // Set before the fragment is shown; onBackPressed reads this flag to decide how Back
        // behaves.
        PrefStore.getInstance().putString("Coach1", "Y");
        FragmentNavigator.getInstance().showFragment(getSupportFragmentManager(), CoachFirstFragment.getInstance(), R.id.fragment);
    }
}
