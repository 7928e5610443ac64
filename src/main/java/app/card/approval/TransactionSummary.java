/*
 * Reads one parsed summary record and returns its transaction kind name and amount as the strings
 * under TRAN_KIND_NM and TX_AMT.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class TransactionSummary extends BizRecord {
	private TransactionSummaryKeys keys = new TransactionSummaryKeys();
	
	public TransactionSummary(Object o) throws JSONException {
		super.parse(o);
	}
	public String getTranKindNm() throws JSONException {
		return getString(keys.tranKindNm);
	}
	public String getTxAmt() throws JSONException {
		return getString(keys.txAmt);
	}
	private class TransactionSummaryKeys {
		private String tranKindNm = "TRAN_KIND_NM";
		private String txAmt = "TX_AMT";
	}
}
