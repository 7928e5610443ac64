/*
 * Builds a transaction detail request from fourteen string values covering transaction, currency,
 * amount, tax, MEST_NM, business number and receipt image keys. create() runs in the constructor;
 * each setter then puts its argument into data under a key from the inner holder, with no parsing
 * or checks.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class TransactionDetailRequest extends BizRecord {
	private TransactionDetailFields fields = new TransactionDetailFields();

	public TransactionDetailRequest() {
		super.create();
	}

	public void setTxSeq(String value) { data.put(fields.txSeq, value); }
	public void setTxTime(String value) { data.put(fields.txTime, value); }
	public void setBizNo(String value) { data.put(fields.bizNo, value); }
	public void setCurrCode(String value) { data.put(fields.currCode, value); }
	public void setCurrNo(String value) { data.put(fields.currNo, value); }
	/**
	 * FX_RATE and OVRS_TX_AMT are stored as the caller's strings; no conversion using the rate is
	 * done here.
	 */
	public void setFxRate(String value) { data.put(fields.fxRate, value); }
	public void setMestName(String value) { data.put(fields.mestName, value); }
	public void setOverseasTxAmount(String value) { data.put(fields.overseasTxAmount, value); }
	public void setReceiptImageUrl(String value) { data.put(fields.receiptImageUrl, value); }
	/**
	 * Supply, tax and transaction amounts are separate keys and are stored as given; no arithmetic
	 * links them here.
	 */
	public void setSupplyAmount(String value) { data.put(fields.supplyAmount, value); }
	public void setTaxAmount(String value) { data.put(fields.taxAmount, value); }
	public void setTaxGb(String value) { data.put(fields.taxGb, value); }
	public void setTxAmount(String value) { data.put(fields.txAmount, value); }
	public void setTxDate(String value) { data.put(fields.txDate, value); }

	private class TransactionDetailFields {
		private String txSeq = "TX_SEQ";
		private String txDate = "TX_DT";
		private String txTime = "TX_TM";
		private String currNo = "CURR_NO";
		private String currCode = "CURR_CD";
		private String txAmount = "TX_AMT";
		private String supplyAmount = "SPLY_AMT";
		private String taxAmount = "TAX_AMT";
		private String taxGb = "TAX_GB";
		private String fxRate = "FX_RATE";
		private String overseasTxAmount = "OVRS_TX_AMT";
		private String mestName = "MEST_NM";
		private String receiptImageUrl = "RCPT_IMG_URL";
		private String bizNo = "BIZ_NO";
	}
}
