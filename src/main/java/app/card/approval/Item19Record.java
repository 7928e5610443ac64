/*
 * Same shape as the number-and-name records for items 18 and 20: parses its data in the
 * constructor, then each getter looks up its fixed key and returns the string.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class Item19Record extends BizRecord {
	private Item19Fields fields = new Item19Fields();

	public Item19Record(Object data) throws JSONException {
		super.parse(data);
	}

	public String getItem19Name() throws JSONException { return getString(fields.item19Name); }
	public String getItem19No() throws JSONException { return getString(fields.item19No); }

	private class Item19Fields {
		private String item19No = "ITEM19_NO";
		private String item19Name = "ITEM19_NM";
	}
}
