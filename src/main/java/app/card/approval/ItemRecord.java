/*
 * Parses its data and wraps the object under ITEM_REC as an ItemDetail, building and parsing a new
 * one on every getItemDetail call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ItemRecord extends BizRecord {
	private ItemFields fields = new ItemFields();

	public ItemRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public ItemDetail getItemDetail() throws JSONException { return new ItemDetail(getObject(fields.itemRecord)); }

	private class ItemFields {
		private String itemRecord = "ITEM_REC";
	}
}
