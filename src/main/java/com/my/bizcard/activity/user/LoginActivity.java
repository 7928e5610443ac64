/*
 * Collects an ID and password, sends a login request with the password encrypted through
 * ApiClient, and routes the user by the reply. onResponse handles MYCD_MBL_P009 by copying reply
 * fields into the app-wide GlobalPreference and the PreferenceDelegator store. It then either
 * chains a MYCD_MBL_P003 request when no CRTC_PATH came back, or opens PopupWebviewActivity on a
 * member URL it builds. A reply for any other transaction saves the ID and the auto-login choice,
 * then starts CaochActivity in a cleared task. Focus and text listeners keep the clear-ID icon and
 * the password visibility switch from showing at the same time.
 */
package com.my.bizcard.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import biz.card.app.consts.AppConst;
import biz.card.app.consts.PrefConst;
import app.upload.ApiClient;
import app.upload.LoadingDialog;
import app.card.approval.InterestUsage;
import app.card.approval.UseInttRequest;
import app.ui.dialog.DialogUtils;
import app.common.data.json.record.BizRecord;

import com.my.bizcard.R;
import com.my.bizcard.activity.CaochActivity;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.TutorialActivity;
import com.my.bizcard.common.util.CryptoUtils;
import com.my.bizcard.common.util.FontUtil;
import com.my.bizcard.common.util.MaskedTransformationMethod;
import com.my.bizcard.common.ui.BizTitleBar;
import com.my.bizcard.common.ui.PopupWebviewActivity;
import com.webcash.sws.pref.GlobalPreference;
import com.webcash.sws.pref.PreferenceDelegator;

/**
 * 
* @ClassName: LoginActivity 
* @Description: 로그인 액티비티
*
 */
public class LoginActivity extends SuperActivity  implements View.OnClickListener, ApiClient.ResponseListener{

