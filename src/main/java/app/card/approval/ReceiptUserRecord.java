/*
 * Reads six receipt user strings from parsed data; ReceiptRecord builds one from the object under
 * RCPT_REC. Each getter passes a key from the inner holder to getString and lets any JSONException
 * reach the caller.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptUserRecord extends BizRecord {
	/**
	 * The key holder is built before the constructor body, so it is ready before parse runs and
	 * before any getter is used.
	 */
	private ReceiptUserFields fields = new ReceiptUserFields();

	public ReceiptUserRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getReceiptUserPhoneNo() throws JSONException { return getString(fields.receiptUserPhoneNo); }
	public String getReceiptUserName() throws JSONException { return getString(fields.receiptUserName); }
	public String getReceiptUserNo() throws JSONException { return getString(fields.receiptUserNo); }
	public String getReceiptUserBusinessName() throws JSONException { return getString(fields.receiptUserBusinessName); }
	/**
	 * The image value comes back as the stored string; nothing here decodes or loads it.
	 */
	public String getReceiptUserPersonImage() throws JSONException { return getString(fields.receiptUserPersonImage); }
	public String getReceiptUserPersonName() throws JSONException { return getString(fields.receiptUserPersonName); }

	private class ReceiptUserFields {
		private String receiptUserPhoneNo = "RCPT_USER_HPNO";
		private String receiptUserName = "RCPT_USER_NM";
		private String receiptUserNo = "RCPT_USER_NO";
		private String receiptUserBusinessName = "RCPT_USER_BSNN_NM";
		private String receiptUserPersonName = "RCPT_USER_PSN_NM";
		private String receiptUserPersonImage = "RCPT_USER_PSN_IMG";
	}
}
