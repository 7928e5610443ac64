/*
 * Reads one parsed MGMT1 list entry and returns its BK_GB value, list number and list name as
 * strings. Management2Info and Management3Info have the same shape, with MGMT2_ and MGMT3_ key
 * prefixes.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class Management1Info extends BizRecord
{
	private Keys keys = new Keys(); 

	public Management1Info(Object baseJson) throws JSONException 
	{
		parse(baseJson);
	}

	public String getMgmt1BkGb() throws JSONException
	{
		return getString(keys.mgmt1BkGb);
	}

	public String getMgmt1ListNo() throws JSONException
	{
		return getString(keys.mgmt1ListNo);
	}

	public String getMgmt1ListNm() throws JSONException
	{
		return getString(keys.mgmt1ListNm);
	}

	private class Keys 
	{
		private String mgmt1BkGb = "MGMT1_BK_GB";
		private String mgmt1ListNo = "MGMT1_LIST_NO";
		private String mgmt1ListNm = "MGMT1_LIST_NM";
	}
}
