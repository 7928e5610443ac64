/*
 * Wraps a record whose nested REC object is exposed as a NotificationDetail, built anew on each
 * getNotifications call.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ReceiptListHolder extends BizRecord {
	private ReceiptListHolderKeys keys = new ReceiptListHolderKeys();
	
	public ReceiptListHolder(Object o) throws JSONException {
		super.parse(o);
	}
	public NotificationDetail getNotifications() throws JSONException {
		return new NotificationDetail(getObject(keys.rec));
	}
	private class ReceiptListHolderKeys {
		private String rec = "REC";
	}
}
