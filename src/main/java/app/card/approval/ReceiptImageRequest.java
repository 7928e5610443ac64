/*
 * Builds a request pairing a TX_SEQ with an RCPT_IMG_URL; create() runs in the constructor and
 * each setter puts its string under a key from the inner holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ReceiptImageRequest extends BizRecord {
	private ReceiptImageFields fields = new ReceiptImageFields();

	public ReceiptImageRequest() {
		super.create();
	}

	public void setReceiptImageUrl(String value) { data.put(fields.receiptImageUrl, value); }
	public void setTxSeq(String value) { data.put(fields.txSeq, value); }

	private class ReceiptImageFields {
		private String txSeq = "TX_SEQ";
		private String receiptImageUrl = "RCPT_IMG_URL";
	}
}
