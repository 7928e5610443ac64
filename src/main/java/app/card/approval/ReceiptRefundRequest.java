/*
 * Builds a refund request with a card corp code, a card number and an array of refund entries;
 * create() runs in the constructor before any setter.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONArray;

public class ReceiptRefundRequest extends BizRecord {
	private ReceiptRefundFields fields = new ReceiptRefundFields();

	public ReceiptRefundRequest() {
		super.create();
	}

	public void setCardCorpCode(String value) { data.put(fields.cardCorpCode, value); }
	public void setCardNo(String value) { data.put(fields.cardNo, value); }
	/**
	 * Takes a prepared JSONArray under RCPT_RFS_REC; assembling its entries is left to the caller.
	 */
	public void setReceiptRefundRecord(JSONArray array) { data.put(fields.receiptRefundRecord, array); }

	private class ReceiptRefundFields {
		private String cardCorpCode = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String receiptRefundRecord = "RCPT_RFS_REC";
	}
}
