/*
 * Reads one parsed customer record: the constructor runs the inherited parse, and each getter
 * returns the string under one BP_-prefixed key.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CustomerDetail extends BizRecord {
	private CustomerDetailKeys keys = new CustomerDetailKeys();
	
	public CustomerDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getBpCustNm() throws JSONException {
		return getString(keys.bpCustNm);
	}
	public String getBpCustNo() throws JSONException {
		return getString(keys.bpCustNo);
	}
	public String getBpMagrNm() throws JSONException {
		return getString(keys.bpMagrNm);
	}
	public String getBpMagrNo() throws JSONException {
		return getString(keys.bpMagrNo);
	}
	/**
	 * Key strings are held per instance in this inner class; a changed server key only needs
	 * editing here.
	 */
	private class CustomerDetailKeys {
		private String bpCustNo = "BP_CUST_NO";
		private String bpMagrNo = "BP_MAGR_NO";
		private String bpCustNm = "BP_CUST_NM";
		private String bpMagrNm = "BP_MAGR_NM";
	}
}
