/*
 * Shows a one-screen photo guide with no transition animations. Tapping ll_imag_show2 stores
 * USE_GUIDE_PHOTO = "y" in preferences, sets RESULT_OK and closes the screen.
 */
package com.my.bizcard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.my.bizcard.R;
import com.webcash.sws.pref.PreferenceDelegator;

public class GuidePhotoActivity extends SuperActivity {


    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0 , 0 );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ll_guide_screen3);
        overridePendingTransition(0 , 0 );

        findViewById(R.id.ll_imag_show2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores a lowercase "y", whereas GuideReceiptActivity stores an uppercase "Y" for
                // its key, so any check of these values has to match each case.
                PreferenceDelegator.getInstance(getApplicationContext()).putString("USE_GUIDE_PHOTO", "y");
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
