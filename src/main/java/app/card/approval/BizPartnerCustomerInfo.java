/*
 * Wraps a parsed customer response. It pulls out the nested BP_CUST_REC object as a
 * BizPartnerCustomerDetail and the CUST_REG_GB code as a string.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class BizPartnerCustomerInfo extends BizRecord
{
	private Keys keys = new Keys(); 

	public BizPartnerCustomerInfo(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	/**
	 * Each call builds a fresh BizPartnerCustomerDetail from getObject(), so the nested object is
	 * parsed again every time.
	 */
	public BizPartnerCustomerDetail getBizPartnerCustomer() throws JSONException
	{
		return new BizPartnerCustomerDetail(getObject(keys.bpCustRec));
	}

	public String getCustRegGb() throws JSONException
	{
		return getString(keys.custRegGb);
	}

	private class Keys 
	{
		private String bpCustRec = "BP_CUST_REC";
		private String custRegGb = "CUST_REG_GB";
	}
}
