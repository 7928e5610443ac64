/*
 * Parses its data and offers one accessor that wraps the object under BP_CUST_REC as an
 * AddnRecord, building and parsing a new wrapper on every call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class CustomerRecord extends BizRecord {
	private CustomerFields fields = new CustomerFields();

	public CustomerRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public AddnRecord getAddnRecord() throws JSONException { return new AddnRecord(getObject(fields.customerRecord)); }

	private class CustomerFields {
		private String customerRecord = "BP_CUST_REC";
	}
}
