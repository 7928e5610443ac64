/*
 * Reads a user's profile response: identity, company, department, contact details, portal and
 * channel ids, ERP and receipt settings, and two nested records. The nested records are wrapped
 * anew on each call, USE_INTT_REC as JoinInfo and BIZ_REC as BusinessNoResponse. Only USE_INTT_REC
 * goes through the inner key class; every other getter names its key inline.
 */
package app.card.approval;

import org.json.JSONException;

public class InterestUsage extends app.common.data.json.record.BizRecord {
	
	private InterestUsageKeys keys = new InterestUsageKeys();
	
	/**
	 * Passes the raw object to parse, like the other response records.
	 */
	public InterestUsage(Object obj) throws JSONException{
		super.parse(obj);
	}

	public JoinInfo getUseInttRec() throws JSONException {
		// A new JoinInfo is built on every call, so callers that want one instance should keep the
		// result.
		return new JoinInfo(getObject(keys.useInttRec));
	}
	
	private class InterestUsageKeys {
		/**
		 * This is the only key held here; every other getter in the class writes its key directly
		 * into the call.
		 */
		private String useInttRec = "USE_INTT_REC";
	}
	
	
	

	/** BIZ_REC: the user's businesses {BIZ_NO, BIZ_NM}. */
	public BusinessNoResponse getBizRec() throws JSONException { return new BusinessNoResponse(getObject("BIZ_REC")); }
	public String getUserId() throws JSONException { return getString("USER_ID"); }
	public String getUserNm() throws JSONException { return getString("USER_NM"); }
	public String getBsnnNm() throws JSONException { return getString("BSNN_NM"); }
	public String getBsnnNo() throws JSONException { return getString("BSNN_NO"); }
	public String getDvsnNm() throws JSONException { return getString("DVSN_NM"); }
	public String getClphNo() throws JSONException { return getString("CLPH_NO"); }
	public String getEml() throws JSONException { return getString("EML"); }
	public String getCrtcPath() throws JSONException { return getString("CRTC_PATH"); }
	public String getUserImgPath() throws JSONException { return getString("USER_IMG_PATH"); }
	/**
	 * Flags come back as text, and this class turns none of them into booleans.
	 */
	public String getApprUseYn() throws JSONException { return getString("APPR_USE_YN"); }
	public String getPtlId() throws JSONException { return getString("PTL_ID"); }
	public String getChnlId() throws JSONException { return getString("CHNL_ID"); }
	public String getUseInttId() throws JSONException { return getString("USE_INTT_ID"); }
	public String getErpApprCd() throws JSONException { return getString("ERP_APPR_CD"); }
	public String getErpBgtYn() throws JSONException { return getString("ERP_BGT_YN"); }
	public String getCustDsgnYn() throws JSONException { return getString("CUST_DSGN_YN"); }
	public String getRcptEntrExcpYn() throws JSONException { return getString("RCPT_ENTR_EXCP_YN"); }
	public String getRcptMagrChgYn() throws JSONException { return getString("RCPT_MAGR_CHG_YN"); }
}
