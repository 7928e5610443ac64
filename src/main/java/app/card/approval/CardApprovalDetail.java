/*
 * Read-only wrapper for one card approval record. The constructor passes the raw object to the
 * inherited parse, after which each getter looks up one uppercase key held in the private
 * CardApprovalDetailKeys instance and returns it through the inherited getString. Every value
 * comes back as a String, with no numeric, date or flag conversion done here. The getters keep no
 * state of their own, so they can be called in any order and any number of times.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CardApprovalDetail extends BizRecord {
	/**
	 * Field initializers run before the constructor body, so this is set before the constructor
	 * returns and before any getter can run.
	 */
	private CardApprovalDetailKeys keys = new CardApprovalDetailKeys();
	
	/**
	 * A JSONException from parse propagates out of the constructor, so the caller never receives a
	 * partly built record.
	 */
	public CardApprovalDetail(Object o) throws JSONException {
		super.parse(o);
	}
	/**
	 * Each getter reads its key again on every call and declares JSONException, so callers must
	 * handle it for each field they read.
	 */
	public String getClsYn() throws JSONException {
		return getString(keys.clsYn);
	}
	public String getCurrCd() throws JSONException {
		return getString(keys.currCd);
	}
	public String getDayNm() throws JSONException {
		return getString(keys.dayNm);
	}
	public String getDocNo() throws JSONException {
		return getString(keys.docNo);
	}
	public String getEtcImgYn() throws JSONException {
		return getString(keys.etcImgYn);
	}
	public String getEtcRcptImgUrl() throws JSONException {
		return getString(keys.etcRcptImgUrl);
	}
	public String getEtcRegYn() throws JSONException {
		return getString(keys.etcRegYn);
	}
	public String getImgYn() throws JSONException {
		return getString(keys.imgYn);
	}
	public String getInqGrp() throws JSONException {
		return getString(keys.inqGrp);
	}
	public String getItlmMmsCnt() throws JSONException {
		return getString(keys.itlmMmsCnt);
	}
	public String getMestBizNo() throws JSONException {
		return getString(keys.mestBizNo);
	}
	public String getMestNm() throws JSONException {
		return getString(keys.mestNm);
	}
	public String getMestNo() throws JSONException {
		return getString(keys.mestNo);
	}
	/**
	 * Amount-named fields like this one and the two below are returned as unparsed strings; any
	 * arithmetic or formatting on them must happen in the caller.
	 */
	public String getOvrsTxAmt() throws JSONException {
		return getString(keys.ovrsTxAmt);
	}
	public String getSuplAmt() throws JSONException {
		return getString(keys.suplAmt);
	}
	public String getVatAmt() throws JSONException {
		return getString(keys.vatAmt);
	}
	public String getPppApprGb() throws JSONException {
		return getString(keys.pppApprGb);
	}
	public String getPppApprSts() throws JSONException {
		return getString(keys.pppApprSts);
	}
	public String getRcptRfsSts() throws JSONException {
		return getString(keys.rcptRfsSts);
	}
	public String getRcptTxSts() throws JSONException {
		return getString(keys.rcptTxSts);
	}
	public String getSetlScheDt() throws JSONException {
		return getString(keys.setlScheDt);
	}
	public String getTranKindCd() throws JSONException {
		return getString(keys.tranKindCd);
	}
	public String getTranKindNm() throws JSONException {
		return getString(keys.tranKindNm);
	}
	public String getTxGb() throws JSONException {
		return getString(keys.txGb);
	}
	public String getApprSeqNo() throws JSONException {
		return getString(keys.apprSeqNo);
	}
	public String getApvAmt() throws JSONException {
		return getString(keys.apvAmt);
	}
	public String getApvCanDt() throws JSONException {
		return getString(keys.apvCanDt);
	}
	public String getApvCanYn() throws JSONException {
		return getString(keys.apvCanYn);
	}
	public String getApvDt() throws JSONException {
		return getString(keys.apvDt);
	}
	public String getApvNo() throws JSONException {
		return getString(keys.apvNo);
	}
	public String getApvSeq() throws JSONException {
		return getString(keys.apvSeq);
	}
	public String getApvTm() throws JSONException {
		return getString(keys.apvTm);
	}
	public String getCardCorpCd() throws JSONException {
		return getString(keys.cardCorpCd);
	}
	public String getCardNickNm() throws JSONException {
		return getString(keys.cardNickNm);
	}
	public String getCardNo() throws JSONException {
		return getString(keys.cardNo);
	}
	public String getCardOrgNm() throws JSONException {
		return getString(keys.cardOrgNm);
	}
	/**
	 * Maps each getter to its wire key. The keys are plain private fields rather than constants
	 * and are declared in a different order from the getters, so a renamed server key needs
	 * changing only here.
	 */
	private class CardApprovalDetailKeys {
		private String txGb = "TX_GB";
		private String etcRegYn = "ETC_REG_YN";
		private String etcImgYn = "ETC_IMG_YN";
		private String etcRcptImgUrl = "ETC_RCPT_IMG_URL";
		/**
		 * CURR_CD is also the key CurrencyDetail reads, so both records use the same key name for
		 * this field.
		 */
		private String currCd = "CURR_CD";
		private String ovrsTxAmt = "OVRS_TX_AMT";
		private String suplAmt = "SUPL_AMT";
		private String vatAmt = "VAT_AMT";
		private String imgYn = "IMG_YN";
		private String clsYn = "CLS_YN";
		private String cardCorpCd = "CARD_CORP_CD";
		/**
		 * CARD_NO is the same key that TransactionRequest and MonthlyCardRequest write, so a value
		 * read here can be passed straight to their setCardNo.
		 */
		private String cardNo = "CARD_NO";
		private String cardOrgNm = "CARD_ORG_NM";
		private String apvDt = "APV_DT";
		private String apvSeq = "APV_SEQ";
		private String apvTm = "APV_TM";
		private String apvNo = "APV_NO";
		private String apvAmt = "APV_AMT";
		private String apvCanYn = "APV_CAN_YN";
		private String apvCanDt = "APV_CAN_DT";
		private String itlmMmsCnt = "ITLM_MMS_CNT";
		private String setlScheDt = "SETL_SCHE_DT";
		private String mestNm = "MEST_NM";
		private String mestNo = "MEST_NO";
		private String mestBizNo = "MEST_BIZ_NO";
		private String rcptTxSts = "RCPT_TX_STS";
		private String rcptRfsSts = "RCPT_RFS_STS";
		private String cardNickNm = "CARD_NICK_NM";
		private String dayNm = "DAY_NM";
		/**
		 * TRAN_KIND_CD matches the key written by TransactionRequest.setTranKindCd.
		 */
		private String tranKindCd = "TRAN_KIND_CD";
		private String tranKindNm = "TRAN_KIND_NM";
		private String pppApprSts = "PPP_APPR_STS";
		private String pppApprGb = "PPP_APPR_GB";
		private String apprSeqNo = "APPR_SEQ_NO";
		private String docNo = "DOC_NO";
		private String inqGrp = "INQ_GRP";
	}
}
