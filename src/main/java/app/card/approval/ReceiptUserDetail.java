/*
 * Read-only view of one receipt-user record. The constructor runs the inherited parse, and each
 * getter returns the string under one RCPT_USER_ key. All six keys share that prefix, so a changed
 * naming scheme on the server means editing each entry in ReceiptUserDetailKeys.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ReceiptUserDetail extends BizRecord {
	private ReceiptUserDetailKeys keys = new ReceiptUserDetailKeys();
	
	public ReceiptUserDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getRcptUserBsnnNm() throws JSONException {
		return getString(keys.rcptUserBsnnNm);
	}
	public String getRcptUserHpno() throws JSONException {
		return getString(keys.rcptUserHpno);
	}
	public String getRcptUserNm() throws JSONException {
		return getString(keys.rcptUserNm);
	}
	public String getRcptUserNo() throws JSONException {
		return getString(keys.rcptUserNo);
	}
	/**
	 * The image value is returned as a raw string; no fetch or decoding happens here.
	 */
	public String getRcptUserPsnImg() throws JSONException {
		return getString(keys.rcptUserPsnImg);
	}
	public String getRcptUserPsnNm() throws JSONException {
		return getString(keys.rcptUserPsnNm);
	}
	private class ReceiptUserDetailKeys {
		private String rcptUserHpno = "RCPT_USER_HPNO";
		private String rcptUserNm = "RCPT_USER_NM";
		private String rcptUserNo = "RCPT_USER_NO";
		private String rcptUserBsnnNm = "RCPT_USER_BSNN_NM";
		private String rcptUserPsnNm = "RCPT_USER_PSN_NM";
		private String rcptUserPsnImg = "RCPT_USER_PSN_IMG";
	}
}
