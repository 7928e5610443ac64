/*
 * Exposes a parsed business-partner customer record through ten string getters, each reading one
 * key held in Keys. The record is parsed once in the constructor.
 * BizPartnerCustomerInfo.getBizPartnerCustomer() also builds this type from its BP_CUST_REC entry.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class BizPartnerCustomerDetail extends BizRecord
{
	private Keys keys = new Keys(); 

	public BizPartnerCustomerDetail(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getBpCustBkGb() throws JSONException
	{
		return getString(keys.bpCustBkGb);
	}

	public String getBpCustNo() throws JSONException
	{
		return getString(keys.bpCustNo);
	}

	public String getBpMagrNo() throws JSONException
	{
		return getString(keys.bpMagrNo);
	}

	public String getBpCustNm() throws JSONException
	{
		return getString(keys.bpCustNm);
	}

	public String getBpMagrNm() throws JSONException
	{
		return getString(keys.bpMagrNm);
	}

	public String getClphNo() throws JSONException
	{
		return getString(keys.clphNo);
	}

	public String getBpMemo() throws JSONException
	{
		return getString(keys.bpMemo);
	}

	public String getBpCustCd() throws JSONException
	{
		return getString(keys.bpCustCd);
	}

	public String getBpErpCd() throws JSONException
	{
		return getString(keys.bpErpCd);
	}

	public String getBpMagrErpCd() throws JSONException
	{
		return getString(keys.bpMagrErpCd);
	}

	/**
	 * Each of the ten keys is used by exactly one getter above. Changing a value here changes only
	 * what that getter reads, and the JSON must use the same name for the field to be found.
	 */
	private class Keys 
	{
		private String bpCustBkGb = "BP_CUST_BK_GB";
		private String bpCustNo = "BP_CUST_NO";
		private String bpMagrNo = "BP_MAGR_NO";
		private String bpCustNm = "BP_CUST_NM";
		private String bpMagrNm = "BP_MAGR_NM";
		private String clphNo = "CLPH_NO";
		private String bpMemo = "BP_MEMO";
		private String bpCustCd = "BP_CUST_CD";
		private String bpErpCd = "BP_ERP_CD";
		private String bpMagrErpCd = "BP_MAGR_ERP_CD";
	}
}
