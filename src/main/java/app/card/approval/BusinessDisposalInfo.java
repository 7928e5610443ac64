/*
 * Exposes a parsed business-disposal code record. Code, name, a BK_GB value, an ERP code and a
 * remark are read through Keys; a parent code and a use flag are read by literal key.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class BusinessDisposalInfo extends BizRecord 
{
	private Keys keys = new Keys(); 

	public BusinessDisposalInfo(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getBsnsDsncCd() throws JSONException
	{
		return getString(keys.bsnsDsncCd);
	}

	public String getBsnsDsncNm() throws JSONException
	{
		return getString(keys.bsnsDsncNm);
	}

	public String getBsnsDsncBkGb() throws JSONException
	{
		return getString(keys.bsnsDsncBkGb);
	}

	public String getBsnsDsncErpCd() throws JSONException
	{
		return getString(keys.bsnsDsncErpCd);
	}

	public String getBsnsRmrk() throws JSONException
	{
		return getString(keys.bsnsRmrk);
	}

	/**
	 * Keys covers only the five getters above it; the two getters below bypass it.
	 */
	private class Keys 
	{
		private String bsnsDsncCd = "BSNS_DSNC_CD";
		private String bsnsDsncNm = "BSNS_DSNC_NM";
		private String bsnsDsncBkGb = "BSNS_DSNC_BK_GB";
		private String bsnsDsncErpCd = "BSNS_DSNC_ERP_CD";
		private String bsnsRmrk = "BSNS_RMRK";
	}

    // Read/written by ReceiptDetailActivity.
    public String getParentCode() throws JSONException { return getString("UPR_BSNS_DSNC_CD"); }
    /**
     * USE_YN, like UPR_BSNS_DSNC_CD above, is not listed in Keys, so renaming it means editing
     * this line.
     */
    public String getUseYn() throws JSONException { return getString("USE_YN"); }
}
