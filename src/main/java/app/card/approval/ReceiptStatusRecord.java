/*
 * Although it extends the same base as the parsed records, this class builds outgoing data:
 * create() runs in the constructor, and thirteen setters each put a string into data under a key
 * from the inner holder, plus one inline ITLM_MM key. The setters may be called in any order, and
 * none validates its argument.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ReceiptStatusRecord extends BizRecord {
	/**
	 * Holds only key strings, created per instance before the constructor body runs.
	 */
	private ReceiptStatusFields fields = new ReceiptStatusFields();

	public ReceiptStatusRecord() {
		super.create();
	}

	public void setTxGb(String value) { data.put(fields.txGb, value); }
	/**
	 * Amounts are passed as strings and written unchanged; formatting is up to the caller.
	 */
	public void setApprovalAmount(String value) { data.put(fields.approvalAmount, value); }
	/**
	 * The cancel flag and the cancel date are separate keys; setting one neither sets nor clears
	 * the other, so callers keep the two consistent.
	 */
	public void setApprovalCancelDate(String value) { data.put(fields.approvalCancelDate, value); }
	public void setApprovalCancelYn(String value) { data.put(fields.approvalCancelYn, value); }
	public void setApprovalDate(String value) { data.put(fields.approvalDate, value); }
	public void setApprovalNo(String value) { data.put(fields.approvalNo, value); }
	public void setApprovalSeq(String value) { data.put(fields.approvalSeq, value); }
	public void setApprovalTime(String value) { data.put(fields.approvalTime, value); }
	public void setCardCorpCode(String value) { data.put(fields.cardCorpCode, value); }
	public void setCardNo(String value) { data.put(fields.cardNo, value); }
	public void setMestBizNo(String value) { data.put(fields.mestBizNo, value); }
	public void setMestNo(String value) { data.put(fields.mestNo, value); }
	public void setReceiptTxStatus(String value) { data.put(fields.receiptTxStatus, value); }

	private class ReceiptStatusFields {
		private String receiptTxStatus = "RCPT_TX_STS";
		private String txGb = "TX_GB";
		private String cardCorpCode = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String approvalDate = "APV_DT";
		private String approvalSeq = "APV_SEQ";
		private String approvalTime = "APV_TM";
		private String approvalNo = "APV_NO";
		private String mestBizNo = "MEST_BIZ_NO";
		private String mestNo = "MEST_NO";
		private String approvalAmount = "APV_AMT";
		private String approvalCancelYn = "APV_CAN_YN";
		private String approvalCancelDate = "APV_CAN_DT";
	}

    // Read/written by ReceiptDetailActivity.
    public void setInstallment(String value) { data.put("ITLM_MM", value); }
}
