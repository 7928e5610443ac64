/*
 * Parses the given data in its constructor and exposes four getters, each reading one fixed key
 * through the inherited getString. The key names sit in an inner holder, so a changed wire key is
 * edited in one place.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class AddnRecord extends BizRecord {
	private AddnFields fields = new AddnFields();

	public AddnRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getAddnCode() throws JSONException { return getString(fields.addnCode); }
	public String getAddnErpCode() throws JSONException { return getString(fields.addnErpCode); }
	public String getAddnMemo() throws JSONException { return getString(fields.addnMemo); }
	public String getAddnName() throws JSONException { return getString(fields.addnName); }

	private class AddnFields {
		private String addnCode = "ADDN_CD";
		private String addnName = "ADDN_NM";
		private String addnErpCode = "ADDN_ERP_CD";
		private String addnMemo = "ADDN_MEMO";
	}
}
