/*
 * Builds a request that carries an inquiry code, the card, and four INQ_NEXT_APV_ values. create()
 * is called in the constructor; each setter then puts its string into data under a key from the
 * inner holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class InquiryNextRequest extends BizRecord {
	private InquiryNextFields fields = new InquiryNextFields();

	public InquiryNextRequest() {
		super.create();
	}

	public void setCardCorpCode(String value) { data.put(fields.cardCorpCode, value); }
	public void setCardNo(String value) { data.put(fields.cardNo, value); }
	public void setInquiryCode(String value) { data.put(fields.inquiryCode, value); }
	/**
	 * The four next-approval setters write INQ_NEXT_ keys, not the APV_ keys used by the other
	 * requests here, so an approval's date, seq, time and number must be passed in through these
	 * setters.
	 */
	public void setInquiryNextApprovalDate(String value) { data.put(fields.inquiryNextApprovalDate, value); }
	public void setInquiryNextApprovalNo(String value) { data.put(fields.inquiryNextApprovalNo, value); }
	public void setInquiryNextApprovalSeq(String value) { data.put(fields.inquiryNextApprovalSeq, value); }
	public void setInquiryNextApprovalTime(String value) { data.put(fields.inquiryNextApprovalTime, value); }

	private class InquiryNextFields {
		private String inquiryCode = "INQ_CD";
		private String cardCorpCode = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String inquiryNextApprovalDate = "INQ_NEXT_APV_DT";
		private String inquiryNextApprovalSeq = "INQ_NEXT_APV_SEQ";
		private String inquiryNextApprovalTime = "INQ_NEXT_APV_TM";
		private String inquiryNextApprovalNo = "INQ_NEXT_APV_NO";
	}
}
