/*
 * Reads a parsed ERP contract record and returns four strings: contract id, client id, employee
 * number and form code. Each is looked up by its matching key in Keys. The constructor parses
 * once, and any JSONException from parsing or lookup reaches the caller.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class ErpContractInfo extends BizRecord
{
	private Keys keys = new Keys(); 

	public ErpContractInfo(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getErpContId() throws JSONException
	{
		return getString(keys.erpContId);
	}

	public String getErpClientId() throws JSONException
	{
		return getString(keys.erpClientId);
	}

	public String getErpEmplNo() throws JSONException
	{
		return getString(keys.erpEmplNo);
	}

	public String getErpFormCd() throws JSONException
	{
		return getString(keys.erpFormCd);
	}

	private class Keys 
	{
		private String erpContId = "ERP_CONT_ID";
		private String erpClientId = "ERP_CLIENT_ID";
		private String erpEmplNo = "ERP_EMPL_NO";
		private String erpFormCd = "ERP_FORM_CD";
	}
}
