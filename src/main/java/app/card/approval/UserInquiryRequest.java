/*
 * Builds a user inquiry request: after the inherited create, each setter stores one string under
 * its uppercase key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class UserInquiryRequest extends BizRecord {
	private UserInquiryRequestKeys keys = new UserInquiryRequestKeys();
	
	public UserInquiryRequest() {
		super.create();
	}
	public void setBsnnNm(String value) {
		data.put(keys.bsnnNm, value);
	}
	public void setInqrTxt(String value) {
		data.put(keys.inqrTxt, value);
	}
	public void setMoblCd(String value) {
		data.put(keys.moblCd, value);
	}
	/**
	 * USER_ID is the same key UseInttRequest.setUserId writes, so both requests send this value
	 * under one name.
	 */
	public void setUserId(String value) {
		data.put(keys.userId, value);
	}
	public void setUserNm(String value) {
		data.put(keys.userNm, value);
	}
	private class UserInquiryRequestKeys {
		private String userId = "USER_ID";
		private String userNm = "USER_NM";
		private String bsnnNm = "BSNN_NM";
		private String moblCd = "MOBL_CD";
		private String inqrTxt = "INQR_TXT";
	}
}
