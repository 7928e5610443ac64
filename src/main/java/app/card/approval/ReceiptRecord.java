/*
 * Parses its data and wraps the object under RCPT_REC as a new ReceiptUserRecord on each call; the
 * key sits in a plain instance field.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptRecord extends BizRecord {
	private String receiptRecordKey = "RCPT_REC";

	public ReceiptRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public ReceiptUserRecord getReceiptUserRecord() throws JSONException { return new ReceiptUserRecord(getObject(receiptRecordKey)); }
}
