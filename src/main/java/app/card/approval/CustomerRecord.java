package app.card.approval;

import app.base.data.json.record.BizRecord;
import org.json.JSONException;

public class CustomerRecord extends BizRecord {
	private CustomerFields fields = new CustomerFields();

	public CustomerRecord(Object data) throws JSONException {
		super.load(data);
	}

	/**
	 * Wraps the BP_CUST_REC array in a new AddnRecord on each call.
	 */
	public AddnRecord getAddnRecord() throws JSONException { return new AddnRecord(getArray(fields.customerRecord)); }

	private class CustomerFields {
		private String customerRecord = "BP_CUST_REC";
	}
}
