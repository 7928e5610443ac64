/*
 * Builds a request naming a card and one approval, identified by date, seq, time, number and an
 * APV_GB value, plus an array of receipt user entries. create() runs in the constructor, and each
 * setter puts its argument under a key from the inner holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONArray;

public class ReceiptUserRequest2 extends BizRecord {
	private ReceiptUserFields fields = new ReceiptUserFields();

	public ReceiptUserRequest2() {
		super.create();
	}

	public void setApprovalDate(String value) { data.put(fields.approvalDate, value); }
	public void setApprovalGb(String value) { data.put(fields.approvalGb, value); }
	public void setApprovalNo(String value) { data.put(fields.approvalNo, value); }
	public void setApprovalSeq(String value) { data.put(fields.approvalSeq, value); }
	public void setApprovalTime(String value) { data.put(fields.approvalTime, value); }
	public void setCardCorpCode(String value) { data.put(fields.cardCorpCode, value); }
	public void setCardNo(String value) { data.put(fields.cardNo, value); }
	/**
	 * Takes a prepared JSONArray under RCPT_USER_REC; building its entries is left to the caller.
	 */
	public void setReceiptUserRecord(JSONArray array) { data.put(fields.receiptUserRecord, array); }

	private class ReceiptUserFields {
		private String cardCorpCode = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String receiptUserRecord = "RCPT_USER_REC";
		private String approvalGb = "APV_GB";
		private String approvalDate = "APV_DT";
		private String approvalSeq = "APV_SEQ";
		private String approvalTime = "APV_TM";
		private String approvalNo = "APV_NO";
	}
}
