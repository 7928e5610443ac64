/*
 * Builds a card approval request: after create() in the constructor, each of the six setters
 * writes one string into data under a key taken from the inner holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardApprovalRequest3 extends BizRecord {
	/**
	 * Created per instance before the constructor body runs; the APV_ keys here are the same
	 * strings that ApprovalCancelRequest3 and ReceiptStatusRecord write.
	 */
	private CardApprovalFields fields = new CardApprovalFields();

	public CardApprovalRequest3() {
		super.create();
	}

	public void setApprovalDate(String value) { data.put(fields.approvalDate, value); }
	public void setApprovalNo(String value) { data.put(fields.approvalNo, value); }
	public void setApprovalSeq(String value) { data.put(fields.approvalSeq, value); }
	public void setApprovalTime(String value) { data.put(fields.approvalTime, value); }
	public void setCardCorpCode(String value) { data.put(fields.cardCorpCode, value); }
	public void setCardNo(String value) { data.put(fields.cardNo, value); }

	private class CardApprovalFields {
		private String cardCorpCode = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String approvalDate = "APV_DT";
		private String approvalSeq = "APV_SEQ";
		private String approvalTime = "APV_TM";
		private String approvalNo = "APV_NO";
	}
}
