/*
 * Reads one parsed currency record: the constructor runs the inherited parse, and the three
 * getters return the strings stored under CURR_NO, CURR_CD and MEMO.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CurrencyDetail extends BizRecord {
	private CurrencyDetailKeys keys = new CurrencyDetailKeys();
	
	public CurrencyDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getCurrCd() throws JSONException {
		return getString(keys.currCd);
	}
	public String getCurrNo() throws JSONException {
		return getString(keys.currNo);
	}
	public String getMemo() throws JSONException {
		return getString(keys.memo);
	}
	private class CurrencyDetailKeys {
		private String currNo = "CURR_NO";
		private String currCd = "CURR_CD";
		private String memo = "MEMO";
	}
}
