/*
 * Builds the body of a card search request. The constructor starts an empty record through the
 * inherited create, and each setter stores one string under its uppercase key in the inherited
 * data. The five INQ_NEXT_* setters use the same key names that InquiryNextPage returns, so those
 * values can be copied across unchanged.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardSearchRequest extends BizRecord {
	private CardSearchRequestKeys keys = new CardSearchRequestKeys();
	
	public CardSearchRequest() {
		super.create();
	}
	public void setApprGb(String value) {
		data.put(keys.apprGb, value);
	}
	public void setCardGb(String value) {
		data.put(keys.cardGb, value);
	}
	/**
	 * Dates are stored exactly as given; no format check and no check that the start comes before
	 * the end is made here.
	 */
	public void setFrDt(String value) {
		data.put(keys.frDt, value);
	}
	/**
	 * The INQ_NEXT_* values are only written when the caller sets them; a first request can leave
	 * all five unset.
	 */
	public void setInqNextApvDt(String value) {
		data.put(keys.inqNextApvDt, value);
	}
	public void setInqNextApvNo(String value) {
		data.put(keys.inqNextApvNo, value);
	}
	public void setInqNextApvSeq(String value) {
		data.put(keys.inqNextApvSeq, value);
	}
	public void setInqNextApvTm(String value) {
		data.put(keys.inqNextApvTm, value);
	}
	public void setInqNextCardNo(String value) {
		data.put(keys.inqNextCardNo, value);
	}
	public void setRcptGb(String value) {
		data.put(keys.rcptGb, value);
	}
	public void setRcptSts(String value) {
		data.put(keys.rcptSts, value);
	}
	public void setSrchWord(String value) {
		data.put(keys.srchWord, value);
	}
	public void setToDt(String value) {
		data.put(keys.toDt, value);
	}
	private class CardSearchRequestKeys {
		private String srchWord = "SRCH_WORD";
		private String cardGb = "CARD_GB";
		private String frDt = "FR_DT";
		private String toDt = "TO_DT";
		private String rcptGb = "RCPT_GB";
		private String rcptSts = "RCPT_STS";
		private String apprGb = "APPR_GB";
		private String inqNextCardNo = "INQ_NEXT_CARD_NO";
		private String inqNextApvDt = "INQ_NEXT_APV_DT";
		private String inqNextApvSeq = "INQ_NEXT_APV_SEQ";
		private String inqNextApvTm = "INQ_NEXT_APV_TM";
		private String inqNextApvNo = "INQ_NEXT_APV_NO";
	}
}
