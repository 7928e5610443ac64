/*
 * Base activity that other screens extend: it wraps the base context through
 * DeviceInfo.wrapContext, configures a shared toolbar layout and listens for push broadcasts.
 * Subclasses call initToolbar or initToolbarWithRight after setting their content view. Each of
 * these looks up the title views, sets the visibility of the toolbar controls from a mode string,
 * fills in the text and routes the toolbar buttons' clicks to onClick. onCreate registers a
 * PushBroadcastReceiver for PushKeys.pushReceiveKey, which onDestroy unregisters. A received push
 * may open a PushDialog whose action brings MainActivity to the front.
 */
package com.my.bizcard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.state.AppState;
import app.state.PushKeys;
import app.ui.locale.DeviceInfo;

import com.my.bizcard.R;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.gcm.PushBroadcastReceiver;
import com.my.bizcard.gcm.PushDialog;
import com.webcash.sws.pref.PreferenceDelegator;

public class SuperActivity extends AppCompatActivity implements View.OnClickListener, PushBroadcastReceiver.PushReceiverListener{

    /**
     * Registered in onCreate and unregistered in onDestroy; the pair must stay balanced, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private PushBroadcastReceiver pushReceiver;

    /**
     * These are cached by the init methods: titleLeft and titleCenter stay null until initToolbar
     * or initToolbarWithRight runs, and rightTitleView is set only by initToolbarWithRight or
     * setRightText.
     */
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView rightTitleView;
    /**
     * Assigned by setToolbarControls only when it gets a non-null mode; otherwise it stays null.
     */
    public View toolbar;

    @Override
    public void onClick(View v) {

        // Only the back icon is handled here. Clicks on the right title and right icons also
        // arrive here through setToolbarClickListeners, but they fall through with no action
        // unless a subclass overrides this method.
        switch(v.getId()){
            case R.id.iv_left_btn : // 뒤로가기 아이콘
                finish();
                break;
        }
    }



    /* ---------------------------------------------------------------------------------
     * Toolbar onCreate에서 호출하기
     * @param inFlag : (1)중앙타이틀+좌백버튼
     *                (2)중앙타이틀
     *                (3)좌타이틀+좌백버튼+우측버튼
     *                (4)좌타이틀+좌백버튼+우측타이틀
     *                (5)좌타이틀+좌백버튼
     *
     *--------------------------------------------------------------------------------- */
    public void initToolbar(String inFlag, String inTitle ){
        // These lookups must run before setToolbarTitles, whose guard returns early while
        // titleLeft is null.
        titleLeft = (TextView)findViewById(R.id.toolbar_title_left);
        titleCenter = (TextView)findViewById(R.id.toolbar_title_center);

        // 액션바 구성 [전환, 타이틀, 리스너]
        setToolbarControls(inFlag);
        // Visibility is set first, then text. For example, mode "1" with title "Settings" shows
        // the back button and a centre title reading "Settings"; the left title gets the same text
        // but stays hidden.
        setToolbarTitles(inTitle);
        setToolbarClickListeners( this );
    }

    /* --------------------------------------------------------------
     * 웹 페이지 타이틀바: (1)중앙타이틀(페이지 타이틀)+좌백버튼
     * @param url : the page shown
     * ------------------------------------------------------------ */
    public void setTitleBar(String url, String title) {
        // Always uses mode 1, a centre title plus back button, with the given title text.
        initToolbar("1", title);
    }

    public void initToolbarWithRight(String inFlag, String inTitle, String inRightTitle) {

        titleLeft = (TextView) findViewById(R.id.toolbar_title_left);
        titleCenter = (TextView) findViewById(R.id.toolbar_title_center);
        // Unlike initToolbar, this also caches the right-hand title view so that setRightTitleText
        // can write to it.
        rightTitleView = (TextView) findViewById(R.id.tv_title2_right);

        // 액션바 구성 [컨트롤 전환,타이틀 세팅, 리스너 등록]
        setToolbarControls(inFlag);
        setToolbarTitles(inTitle);
        setRightTitleText(inRightTitle);
        setToolbarClickListeners(this);
    }



    /* --------------------------------------------------------------
     * 좌측/중앙 타이틀 설정(텍스트)
     * ------------------------------------------------------------ */
    private void setToolbarTitles(String inTitle){

        if(titleLeft==null) return;

        // Only titleLeft is null-checked, yet titleCenter is written too, so both views must
        // exist. An empty or null title clears both titles.
        if((inTitle!=null) && !"".equals(inTitle)){
            titleLeft.setText(inTitle);
            titleCenter.setText(inTitle);
        }else{
            titleLeft.setText("");
            titleCenter.setText("");
        }
    }

