/*
 * Assembles a cancel request by putting caller strings into the inherited data under five fixed
 * keys. create() runs in the constructor, so the setters may be called in any order afterwards;
 * none checks its value, and every key is read from the inner holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApprovalCancelRequest3 extends BizRecord {
	private ApprovalCancelFields fields = new ApprovalCancelFields();

	public ApprovalCancelRequest3() {
		super.create();
	}

	public void setApprSeqNo(String apprSeqNo) { data.put(fields.apprSeqNo, apprSeqNo); }
	public void setApprovalDate(String approvalDate) { data.put(fields.approvalDate, approvalDate); }
	public void setApprovalNo(String approvalNo) { data.put(fields.approvalNo, approvalNo); }
	public void setApprovalSeq(String approvalSeq) { data.put(fields.approvalSeq, approvalSeq); }
	public void setCardNo(String cardNo) { data.put(fields.cardNo, cardNo); }

	private class ApprovalCancelFields {
		private String cardNo = "CARD_NO";
		private String approvalDate = "APV_DT";
		private String approvalSeq = "APV_SEQ";
		private String approvalNo = "APV_NO";
		private String apprSeqNo = "APPR_SEQ_NO";
	}
}