	private ImageView clearIdIcon;
	private EditText idEdit, pwdEdit;
	/**
	 * Built with this activity as its listener, so every reply comes back through onResponse or
	 * onError.
	 */
	private ApiClient comTran;
	/**
	 * Shown on a valid login click and dismissed on error, on exceptions, or when a reply ends the
	 * flow; it stays up while a chained MYCD_MBL_P003 request is pending.
	 */
	private LoadingDialog loadingProgress;
	private CheckBox rememberMeCheck, pwdVisibilityCheck;
	private GlobalPreference globalPref; //  cms에서 받은 데이터 저장 preference
	private PreferenceDelegator pref;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.activity_login);
		
		FontUtil.setFont(getApplicationContext(), findViewById(R.id.ll_main_login));
		
		/** 로그인 네트워크 결과*/
		comTran = new ApiClient(this, this);
		
		loadingProgress = new LoadingDialog(this);

		// 전역 preferences 연동 cms 결과 저장 
		globalPref = GlobalPreference.getInstance();
		
		pref = PreferenceDelegator.getInstance(this);
		
		/**
		 *  로그인 정보 View
		 */
		initInfoView();
		
	}
	
	/**
	 * 화면 내 View 설정 
	 */
	private void initInfoView(){
		Button login = (Button) findViewById(R.id.btn_login); 
		Button findid = (Button) findViewById(R.id.btn_findid);
		Button findpwd = (Button) findViewById(R.id.btn_findpwd);
		Button joinBtn = (Button) findViewById(R.id.btn_join);
		
		idEdit = (EditText) findViewById(R.id.et_id);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		
		rememberMeCheck = (CheckBox) findViewById(R.id.chk_remember_me);
		clearIdIcon = (ImageView) findViewById(R.id.iv_clear_id);
		
		pwdVisibilityCheck = findViewById(R.id.switch_visibility);
		
		BizTitleBar bizTitleBar = findViewById(R.id.BizTitleBar);
		bizTitleBar.setTitle(getResources().getString(R.string.A005_1));
		bizTitleBar.setOnClickListener(this);
		
		login.setOnClickListener(this);
		findid.setOnClickListener(this);
		findpwd.setOnClickListener(this);
		joinBtn.setOnClickListener(this);
		clearIdIcon.setOnClickListener(this);
		idEdit.addTextChangedListener(idTextWatcher);
		
		// Gaining ID focus shows the clear icon only when the ID is not empty, and the visibility
		// switch is always hidden, so at most one field accessory is visible.
		idEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && !idEdit.getText().toString().equals("")) {
					clearIdIcon.setVisibility( View.VISIBLE );
				}
				pwdVisibilityCheck.setVisibility(View.GONE);
			}   
		});
		
		// 비밀번호 보이기 여부
		pwdVisibilityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
				// A checked switch shows the password as plain text; unchecked returns to the
				// masked form.
				pwdEdit.setTransformationMethod( isChecked ? HideReturnsTransformationMethod.getInstance() : MaskedTransformationMethod.getInstance() );
				// Keeps the cursor after the last character when the display form changes.
				pwdEdit.setSelection(pwdEdit.getText().length());				
			}
		});
		
		// 비밀번호 변경시 보이기 여부 체크박스 
		pwdEdit.setTransformationMethod(new MaskedTransformationMethod());
		// The visibility switch is shown only while the password is not empty.
		pwdEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s != null && !"".equals(s.toString())){
					pwdVisibilityCheck.setVisibility(View.VISIBLE);
				}else {
					pwdVisibilityCheck.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// Mirrors the ID focus listener: shows the switch for a non-empty password and hides the
		// clear-ID icon.
		pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus && !pwdEdit.getText().toString().equals("")) {
					pwdVisibilityCheck.setVisibility(View.VISIBLE);
				}
				clearIdIcon.setVisibility(View.GONE);
			}
		});
		
		// 초기 뷰생성시 데이타 셋팅 
		String userId = pref.get("USER_ID");
		
		// Prefills the last saved ID. Because idTextWatcher is already registered, this also shows
		// the clear icon.
		if(!userId.equals("")) {
			idEdit.setText(userId);
		}
	}

	/**
	 * 입력한 텍스트 지우기 icon 사용시 유무
	 */
	TextWatcher idTextWatcher = new TextWatcher()
	{
		// This watcher is a field initializer, so it exists before initInfoView registers it.
		// Empty text hides the icon and any other text shows it, whatever the focus.
		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count)
		{

			if (s.toString().equals("")) {
				clearIdIcon.setVisibility( View.GONE );
			}else{
				clearIdIcon.setVisibility( View.VISIBLE );
			}
		}

		@Override
		public void beforeTextChanged( CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged( Editable s)
		{

		}
	};
	
	/**
	 * 로그인 API 
	 */
	private void requestLogin() {
		
		try {
	    	// The login token, push ID and device ID are sent empty, and the login and app types
	    	// are fixed to "0" and "1". The password is trimmed before encryption; the ID is sent
	    	// as typed.
	    	UseInttRequest request = new UseInttRequest();
	    	request.setLoginToken("");
	    	request.setUserId(idEdit.getText().toString());
	    	request.setLoginType("0");
	    	request.setAppType("1");
	    	request.setPassword(CryptoUtils.encrypt(pwdEdit.getText().toString().trim()));
	    	request.setPushId("");
	    	request.setDeviceId("");
	    	request.setNationCd(pref.get("NATION_CD"));
	    	
	    	comTran.request("MYCD_MBL_P009", request.toMap(), false);
	    	
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * 알림 팝업 표시
	 */
	private void showAlert(String text) {
		
		  DialogUtils.showSingleButtonDialog(this, getString(R.string.DlG_ALERT_TITER), text, getString(R.string.DLG_ALERT_OK), null);
			
	}
	
	/**
	 * Click event
	 */
	@Override
	public void onClick(View v) {
		
		switch ( v.getId() )
        {
		// Returns to TutorialActivity with CLEAR_TOP and closes this screen, as the back key does.
		case R.id.iv_title1_left:
            Intent leftIntent = new Intent(this, TutorialActivity.class);
            leftIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(leftIntent);
    		finish();
            break;
        	case R.id.btn_login:
        		
        		// The check is on untrimmed text, so a password of only spaces passes here but is
        		// sent trimmed to empty.
        		if(!TextUtils.isEmpty( idEdit.getText().toString()) && !TextUtils.isEmpty( pwdEdit.getText().toString())) {
        			loadingProgress.show();
					requestLogin();
        		} else {
        			showAlert(getResources().getString(R.string.A005_9));
        		}				
        			break;

			// The three web buttons each open PopupWebviewActivity with a WEB_URL code of "0", "1"
			// or "2". CLEAR_TOP with SINGLE_TOP reuses an existing instance.
			case R.id.btn_findid:
				Intent findid = new Intent(this, PopupWebviewActivity.class);
				findid.putExtra("WEB_URL", "0");
				findid.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(findid);
				break;
				
			case R.id.btn_findpwd:
				Intent findpwd = new Intent(this, PopupWebviewActivity.class);
				findpwd.putExtra("WEB_URL", "1");
				findpwd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(findpwd);
				break;
				
			case R.id.btn_join:
				Intent join = new Intent(this, PopupWebviewActivity.class);
				join.putExtra("WEB_URL", "2");
				join.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(join);
				break;
			
			// ID 지우기 
			case R.id.iv_clear_id :
				// Clearing the text fires idTextWatcher, which hides the icon; focus returns to
				// the ID field for retyping.
				idEdit.setText("");
				idEdit.requestFocus();
				break;

            default:
            	break;
		}
		
	}
	
	/*
	 * (단말 백버튼 처리)
	 */
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then TutorialActivity is brought to the top and
		// this screen is finished.
		super.onBackPressed();

		Intent tutorialIntent = new Intent(this, TutorialActivity.class);
		tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tutorialIntent);
		finish();
	}
	
	@Override
	public void onError(String arg0, Object arg1) {
		// Only the progress dialog is closed here; no message is shown for a failed request.
		if( loadingProgress != null ) loadingProgress.dismiss();
	}
	
	@Override
	public void onResponse(String tr, Object rec) {
		
		try {
				if(tr.equals("MYCD_MBL_P009")) {	// 로그인
					// Switches the client's base URL before any follow-up request, so the
					// MYCD_MBL_P003 call below goes to the stored BIZ_URL.
					comTran.setBaseUrl(GlobalPreference.getInstance().get("BIZ_URL"));	
					InterestUsage response = new InterestUsage(rec);
					BizRecord bizRec = response.getBizRec();
					
					// 마지막 로그인 계정ID가 다르면 자동로그인 이력 초기화
					if(!pref.get(PrefConst.LAST_LOGIN_USER_ID).equals("")){
						if(!response.getUserId().equals(pref.get(PrefConst.LAST_LOGIN_USER_ID))){
							pref.put(AppConst.LAST_LOGIN_USER_AUTO, "");
						}
					}
					
					// AUTO_LOGIN comes from the checkbox. USER_ID and USER_PWD come from the
					// trimmed fields, not from the reply; the other keys are copied from the
					// reply.
					globalPref.put("AUTO_LOGIN", String.valueOf(rememberMeCheck.isChecked()));
					globalPref.put("BSNN_NM", response.getBsnnNm());
					globalPref.put("CRTC_PATH", response.getCrtcPath());
					globalPref.put("USER_IMG_PATH", response.getUserImgPath());
					globalPref.put("USER_NM", response.getUserNm());
					globalPref.put("USER_ID", idEdit.getText().toString().trim());
					globalPref.put("USER_PWD", pwdEdit.getText().toString().trim());
					globalPref.put("APPR_USE_YN", response.getApprUseYn());
					globalPref.put("PTL_ID", response.getPtlId());
					globalPref.put("CHNL_ID", response.getChnlId());
					globalPref.put("USE_INTT_ID", response.getUseInttId());
					globalPref.put("BIZ_REC", bizRec.toJsonString());
					
					// 결재, 예산
					globalPref.put("ERP_APPR_CD", response.getErpApprCd());
					globalPref.put("ERP_BGT_YN", response.getErpBgtYn());
					globalPref.put("BSNN_NO", response.getBsnnNo());
					globalPref.put("DVSN_NM", response.getDvsnNm());
					globalPref.put("CLPH_NO", response.getClphNo());
					globalPref.put("EML", response.getEml());
					
					// Only this subset goes into PreferenceDelegator, the store the next login
					// screen reads USER_ID from.
					pref.put("USER_NM", response.getUserNm());
					pref.put("USER_ID", idEdit.getText().toString().trim());
					pref.put("USE_INTT_ID", response.getUseInttId());
					pref.put("CUST_DSGN_YN", response.getCustDsgnYn());
					pref.put("RCPT_ENTR_EXCP_YN", response.getRcptEntrExcpYn());
					pref.put("RCPT_MAGR_CHG_YN", response.getRcptMagrChgYn());
					
					pref.put("USE_INTT_REC", response.getUseInttRec().toJsonString());
					pref.put("BSNN_NM", response.getBsnnNm());
					
                    // With no CRTC_PATH, MYCD_MBL_P003 is sent with no parameters. Its reply lands
                    // in the else branch below, which finishes the login.
                    if(TextUtils.isEmpty(response.getCrtcPath())){
                    	// 인증 경로가 없으면 P003 요청
                    	comTran.request("MYCD_MBL_P003", null);
                    	
                    }else{
                    
						loadingProgress.dismiss();
						
						String memberUrl = "";
						
						// 약관동의 url 설정
						if (response.getCrtcPath().equals("C0001") || response.getCrtcPath().equals("C0002") || response.getCrtcPath().equals("C0003") || response.getCrtcPath().equals("C0005")) {
							memberUrl = globalPref.get("MEMBER_URL2");
							memberUrl += ("&USER_ID=" + response.getUserId());
							memberUrl += ("&CRTC_PATH=" + response.getCrtcPath());
							memberUrl += ("&CNTS_IDNT_ID=MY_CARD_MBL");
							
						} else {
							memberUrl = globalPref.get("MEMBER_URL");
							memberUrl += ("&CRTC_PATH=" + response.getCrtcPath());
							memberUrl += ("&USER_ID=" + response.getUserId());
						}
						
						globalPref.put("START", memberUrl);	
						
						Intent intent = new Intent( LoginActivity.this, PopupWebviewActivity.class);
						intent.putExtra("WEB_URL", memberUrl);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// This activity stays alive under the web view. If it is brought back with
						// SINGLE_TOP, onNewIntent clears the password.
						startActivity(intent);
                    }

				} else {
					
					// ID를 PREFERENCES에 저장함
					pref.put("USER_ID", idEdit.getText().toString());
					
					loadingProgress.dismiss();

					Intent intent = new Intent( LoginActivity.this, CaochActivity.class);
					
					// Both branches start CaochActivity with NEW_TASK and CLEAR_TASK. They differ
					// only in the stored AUTO_LOGIN flag and whether the trimmed password is saved
					// or blanked.
					if (rememberMeCheck.isChecked()) {
						pref.put("AUTO_LOGIN", String.valueOf(rememberMeCheck.isChecked()));
						// 자동로그인 체크 시 비밀번호 저장
						pref.put("USER_PWD", pwdEdit.getText().toString().trim());								
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);		
					} else {
						pref.put("AUTO_LOGIN", String.valueOf(false));
						pref.put("USER_PWD", "");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
					
					finish();
				}
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while reading the reply or storing values closes the dialog and
				// leaves the user on this screen.
				if( loadingProgress != null ) loadingProgress.dismiss();
			}
		
		}

	  /** singletop launch mode를 지정한 화면의 event 받기 */
	  @Override 
	    protected void onNewIntent( Intent intent ) {
		   super.onNewIntent( intent );		
		   try{
			   // Each new intent delivered to an existing instance empties the password field, so
			   // it must be retyped.
			   pwdEdit.setText("");			   
	   			
		   }catch (Exception e){
		   		e.printStackTrace();
		   	}
		}
		
}
