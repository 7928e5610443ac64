package app.card.approval;

import app.base.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptRecord extends BizRecord {
	private String receiptRecordKey = "RCPT_REC";

	public ReceiptRecord(Object data) throws JSONException {
		super.load(data);
	}

	/**
	 * Reads the RCPT_REC array but wraps it as a new ReceiptUserRecord on each call.
	 */
	public ReceiptUserRecord getReceiptUserRecord() throws JSONException { return new ReceiptUserRecord(getArray(receiptRecordKey)); }
}
