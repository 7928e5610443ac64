/*
 * Reads the app's startup configuration from a parsed response: portal, store, sign-up and account
 * recovery URLs, version and update settings, an alert window, and nested popup, banner and
 * availability records. Each getter looks up one fixed key from the inner key class. Nested
 * getters wrap the sub-object in a new record on every call. The four boolean getters share one
 * rule: blank text gives false, otherwise Boolean.parseBoolean decides, so only "true" in any
 * letter case yields true. Every other value is returned as raw text, numbers and dates included,
 * for callers to interpret.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class AppConfig extends BizRecord {
	/**
	 * There is one key holder per instance, and as a non-static inner class it keeps a reference
	 * to this record.
	 */
	private AppConfigKeys keys = new AppConfigKeys();

	public AppConfig(Object obj) throws JSONException {
		// Parsing happens once, here; a JSONException thrown by parse leaves the caller with no
		// AppConfig at all.
		super.parse(obj);
	}
	
	// 관련링크 주소
	public String getHubLinkUrl() throws JSONException{
		return getString(keys.hubLinkUrl);
	}

	//-----------------------------------------------
	// Getters 
	//-----------------------------------------------

	public PopupDetail getPopupInfoRecNew() throws JSONException {
		// Builds a fresh PopupDetail from the nested object on every call, so repeated calls parse
		// it again rather than share one instance.
		return new PopupDetail(getObject(keys.popupInfoRecNew));
	}
	
	public String getPopupYnNew() throws JSONException {
		return getString(keys.popupYnNew);
	}
	
	public String getCloudeKey() throws JSONException {
		return getString(keys.cloudeKey);
	}
	
	public String getCloudeUri() throws JSONException {
		return getString(keys.cloudeUri);
	}
	
	//아이디 찾기 URL
	public String getForgetIdUrl() throws JSONException {
		return getString(keys.forgetIdUrl);
	}
	
	//비밀번호 찾기 URL
	public String getForgetPwUrl() throws JSONException {
		return getString(keys.forgetPwUrl);
	}

	//최소 카드번호 입력 자리수
	public String getMinCardDigit() throws JSONException {
		// Returned as text, so callers that compare digit counts must parse it themselves.
		return getString(keys.minCardDigit);
	}
	
	//회원가입 URL
	public String getMemberUrl() throws JSONException {
		return getString(keys.memberUrl);
	}

	//회원가입 URL2
		public String getMemberUrl2() throws JSONException {
			return getString(keys.memberUrl2);
		}
	
	public AppAvailability getAppInfo() throws JSONException {
		// The nested record under this key is wrapped as an AppAvailability, whose isAvailable
		// treats any non-empty flag as true, unlike the boolean getters here.
		return new AppAvailability(getObject(keys.appInfo));
	}
	
	//최소 버전
	public String getMinimumVer() throws JSONException {
		return getString(keys.minimumVer);
	}

	//앱의 중단 여부
	public boolean isActClose() throws JSONException {
		String actClose = getString(keys.actClose);
		// A blank flag gives false, and "Y" also gives false, because parseBoolean accepts only
		// "true", ignoring case.
		if(actClose.equals(""))
			return false;
		return Boolean.parseBoolean(actClose);
	}
	
	public boolean isActYn() throws JSONException {
		String actYn = getString(keys.actYn);
		if(actYn.equals(""))
			return false;
		return Boolean.parseBoolean(actYn);
	}
	
	//프로그램 버전
	public String getProgramVer() throws JSONException {
		return getString(keys.programVer);
	}
	
	//문의/건의사항 URL
	public String getQnaUrl() throws JSONException {
		return getString(keys.qnaUrl);
	}
	
	//시작 URL
	public String getStartUrl() throws JSONException {
		return getString(keys.startUrl);
	}

	//업데이트 동작
	public String getUpdateAct() throws JSONException {
		return getString(keys.updateAct);
	}

	//업데이트 중단유무
	public boolean isUpdateClose() throws JSONException {
		// Same rule as isActClose: "TRUE" gives true, while "" or "N" gives false.
		String updateClose = getString(keys.updateClose);
		if(updateClose.equals(""))
			return false;
		return Boolean.parseBoolean(updateClose);
	}

	public String getAlimUrl() throws JSONException{
		return getString(keys.alimUrl);
	}

	public String getAlertEndDate() throws JSONException{
		// Returned unparsed; the alert window's start and end dates are both plain text from the
		// response.
		return getString(keys.alertEndDate);
	}

	//Alert 관련호출
	public String getAlert() throws JSONException{
		return getString(keys.alert);
	}
	
	public String getAlertStartDate() throws JSONException{
		return getString(keys.alertStartDate);
	}

	//앱스토어 URL
	public String getAppstoreUrl() throws JSONException{
		return getString(keys.appstoreUrl);
	}
	
	public String getAct() throws JSONException{
		return getString(keys.act);
	}
	
	//서비스 가능 여부
	public boolean isAvailableService() throws JSONException{
		// Same blank-then-parseBoolean rule, so the service counts as available only when the text
		// reads "true" in some letter case.
		String availableService =  getString(keys.availableService);
		if (availableService.equals(""))
			return false;
		return Boolean.parseBoolean(availableService);
	}
	
	//서비스 포털 URL
	public String getPortalUrl() throws JSONException{
		return getString(keys.portalUrl);
	}
	
	
	
	
	

	public String getAspYnNew() throws JSONException {
		return getString(keys.aspYnNew);
	}

	public BannerDetail getBannerInfoRecNew() throws JSONException {
		// Builds a new BannerDetail from the nested object on each call.
		return new BannerDetail(getObject(keys.bannerInfoRecNew));
	}
	
	public String getBannerYnNew() throws JSONException {
		return getString(keys.bannerYnNew);
	}	


	public String getErpUrl() throws JSONException {
		return getString(keys.erpUrl);
	}


	//-----------------------------------------------
	// Keys
	//-----------------------------------------------

	private class AppConfigKeys {
		private String availableService = "c_available_service";
		
		private String act = "c_act";
		
		//최소버전
		private String minimumVer = "c_minimum_ver";
		//프로그램 버전
		private String programVer = "c_program_ver";
		private String appInfo = "_app_info";
		private String updateClose = "c_update_close";
		private String updateAct = "c_update_act";
		private String appstoreUrl = "c_appstore_url";
		private String portalUrl = "c_bizplay_url";
		private String startUrl = "c_start_url";
		private String forgetPwUrl = "c_forget_pw_url";
		private String forgetIdUrl = "c_forget_id_url";
		private String alimUrl = "c_alim_url";
		private String actYn = "c_act_yn";
		private String actClose = "c_act_close";
		
		//회원가입 URL
		private String memberUrl = "c_member_url";	
		//회원가입 URL2
		private String memberUrl2 = "c_member_url2";			
		//클라우드 uri
		private String cloudeUri = "c_cloude_uri";
		//클라우드 키		
		private String cloudeKey = "c_cloude_key";
		
		private String qnaUrl = "c_qna_url";
		private String alert = "c_alert";
		private String alertStartDate = "c_alert_start_date";
		private String alertEndDate = "c_alert_end_date";
		//최소카드번호디지트
		private String minCardDigit = "_min_card_digit";
		//ERP URL
		private String erpUrl = "c_daou_erp_url";
		//링크URL
		private String hubLinkUrl = "c_hub_link_url";
					
		private String popupYnNew = "c_popup_yn_new";		
		private String bannerYnNew = "c_banner_yn_new";

		private String aspYnNew = "c_asp_yn_new";			
		
		//팝업 정보
		private String popupInfoRecNew = "c_popup_info_rec_new";
		//배너 정보
		private String bannerInfoRecNew = "c_banner_info_rec_new";				
	}

}