    private void setRightTitleText(String inText) {

        if(rightTitleView == null) return;

        // Null and empty text both end as an empty right title, so passing null clears any old
        // text.
        if((inText != null) && !"".equals(inText)){
            rightTitleView.setText(inText);
        }else{
            rightTitleView.setText("");
        }
    }


    /**
     * Converts density-independent pixels to pixels by scaling with the display density, and the
     * int cast truncates toward zero. For example, 16 dp at density 2.625 gives 42.0, so 42, and 3
     * dp gives 7.875, so 7.
     */
    public int dpToPx( int dp ){
        //"dp를 픽셀로"  변환
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = ( int )TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /* ---------------------------------------------------------------
     * 좌백버튼 가변 배경을  처리하기위해 설정한다.
     * ---------------------------------------------------------------*/
    public void setLeftButtonBackground(final int inResId) {
        // The button is looked up on every call rather than cached, so this works whether or not a
        // toolbar was initialised; a layout without the button is left unchanged.
        ImageView leftButton = (ImageView) findViewById(R.id.iv_left_btn);
        if(leftButton==null) return; // 호출한메소드 해당 뷰 없을경우.
        leftButton.setBackgroundResource(inResId);
    }

    /*
     * 우측버튼 아이콘을 변경한다.
     */
    public void setRightIconBackground(final int inResId) {
        ImageView rightButton = (ImageView)findViewById(R.id.iv_title2_right);
        if(rightButton==null) return; // 호출한메소드 해당 뷰 없을경우.
        rightButton.setBackgroundResource(inResId);
    }

    /* --------------------------------------------------------------
     * 우측타이틀 텍스트를 설정한다
     * --------------------------------------------------------------*/

    public void setRightText( String inText ){
        // Fetches and caches the view on each call, so this works even if initToolbarWithRight
        // never ran. Unlike setRightTitleText, the text is passed on unchanged.
        rightTitleView = (TextView)findViewById(R.id.tv_title2_right);
        if(rightTitleView==null) return;
        rightTitleView.setText( inText );
    }




    /* --------------------------------------------------------------
     * 액션바1 클릭리스너 등록
     * --------------------------------------------------------------*/
    private void setToolbarClickListeners( View.OnClickListener inListener ){
        // None of these lookups is guarded, so the layout must contain all five views. One
        // listener serves them all, and onClick tells them apart by id.
        findViewById(R.id.iv_left_btn).setOnClickListener(inListener);
        findViewById(R.id.tv_title2_right).setOnClickListener(inListener); // 우측타이틀
        findViewById(R.id.iv_title2_right).setOnClickListener(inListener);
        findViewById(R.id.iv_title3_right1).setOnClickListener(inListener);
        findViewById(R.id.iv_title3_right2).setOnClickListener(inListener);
    }

    /* ---------------------------------------------------------------
     * 앱 액션바를 조작한다. 버튼과 텍스트컨트롤 가시성을 조절 한다.
     * @param inFlag : 1/좌백+중앙타이틀  2/중앙타이틀   3/좌백+좌타이틀+우측버튼
     *                 4/좌백+좌타이틀+우측타이틀  5/좌백+좌타이틀
     * -------------------------------------------------------------*/
    private void setToolbarControls(String inFlag){
        // A null mode leaves every control at its layout visibility and leaves toolbar unset.
        if(inFlag==null) return;

        toolbar = findViewById(R.id.toolbar);

        // A mode string that is not an integer makes Integer.parseInt throw NumberFormatException.
        switch(Integer.parseInt(inFlag)){

            case 5: // (5)좌타이틀+좌백버튼
                toolbar.findViewById(R.id.iv_left_btn).setVisibility(View.VISIBLE); // 좌백버튼
                toolbar.findViewById(R.id.toolbar_title_center).setVisibility(View.GONE); // 중앙타이틀(X)
                toolbar.findViewById(R.id.toolbar_title_left).setVisibility(View.VISIBLE); // 좌측타이틀(O)

                toolbar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE); // 우측버튼(X)

                toolbar.findViewById(R.id.tv_title2_right).setVisibility(View.GONE); // 우측타이틀(X)

                break;

            case 4: // (4)좌타이틀+좌백버튼+우측타이틀
                toolbar.findViewById(R.id.iv_left_btn).setVisibility(View.VISIBLE); // 좌백버튼
                toolbar.findViewById(R.id.toolbar_title_center).setVisibility(View.GONE); // 중앙타이틀(X)
                toolbar.findViewById(R.id.toolbar_title_left).setVisibility(View.VISIBLE); // 좌측타이틀(O)
                toolbar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE); // 우측버튼(X)
                toolbar.findViewById(R.id.tv_title2_right).setVisibility(View.VISIBLE); // 우측타이틀(O)

                break;

            case 3: // (3)좌타이틀+좌백버튼+우측버튼
                toolbar.findViewById(R.id.iv_left_btn).setVisibility(View.VISIBLE); // 좌백버튼
                toolbar.findViewById(R.id.toolbar_title_center).setVisibility(View.GONE); // 중앙타이틀(X)
                toolbar.findViewById(R.id.toolbar_title_left).setVisibility(View.VISIBLE); // 좌측타이틀(O)
                toolbar.findViewById(R.id.iv_title2_right).setVisibility(View.VISIBLE); // 우측버튼
                toolbar.findViewById(R.id.tv_title2_right).setVisibility(View.GONE); // 우측타이틀(X)

                break;

            case 2: // (2)중앙타이틀
                toolbar.findViewById(R.id.iv_left_btn).setVisibility(View.GONE); // 좌백버튼(X)
                toolbar.findViewById(R.id.toolbar_title_center).setVisibility(View.VISIBLE); // 중앙타이틀(O)
                toolbar.findViewById(R.id.toolbar_title_left).setVisibility(View.GONE); // 좌측타이틀(X)
                toolbar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE); // 우측버튼(X)

