/*
 * Lets the user pick the app language in one of two modes chosen by the IS_FIRST intent extra. On
 * a first run, tapping a language row goes through confirmLanguageChange, which on Yes applies the
 * locale, stores NATION_CD and moves on to TutorialActivity. Otherwise the radio group tracks a
 * choice in selectedIndex, and the send button confirms it before submitLanguageChange posts it to
 * the server, applying the locale only on success. Both paths build their dialog from a context
 * set to the candidate language, and each No or error branch sets the locale back to
 * savedLanguage.
 */
package com.my.bizcard.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.upload.ApiClient;
import app.card.approval.NationRequest;
import app.ui.locale.DeviceInfo;
import app.ui.locale.KeyValueItem;
import app.ui.locale.LanguageDialog;
import app.ui.locale.UrlParams;

import com.my.bizcard.R;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.TutorialActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import java.util.ArrayList;

public class LanguageSettingActivity extends SuperActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ArrayList<KeyValueItem> languages;
    /**
     * Position in languages of the chosen language; -1 means none, which makes the send button do
     * nothing.
     */
    private int selectedIndex = -1;
    LinearLayout descriptionLayout, firstLayout, settingLayout;
    TextView titleView;
    RadioGroup languageGroup;
    RadioButton koreanRadio, englishRadio, japaneseRadio, chineseRadio, vietnameseRadio;
    Button sendButton;
    /**
     * Language in effect when the screen opened; restored when a dialog is declined or the server
     * request fails.
     */
    String savedLanguage;
    boolean firstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        initToolbar("5", getResources().getString(R.string.A010_2_15));

        languages = UrlParams.getLanguages(this);
        initViews();
    }

    private void confirmLanguageChange(final int index) {

        // The returned context carries the candidate language, so the dialog's title, message and
        // buttons appear in the language the user just tapped.
        final Context context = DeviceInfo.setLocale(this, languages.get(index).getLanguageCode());
        LanguageDialog.showLanguageDialog(this, context.getString(R.string.DlG_ALERT_TITER), context.getString(R.string.LANGUAGE_MESSAGE), context.getString(R.string.DLG_ALERT_NO), context.getString(R.string.DLG_ALERT_YES), new LanguageDialog.LanguageListener() {
            @Override
            public void onLanguageSelected(int which, LanguageDialog.LanguageButton button) {

                // which == 1 is treated as the Yes button; any other value counts as No and
                // restores the previous locale.
                if (which == 1) {
                    DeviceInfo.setLocale(LanguageSettingActivity.this, languages.get(index).getLanguageCode());
                    PreferenceDelegator.getInstance(LanguageSettingActivity.this).setValue("NATION_CD", languages.get(index).getNationCode());
                    Intent intent = new Intent(getApplicationContext(), TutorialActivity.class);
                    // finish() right after removes this screen, so Back from the tutorial does not
                    // return to the language picker.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                    finish();
                } else {
                    DeviceInfo.setLocale(LanguageSettingActivity.this, savedLanguage);
                }
            }
        });
    }

    private void initViews() {
        savedLanguage = DeviceInfo.getLanguage(this);

        // No break: if the code appears more than once the last match wins; if savedLanguage is
        // null or not in the list, selectedIndex stays -1.
        for(int i=0; i<languages.size(); i++){
            if(savedLanguage!=null && savedLanguage.equals(languages.get(i).getLanguageCode())){
                selectedIndex = i;
            }
        }
        sendButton = (Button) findViewById(R.id.button_send);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_lang_description);
        titleView = (TextView) findViewById(R.id.tv_language_title);
        firstLayout = (LinearLayout) findViewById(R.id.ll_language_first);
        chineseRadio = (RadioButton) findViewById(R.id.radio_lang_ch);
        englishRadio = (RadioButton) findViewById(R.id.radio_lang_en);
        koreanRadio = (RadioButton) findViewById(R.id.radio_lang_ko);
        japaneseRadio = (RadioButton) findViewById(R.id.radio_lang_jp);
        vietnameseRadio = (RadioButton) findViewById(R.id.radio_lang_vi);
        settingLayout = (LinearLayout) findViewById(R.id.ll_language_setting);
        languageGroup = (RadioGroup) findViewById(R.id.rg_lang);

        Intent intent = getIntent();
        if(intent!=null) {
            // A missing extra means settings mode.
            firstRun = intent.getBooleanExtra("IS_FIRST", false);

            if(firstRun) { // first running

                toolbar.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.GONE);
                titleView.setText(Html.fromHtml(getString(R.string.language_01)));
                firstLayout.setVisibility(View.VISIBLE);

                findViewById(R.id.ll_lang_chinese).setOnClickListener(this);
                findViewById(R.id.ll_lang_korea).setOnClickListener(this);
                findViewById(R.id.ll_lang_english).setOnClickListener(this);
                findViewById(R.id.ll_lang_japan).setOnClickListener(this);
                findViewById(R.id.ll_lang_vietnam).setOnClickListener(this);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);


                sendButton.setOnClickListener(this);
                descriptionLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
                settingLayout.setVisibility(View.VISIBLE);
                // The radio is checked before the listener is attached on the next line, so this
                // initial check does not go through onCheckedChanged.
                if (selectedIndex >= 0) selectLanguageRadio(languages.get(selectedIndex).getLanguageCode());
                languageGroup.setOnCheckedChangeListener(this);
            }
        }

    }

    /**
     * Sends the chosen nation code with the stored USE_INTT_ID to the server and commits only on
     * success: it applies the locale, returns RESULT_OK, sets IS_CHANGE_LANG to "true", raises
     * MainActivity.needsRecreate and closes. On error only the locale is restored and the screen
     * stays open; an exception while building the request is printed and changes nothing.
     */
    private void submitLanguageChange(final KeyValueItem item){
        try {
            PreferenceDelegator pref = PreferenceDelegator.getInstance(LanguageSettingActivity.this);
            NationRequest request = new NationRequest();
            request.setUseInttId(pref.getValue("USE_INTT_ID"));
            request.setNationCode(item.getNationCode());
            new ApiClient(LanguageSettingActivity.this, new ApiClient.ResponseListener() {
                @Override
                public void onResponse(String tr_id, Object result) {
                    DeviceInfo.setLocale(LanguageSettingActivity.this, item.getLanguageCode());
                    setResult(RESULT_OK);
                    PreferenceDelegator.getInstance(LanguageSettingActivity.this).setValue("IS_CHANGE_LANG", "true");
                    MainActivity.needsRecreate = true;
                    finish();
                }

                @Override
                public void onError(String code, Object result) {
                    DeviceInfo.setLocale(LanguageSettingActivity.this, savedLanguage);
                }
            }).request("MYCD_MBL_P010", request.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a language code to its radio button and a fixed index: ko 0, en 1, ja 2, zh 3, vi 4.
     * These indices are used as positions in languages, so they agree only while that list holds
     * the languages in this order. Codes outside the five leave both the radios and selectedIndex
     * unchanged.
     */
    private void selectLanguageRadio(String language){
        switch(language){
            case "ko":
                koreanRadio.setChecked(true);
                selectedIndex = 0;
                break;
            case "en":
                englishRadio.setChecked(true);
                selectedIndex = 1;
                break;
            case "ja":
                japaneseRadio.setChecked(true);
                selectedIndex = 2;
                break;
            case "zh":
                chineseRadio.setChecked(true);
                selectedIndex = 3;
                break;
            case "vi":
                vietnameseRadio.setChecked(true);
                selectedIndex = 4;
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String language=null;

        // Translates the checked button back to a code; selectLanguageRadio then sets
        // selectedIndex, the only state the send button reads.
        switch(checkedId){
            case R.id.radio_lang_ko:
                language = "ko";
                break;
            case R.id.radio_lang_en:
                language = "en";
                break;
            case R.id.radio_lang_jp:
                language = "ja";
                break;
            case R.id.radio_lang_ch:
                language = "zh";
                break;
            case R.id.radio_lang_vi:
                language = "vi";
                break;
        }
        if (language!=null) selectLanguageRadio(language);
    }

    @Override
    public void onClick(View v) {
        // Superclass handling runs first for every click, including views this switch ignores.
        super.onClick(v);
        int index=-1;

        // Row taps on the first-run screen use the same fixed 0 to 4 indices as
        // selectLanguageRadio and fall through to confirmLanguageChange; the send button runs its
        // own dialog and returns.
        switch(v.getId()){
            case R.id.ll_lang_korea:
                index = 0;
                break;
            case R.id.ll_lang_english:
                index = 1;
                break;
            case R.id.ll_lang_japan:
                index = 2;
                break;
            case R.id.ll_lang_chinese:
                index = 3;
                break;
            case R.id.ll_lang_vietnam:
                index = 4;
                break;
            case R.id.button_send:
                if (selectedIndex < 0) return;
                final Context context1 = DeviceInfo.setLocale(this, languages.get(selectedIndex).getLanguageCode());
                LanguageDialog.showLanguageDialog(this, context1.getString(R.string.DlG_ALERT_TITER), context1.getString(R.string.LANGUAGE_MESSAGE), context1.getString(R.string.DLG_ALERT_NO), context1.getString(R.string.DLG_ALERT_YES), new LanguageDialog.LanguageListener() {
                    @Override
                    public void onLanguageSelected(int which, LanguageDialog.LanguageButton button) {
                        if (which == 1) {
                            // selectedIndex is read when Yes is pressed, not when the dialog was
                            // opened.
                            submitLanguageChange(languages.get(selectedIndex));
                        } else {
                            DeviceInfo.setLocale(LanguageSettingActivity.this, savedLanguage);
                        }
                    }
                });
                return;
            default:
                return;
        }
        confirmLanguageChange(index);
    }
}
