/*
 * Builds an outgoing request to cancel a card approval. It identifies the approval by card, date,
 * sequence, time, number and merchant, and adds the amount and cancel state. The constructor
 * starts an empty record through create, and each setter writes one value under a fixed key.
 * Nothing is read back or validated here.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApprovalCancelRequest extends BizRecord {

	private ApprovalCancelKeys keys = new ApprovalCancelKeys();

	public ApprovalCancelRequest() {
		// create runs before any setter can be called, so every put lands in the record it starts.
		super.create();
	}

	// -----------------------------------------------
	// Setters
	// -----------------------------------------------
	
	public void setTxGb(String value) {
		// Values are stored as given, with no trimming, formatting or null check.
		data.put(keys.txGb, value);
	}
	
	public void setApvAmt(String value) {
		data.put(keys.apvAmt, value);
	}
	
	public void setApvCanDt(String value) {
		data.put(keys.apvCanDt, value);
	}

	public void setApvCanYn(String value) {
		data.put(keys.apvCanYn, value);
	}

	public void setApvDt(String value) {
		data.put(keys.apvDt, value);
	}
	
	public void setApvNo(String value) {
		data.put(keys.apvNo, value);
	}
	
	public void setApvSeq(String value) {
		data.put(keys.apvSeq, value);
	}
	
	public void setApvTm(String value) {
		data.put(keys.apvTm, value);
	}
	
	public void setCardCorpCd(String value) {
		data.put(keys.cardCorpCd, value);
	}

	public void setCardNo(String value) {
		data.put(keys.cardNo, value);
	}
	
	public void setMestBizNo(String value) {
		data.put(keys.mestBizNo, value);
	}
	
	public void setMestNo(String value) {
		data.put(keys.mestNo, value);
	}
	
	public void setRcptTxSts(String value) {
		// The receipt transaction state is written under its own key, separate from the approval
		// cancel flag, so setting one never changes the other.
		data.put(keys.rcptTxSts, value);
	}

	
	// -----------------------------------------------
	// Keys
	// -----------------------------------------------

	private class ApprovalCancelKeys {
		
		//영수증 거래상태
		private String rcptTxSts = "RCPT_TX_STS";
		//거래구분
		private String txGb = "TX_GB";
		//카드사코드
		private String cardCorpCd = "CARD_CORP_CD";
		//카드번호
		private String cardNo = "CARD_NO";
		//승인일자
		private String apvDt = "APV_DT";
		//승인순번
		private String apvSeq = "APV_SEQ";
		//승인시간
		private String apvTm = "APV_TM";
		//승인번호
		private String apvNo = "APV_NO";
		//사업자번호
		private String mestBizNo = "MEST_BIZ_NO";
		//가맹점번호
		private String mestNo = "MEST_NO";
		//승인금액
		private String apvAmt = "APV_AMT";
		//승인취소여부
		private String apvCanYn = "APV_CAN_YN";
		//승인취소일자
		private String apvCanDt = "APV_CAN_DT";
	}
	

    // Read/written by ReceiptDetailActivity.
    public void setInstallment(String value) { data.put("ITLM_MMS_CNT", value); }
}
