/*
 * Reads a totals record. Three getters return amount strings under TOT_AMT, RCV_AMT and
 * UN_RCV_AMT, and two wrap nested objects in new TransactionSummary2 and UnsettledTxResponse
 * instances on each call. No arithmetic links the amounts here.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class TotalAmountSummary extends BizRecord {
	private TotalAmountSummaryKeys keys = new TotalAmountSummaryKeys();
	
	public TotalAmountSummary(Object o) throws JSONException {
		super.parse(o);
	}
	public String getRcvAmt() throws JSONException {
		return getString(keys.rcvAmt);
	}
	public TransactionSummary2 getRcvRptRec() throws JSONException {
		return new TransactionSummary2(getObject(keys.rcvRptRec));
	}
	public String getTotAmt() throws JSONException {
		return getString(keys.totAmt);
	}
	public UnsettledTxResponse getUnrcvRptRec() throws JSONException {
		return new UnsettledTxResponse(getObject(keys.unrcvRptRec));
	}
	public String getUnRcvAmt() throws JSONException {
		return getString(keys.unRcvAmt);
	}
	private class TotalAmountSummaryKeys {
		private String totAmt = "TOT_AMT";
		private String rcvAmt = "RCV_AMT";
		private String unRcvAmt = "UN_RCV_AMT";
		private String rcvRptRec = "RCV_RPT_REC";
		private String unrcvRptRec = "UNRCV_RPT_REC";
	}
}
