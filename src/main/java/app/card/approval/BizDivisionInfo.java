/*
 * Reads a parsed division record and returns four strings: the business-partner division number
 * and name, and the affiliated budget division number and name. Each is looked up by its matching
 * key in Keys.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class BizDivisionInfo extends BizRecord
{
	private Keys keys = new Keys(); 

	/**
	 * Parsing happens here, so a JSONException from parse() leaves the caller with no instance at
	 * all rather than a half-filled one.
	 */
	public BizDivisionInfo(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getBpDvsnNo() throws JSONException
	{
		return getString(keys.bpDvsnNo);
	}

	public String getBpDvsnNm() throws JSONException
	{
		return getString(keys.bpDvsnNm);
	}

	public String getAfflBgtDvsnNo() throws JSONException
	{
		return getString(keys.afflBgtDvsnNo);
	}

	public String getAfflBgtDvsnNm() throws JSONException
	{
		return getString(keys.afflBgtDvsnNm);
	}

	private class Keys 
	{
		private String bpDvsnNo = "BP_DVSN_NO";
		private String bpDvsnNm = "BP_DVSN_NM";
		private String afflBgtDvsnNo = "AFFL_BGT_DVSN_NO";
		private String afflBgtDvsnNm = "AFFL_BGT_DVSN_NM";
	}
}
