/*
 * Builds an outgoing card approval request carrying the card, approval date, budget division,
 * business, transaction kind, processing user, additional code and three transaction items. Each
 * setter writes one value under a fixed key with no checks, so the record holds only what the
 * caller has set.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

/**
 * Outgoing request. It is started empty by create and filled through the setters, and nothing
 * is parsed.
 */
public class CardApprovalRequest extends BizRecord {
	
	private CardApprovalRequestKeys keys = new CardApprovalRequestKeys();
	
	public CardApprovalRequest() {
		// Runs before any setter, so every put goes into the record that create starts.
		super.create();
	}

	//-----------------------------------------------
	// Setters 
	//-----------------------------------------------
	
	public void setAddnCd(String value) {
		data.put(keys.addnCd, value);
	}
	
	public void setApvDt(String value) {
		data.put(keys.apvDt, value);
	}
	
	public void setBgtDvsnCd(String value) {
		data.put(keys.bgtDvsnCd, value);
	}
	
	public void setBpDvsnNo(String value) {
		data.put(keys.bpDvsnNo, value);
	}
	
	public void setBsnsDsncCd(String value) {
		data.put(keys.bsnsDsncCd, value);
	}
	
	public void setCardCorpCd(String value) {
		data.put(keys.cardCorpCd, value);
	}
	
	public void setCardNo(String value) {
		data.put(keys.cardNo, value);
	}
	
	public void setProcUserNo(String value) {
		data.put(keys.procUserNo, value);
	}
	
	public void setTranKindCd(String value) {
		data.put(keys.tranKindCd, value);
	}
	
	public void setTrcdItem01(String value) {
		// The three transaction item setters write to separate numbered keys, so setting item 02
		// leaves item 01 untouched.
		data.put(keys.trcdItem01, value);
	}

	public void setTrcdItem02(String value) {
		data.put(keys.trcdItem02, value);
	}
	
	public void setTrcdItem03(String value) {
		data.put(keys.trcdItem03, value);
	}
	
	//-----------------------------------------------
	// Keys
	//-----------------------------------------------

	private class CardApprovalRequestKeys {
		
		/**
		 * Key spellings used by the setters; each setter writes through exactly one of these.
		 */
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String apvDt = "APV_DT";
		private String bgtDvsnCd = "BGT_DVSN_CD";
		private String bsnsDsncCd = "BSNS_DSNC_CD";
		private String bpDvsnNo = "BP_DVSN_NO";
		private String tranKindCd = "TRAN_KIND_CD";
		private String trcdItem01 = "TRCD_ITEM_01";
		private String procUserNo = "PROC_USER_NO";
		private String addnCd = "ADDN_CD";
		private String trcdItem02 = "TRCD_ITEM_02";
		private String trcdItem03 = "TRCD_ITEM_03";
	}

}
