/*
 * Parses its data and returns the ITEM20_NO and ITEM20_NM strings; both getters declare
 * JSONException and pass on whatever getString raises.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class Item20Record extends BizRecord {
	/**
	 * Field initializers run before the constructor body, so this holder exists by the time parse
	 * returns and any getter is called.
	 */
	private Item20Fields fields = new Item20Fields();

	/**
	 * Data goes straight to parse, so a JSONException reaches the caller.
	 */
	public Item20Record(Object data) throws JSONException {super.parse(data);}

	public String getItem20Name() throws JSONException { return getString(fields.item20Name); }
	public String getItem20No() throws JSONException { return getString(fields.item20No); }

	private class Item20Fields {
		private String item20No = "ITEM20_NO";
		private String item20Name = "ITEM20_NM";
	}
}
