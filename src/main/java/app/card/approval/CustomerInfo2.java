/*
 * Reads three customer strings from parsed data; each getter passes a key from the inner holder to
 * getString, and any JSONException reaches the caller unchanged.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class CustomerInfo2 extends BizRecord {
	private CustomerInfoFields fields = new CustomerInfoFields();
	public CustomerInfo2(Object data) throws JSONException {
		super.parse(data);
	}

	public String getCustomerName() throws JSONException { return getString(fields.customerName); }
	public String getManagerName() throws JSONException { return getString(fields.managerName); }
	/**
	 * The count comes back as the raw string; callers convert it to a number themselves.
	 */
	public String getCustomerDesignCount() throws JSONException { return getString(fields.customerDesignCount); }

	private class CustomerInfoFields {
		private String customerName = "BP_CUST_NM";
		private String managerName = "BP_MAGR_NM";
		private String customerDesignCount = "CUST_DSGN_CNT";
	}
}
