/*
 * Reads one transaction summary line: transaction date, merchant name, transaction and requested
 * amounts, and a record date. Each getter returns the raw text under one fixed key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class TransactionSummary2 extends BizRecord {
	
	private TransactionSummaryKeys keys = new TransactionSummaryKeys();

	public TransactionSummary2(Object obj) throws JSONException{
		super.parse(obj);
	}
	
	public String getMestNm() throws JSONException{
		return getString(keys.mestNm);
	}
	
	public String getRecDt() throws JSONException {
		return getString(keys.recDt);
	}
	
	public String getReqAmt() throws JSONException {
		// The requested amount is read from a separate key from getTxAmt, and nothing here relates
		// the two.
		return getString(keys.reqAmt);
	}
	
	public String getTxAmt() throws JSONException {
		return getString(keys.txAmt);
	}
	
	public String getTxDt() throws JSONException {
		return getString(keys.txDt);
	}
	
	private class TransactionSummaryKeys {
		private String txDt = "TX_DT";
		private String mestNm = "MEST_NM";
		private String txAmt = "TX_AMT";
		private String reqAmt = "REQ_AMT";	
		private String recDt = "REC_DT";	
	}


}
