/*
 * Reads one parsed MGMT3 list entry and returns its BK_GB value, list number and list name as
 * strings. It mirrors Management1Info and Management2Info except that its keys use the MGMT3_
 * prefix.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class Management3Info extends BizRecord 
{
	private Keys keys = new Keys(); 

	public Management3Info(Object baseJson) throws JSONException 
	{
		parse(baseJson);
	}

	public String getMgmt3BkGb() throws JSONException
	{
		return getString(keys.mgmt3BkGb);
	}

	public String getMgmt3ListNo() throws JSONException
	{
		return getString(keys.mgmt3ListNo);
	}

	public String getMgmt3ListNm() throws JSONException
	{
		return getString(keys.mgmt3ListNm);
	}

	private class Keys 
	{
		private String mgmt3BkGb = "MGMT3_BK_GB";
		private String mgmt3ListNo = "MGMT3_LIST_NO";
		private String mgmt3ListNm = "MGMT3_LIST_NM";
	}
}
