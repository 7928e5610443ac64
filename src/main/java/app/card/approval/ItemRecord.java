package app.card.approval;

import app.base.data.json.record.BizRecord;
import org.json.JSONException;

public class ItemRecord extends BizRecord {
	private ItemFields fields = new ItemFields();

	public ItemRecord(Object data) throws JSONException {
		super.load(data);
	}

	/**
	 * Wraps the ITEM_REC array in a new ItemDetail on each call.
	 */
	public ItemDetail getItemDetail() throws JSONException { return new ItemDetail(getArray(fields.itemRecord)); }

	private class ItemFields {
		private String itemRecord = "ITEM_REC";
	}
}
