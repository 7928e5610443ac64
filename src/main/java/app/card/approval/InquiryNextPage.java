/*
 * Reads the continuation block of a paged result. The five INQ_NEXT_* getters return the same key
 * names CardSearchRequest writes, so a caller can feed them back into the next search.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class InquiryNextPage extends BizRecord {
	private InquiryNextPageKeys keys = new InquiryNextPageKeys();
	
	public InquiryNextPage(Object o) throws JSONException {
		super.parse(o);
	}
	/**
	 * Builds a new CardApprovalDetail2 around the nested INQ_ITRN_SUB object on every call, so two
	 * calls return two separate wrappers.
	 */
	public CardApprovalDetail2 getInqItrnSub() throws JSONException {
		return new CardApprovalDetail2(getObject(keys.inqItrnSub));
	}
	public String getInqNextApvDt() throws JSONException {
		return getString(keys.inqNextApvDt);
	}
	public String getInqNextApvNo() throws JSONException {
		return getString(keys.inqNextApvNo);
	}
	public String getInqNextApvSeq() throws JSONException {
		return getString(keys.inqNextApvSeq);
	}
	public String getInqNextApvTm() throws JSONException {
		return getString(keys.inqNextApvTm);
	}
	public String getInqNextCardNo() throws JSONException {
		return getString(keys.inqNextCardNo);
	}
	private class InquiryNextPageKeys {
		private String inqNextCardNo = "INQ_NEXT_CARD_NO";
		private String inqNextApvDt = "INQ_NEXT_APV_DT";
		private String inqNextApvSeq = "INQ_NEXT_APV_SEQ";
		private String inqNextApvTm = "INQ_NEXT_APV_TM";
		private String inqNextApvNo = "INQ_NEXT_APV_NO";
		private String inqItrnSub = "INQ_ITRN_SUB";
	}
}
