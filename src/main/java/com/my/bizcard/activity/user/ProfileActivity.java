/*
 * Shows the signed-in user's name and handles logout. onCreate requests MYCD_MBL_R005 with the
 * stored USER_ID, and the reply fills the name text. The logout button asks for confirmation; only
 * the right button sends MYCD_MBL_P002. Both the success and the error reply of that request lead
 * to logout(), which records the last ID, opens LoginActivity in a fresh task and clears the
 * stored credentials.
 */
package com.my.bizcard.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import biz.card.app.consts.PrefConst;
import app.upload.ApiClient;
import app.card.approval.UserIdRequest;
import app.card.approval.UserNameInfo;
import app.ui.dialog.DialogUtils;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import java.util.HashMap;

/**
 * 
 * 
* @ClassName: ProfileActivity 
* @Description: 설정액티비티 
*
 */
public class ProfileActivity extends SuperActivity implements View.OnClickListener, ApiClient.ResponseListener {
	
	private ApiClient comTran;
	private TextView userNameText;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		try {
			super.onCreate( savedInstanceState );
			setContentView(R.layout.profile_detail);
			// Opening slides in from the top; finish() plays the reverse pair, so every way of
			// closing animates the same.
			overridePendingTransition( R.anim.slide_in_top, R.anim.slide_out_bottom );
			initToolbar("5", getResources().getString(R.string.A010_1_1));
			comTran = new ApiClient(this, this);
			
			findViewById(R.id.log_out_butt).setOnClickListener(this);
			
			userNameText = (TextView) findViewById(R.id.tv_user_nm);
			
			requestTran("MYCD_MBL_R005");
			
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
	}

	@Override
	public void onClick(View v) {
		try {
			// The base class handles the click first, then logout is checked.
			super.onClick(v);
			
			if(v.getId() == R.id.log_out_butt) {	// 로그아웃
				
				DialogUtils.showTwoButtonDialog(this, getString(R.string.DlG_ALERT_TITER), getString(R.string.A010_1_4), getString(R.string.DLG_ALERT_CANCEL), getString(R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
					
					@Override
					public void onButtonClick(int msgconstant, DialogUtils.DialogButton buttonType) {
						// The right button is labelled OK; cancel leaves the screen unchanged.
						if( buttonType.equals(DialogUtils.DialogButton.RIGHT_BTN)){
							requestTran("MYCD_MBL_P002");
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 프로파일 정보 REQ
	 */
	private void requestTran(String tr) {
		try {
			// Both known codes send the same UserIdRequest built from the stored USER_ID; any
			// other code sends nothing.
			HashMap<String, Object> map = null;

			if (tr.equals("MYCD_MBL_P002")) {
				UserIdRequest p002 = new UserIdRequest();
				p002.setUserId(PreferenceDelegator.getInstance(this).get("USER_ID")); // user_id
				map = p002.toMap();
				comTran.request(tr, map, true);
			}else if(tr.equals("MYCD_MBL_R005")){
				UserIdRequest r005 = new UserIdRequest();
				r005.setUserId(PreferenceDelegator.getInstance(this).get("USER_ID"));
				map = r005.toMap();
				comTran.request(tr, map, true);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
	
	/** 
	 * 프로파일 정보 API 
	 */
	@Override
	public void onResponse(String tr, Object rec) {
		try {
			if (tr.equals("MYCD_MBL_P002")) {	// 로그아웃버튼클릭시
				logout();
			}else if(tr.equals("MYCD_MBL_R005")) {	// 사용자 정보 조회
				UserNameInfo r005 = new UserNameInfo(rec);
				userNameText.setText(r005.getUserNm());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
 
	@Override
	public void onError(String tr, Object rec ) {
		
		// Logout goes ahead even if the server call fails. A failed MYCD_MBL_R005 only leaves the
		// name blank.
		if (tr.equals("MYCD_MBL_P002")) {
			logout();
		}
		
	}
	
	private void logout() {
		// The ID must be read before it is blanked below, so it can be saved as
		// LAST_LOGIN_USER_ID. LoginActivity compares that value on its next successful login.
		String userId = PreferenceDelegator.getInstance(this).get("USER_ID");
		
		// 마지막 로그인 ID 저장
		PreferenceDelegator.getInstance(this).put(PrefConst.LAST_LOGIN_USER_ID, userId);
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The new login screen is created only after this method returns. By then USER_ID is
		// empty, so the ID field is not prefilled.
		startActivity(intent);
		
		PreferenceDelegator.getInstance(ProfileActivity.this).put("USER_PWD", "");
		PreferenceDelegator.getInstance(ProfileActivity.this).put("AUTO_LOGIN", "false");
		PreferenceDelegator.getInstance(this).put("USER_ID", "");
		finish();
	}

}
