/*
 * Read-only view of one card approval record from a parsed response. It covers card and merchant
 * identity, approval date, time, number and amount, cancellation state, installments, settlement
 * date, receipt and image flags, currency, overseas amount, and supply and VAT amounts. The
 * constructor parses the given object once. Every getter then returns the raw text stored under
 * one key of the inner key class. Nothing is converted, so amounts, dates and flags all arrive as
 * strings that callers must parse before computing with them.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class CardApprovalDetail2 extends BizRecord {
	
	/**
	 * Built per instance; as a non-static inner class, the key holder keeps a link to its record.
	 */
	private CardApprovalDetailKeys keys = new CardApprovalDetailKeys();

	public CardApprovalDetail2(Object obj) throws JSONException{
		// A JSONException from parse propagates, so no partly built record reaches the caller.
		super.parse(obj);
	}
	
	public String getClsYn() throws JSONException{
		return getString(keys.clsYn);
	}
	
	public String getCurrCd() throws JSONException{
		return getString(keys.currCd);
	}
	
	public String getDayNm() throws JSONException{
		return getString(keys.dayNm);
	}
	
	public String getDocNo() throws JSONException{
		return getString(keys.docNo);
	}
	
	public String getEtcImgYn() throws JSONException{
		return getString(keys.etcImgYn);
	}
	
	public String getEtcRcptImgUrl() throws JSONException{
		return getString(keys.etcRcptImgUrl);
	}
	
	public String getEtcRegYn() throws JSONException{
		return getString(keys.etcRegYn);
	}
	
	public String getImgYn() throws JSONException{
		return getString(keys.imgYn);
	}
	
	//InqGrp	
	public String getInqGrp() throws JSONException{
		return getString(keys.inqGrp);
	}
	
	public String getItlmMmsCnt() throws JSONException{
		// Installment months come back as text; no conversion to a count is done.
		return getString(keys.itlmMmsCnt);
	}
	
	public String getMestBizNo() throws JSONException{
		return getString(keys.mestBizNo);
	}
	
	public String getMestNm() throws JSONException{
		return getString(keys.mestNm);
	}
	
	public String getMestNo() throws JSONException{
		return getString(keys.mestNo);
	}
		
	//Overs TxAmt	
	public String getOvrsTxAmt() throws JSONException{
		// The overseas amount is kept as separate text from getApvAmt, and this class never
		// combines the two.
		return getString(keys.ovrsTxAmt);
	}
	
	public String getSuplAmt() throws JSONException{
		// Supply and VAT amounts come as separate strings, and this class does not check that they
		// add up to the approval amount.
		return getString(keys.suplAmt);
	}
	
	public String getVatAmt() throws JSONException{
		return getString(keys.vatAmt);
	}
	
	public String getPppApprGb() throws JSONException{
		return getString(keys.pppApprGb);
	}
	
	public String getPppApprSts() throws JSONException{
		return getString(keys.pppApprSts);
	}
	
	public String getRcptRfsSts() throws JSONException{
		return getString(keys.rcptRfsSts);
	}
	
	public String getRcptTxSts() throws JSONException{
		return getString(keys.rcptTxSts);
	}
	
	public String getSetlScheDt() throws JSONException{
		return getString(keys.setlScheDt);
	}
	
	public String getTranKindCd() throws JSONException{
		return getString(keys.tranKindCd);
	}
	
	public String getTranKindNm() throws JSONException{
		return getString(keys.tranKindNm);
	}
	
	public String getTxGb() throws JSONException{
		return getString(keys.txGb);
	}
	
	public String getApprSeqNo() throws JSONException{
		return getString(keys.apprSeqNo);
	}
	
	public String getApvAmt() throws JSONException{
		// Returned exactly as received, so any separators or decimals depend on the response.
		return getString(keys.apvAmt);
	}
	
	public String getApvCanDt() throws JSONException{
		return getString(keys.apvCanDt);
	}
	
	public String getApvCanYn() throws JSONException{
		// The cancel flag and getApvCanDt read separate keys, and nothing here keeps them
		// consistent.
		return getString(keys.apvCanYn);
	}
	
	public String getApvDt() throws JSONException{
		return getString(keys.apvDt);
	}
	
	public String getApvNo() throws JSONException{
		return getString(keys.apvNo);
	}
	
	public String getApvSeq() throws JSONException{
		return getString(keys.apvSeq);
	}
	
	public String getApvTm() throws JSONException{
		return getString(keys.apvTm);
	}
	
	public String getCardCorpCd() throws JSONException{
		return getString(keys.cardCorpCd);
	}
	
	public String getCardNickNm() throws JSONException{
		return getString(keys.cardNickNm);
	}
	
	public String getCardNo() throws JSONException{
		return getString(keys.cardNo);
	}
	
	public String getCardOrgNm() throws JSONException{
		return getString(keys.cardOrgNm);
	}

	
	/**
	 * Holds the key strings for the getters above, and each getter reads exactly one of them.
	 * Renaming a string here changes which response field that getter matches.
	 */
	private class CardApprovalDetailKeys {
				
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String cardOrgNm = "CARD_ORG_NM";
		private String apvDt = "APV_DT";
		private String apvSeq = "APV_SEQ";
		private String apvTm = "APV_TM";
		private String apvNo =  "APV_NO";
		private String apvAmt =  "APV_AMT";
		private String apvCanYn =  "APV_CAN_YN";
		private String apvCanDt =  "APV_CAN_DT";
		private String itlmMmsCnt =  "ITLM_MMS_CNT";
		private String setlScheDt =  "SETL_SCHE_DT";
		private String mestNm =  "MEST_NM";
		private String mestNo =  "MEST_NO";
		private String mestBizNo =  "MEST_BIZ_NO";
		private String rcptTxSts =  "RCPT_TX_STS";
		private String rcptRfsSts =  "RCPT_RFS_STS";
		private String cardNickNm =  "CARD_NICK_NM";
		private String dayNm =  "DAY_NM";
		private String tranKindCd =  "TRAN_KIND_CD";
		private String tranKindNm =  "TRAN_KIND_NM";
		private String pppApprSts =  "PPP_APPR_STS";
		private String pppApprGb =  "PPP_APPR_GB";
		private String apprSeqNo =  "APPR_SEQ_NO";
		private String docNo =  "DOC_NO";
		private String imgYn =  "IMG_YN";
		private String inqGrp =  "INQ_GRP";
		private String txGb =  "TX_GB";
		private String etcRegYn =  "ETC_REG_YN";
		private String etcImgYn =  "ETC_IMG_YN";
		private String etcRcptImgUrl =  "ETC_RCPT_IMG_URL";
		private String currCd =  "CURR_CD";
		private String ovrsTxAmt =  "OVRS_TX_AMT";
		private String suplAmt =  "SUPL_AMT";
		private String vatAmt =  "VAT_AMT";
		private String clsYn =  "CLS_YN";
	}
}
