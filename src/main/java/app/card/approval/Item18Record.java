/*
 * Parses its data and reads two strings, ITEM18_NO and ITEM18_NM, through getString; the key
 * holder is created before the constructor body runs.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class Item18Record extends BizRecord {
	private Item18Fields fields = new Item18Fields();

	public Item18Record(Object data) throws JSONException {
		super.parse(data);
	}

	public String getItem18Name() throws JSONException { return getString(fields.item18Name); }
	public String getItem18No() throws JSONException { return getString(fields.item18No); }

	private class Item18Fields {
		private String item18No= "ITEM18_NO";
		private String item18Name = "ITEM18_NM";
	}
}