                toolbar.findViewById(R.id.tv_title2_right).setVisibility(View.GONE); // 우측타이틀(X)

                break;

            case 1: // (1)중앙타이틀+좌백버튼
                toolbar.findViewById(R.id.iv_left_btn).setVisibility(View.VISIBLE); // 좌백버튼
                toolbar.findViewById(R.id.toolbar_title_center).setVisibility(View.VISIBLE); // 중앙타이틀(O)
                toolbar.findViewById(R.id.toolbar_title_left).setVisibility(View.GONE);      // 좌측타이틀(X)
                toolbar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE); // 우측버튼(X)
                toolbar.findViewById(R.id.tv_title2_right).setVisibility(View.GONE); // 우측타이틀(X)


                break;

            // Any other number, such as "0" or "6", returns here before the two extra right icons
            // below are hidden, so those icons keep their layout visibility.
            default:
                return;

        }


        // 우측 버튼1, 2는 숨긴다
        toolbar.findViewById(R.id.iv_title3_right1).setVisibility(View.GONE);
        // Reached only for modes 1 to 5, so each of those modes hides both extra right icons.
        toolbar.findViewById(R.id.iv_title3_right2).setVisibility(View.GONE);
    }



    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context goes to the superclass before any resources load, so every subclass
        // resolves resources through what DeviceInfo.wrapContext returns.
        super.attachBaseContext(DeviceInfo.wrapContext(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated. If the IS_CHANGE_LANG
        // preference is "true", the flag is consumed and recreation goes on. Otherwise, any
        // activity other than MainActivity sends the user back to IntroActivity in a cleared task
        // and finishes itself.
        if(savedInstanceState != null){
            if(PreferenceDelegator.getInstance(this).getString("IS_CHANGE_LANG").equals("true")){
                PreferenceDelegator.getInstance(this).remove("IS_CHANGE_LANG");
            }
            else{
                if(getClass() != MainActivity.class) {
                    Intent intent = new Intent(this, IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    finish();
                }
            }
        }

        // Registered even when the branch above has just called finish, so onDestroy still has a
        // receiver to unregister.
        pushReceiver = new PushBroadcastReceiver(SuperActivity.this);
        registerReceiver(pushReceiver, new IntentFilter(PushKeys.pushReceiveKey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pushReceiver);
    }

    @Override
    public void onPushReceived(final Intent pushIntent) {

        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise, so the dialog and the activity launch always happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity skips the dialog, and so does any activity while
                // HighlightHelper reports MainActivity as running.
                if(!SuperActivity.this.isFinishing()) {
                    // MainActivity가 이미 실행 중이면 PushDialog를 띄우지 않는다
                    if (HighlightHelper.isActivityRunning(SuperActivity.this, MainActivity.class.getName())) {
                        return;
                    }
                    PushDialog pushDialog = new PushDialog(SuperActivity.this);
                    pushDialog.showFromIntent(pushIntent);
                    pushDialog.show();
                    pushDialog.setListener(new PushDialog.PushActionListener() {
                        @Override
                        public void onPushAction(String controlCds) {
                            // The shared flag is set before MainActivity is started, so it already
                            // reads true when MainActivity handles the intent.
                            AppState.launchedFromPush = true;


                            Intent rintent = new Intent(SuperActivity.this, MainActivity.class);
                            rintent.putExtra("control_cds", controlCds);
                            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task
                            // is reused and gets the new intent, and the activities above it are
                            // removed, instead of a second instance being created.
                            rintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            startActivity(rintent);
                            finish();
                        }
                    });
                }
            }
        });

    }
}
