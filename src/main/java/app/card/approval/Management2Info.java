/*
 * Reads one parsed MGMT2 list entry and returns its BK_GB value, list number and list name as
 * strings. Each getter looks up a key from Keys, and all three keys carry the MGMT2_ prefix.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class Management2Info extends BizRecord
{
	private Keys keys = new Keys(); 

	public Management2Info(Object baseJson) throws JSONException 
	{
		parse(baseJson);
	}

	public String getMgmt2BkGb() throws JSONException
	{
		return getString(keys.mgmt2BkGb);
	}

	public String getMgmt2ListNo() throws JSONException
	{
		return getString(keys.mgmt2ListNo);
	}

	public String getMgmt2ListNm() throws JSONException
	{
		return getString(keys.mgmt2ListNm);
	}

	private class Keys 
	{
		private String mgmt2BkGb = "MGMT2_BK_GB";
		private String mgmt2ListNo = "MGMT2_LIST_NO";
		private String mgmt2ListNm = "MGMT2_LIST_NM";
	}
}
