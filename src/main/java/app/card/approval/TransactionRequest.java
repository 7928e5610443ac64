/*
 * Builds a transaction request: after the inherited create, the three setters store the card
 * company code, card number and transaction kind code as strings.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class TransactionRequest extends BizRecord {
	private TransactionRequestKeys keys = new TransactionRequestKeys();
	
	public TransactionRequest() {
		super.create();
	}
	public void setCardCorpCd(String value) {
		data.put(keys.cardCorpCd, value);
	}
	/**
	 * CARD_NO and TRAN_KIND_CD here are the same keys CardApprovalDetail reads, so its values can
	 * be passed straight in.
	 */
	public void setCardNo(String value) {
		data.put(keys.cardNo, value);
	}
	public void setTranKindCd(String value) {
		data.put(keys.tranKindCd, value);
	}
	private class TransactionRequestKeys {
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String tranKindCd = "TRAN_KIND_CD";
	}
}
