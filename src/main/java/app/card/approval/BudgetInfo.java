/*
 * Exposes a parsed budget record as strings: type, code, year-month, department and account codes
 * and names, balance, requested amount, and two amounts read by literal key. ErpBudgetRecord also
 * produces BudgetInfo instances from its ERP_BGT_REC entry.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class BudgetInfo extends BizRecord 
{
	private Keys keys = new Keys(); 

	public BudgetInfo(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getBgtType() throws JSONException
	{
		return getString(keys.bgtType);
	}
	
	public String getBgtCd() throws JSONException 
	{
		return getString(keys.bgtCd);
	}
	
	public String getBgtYyyymm() throws JSONException
	{
		return getString(keys.bgtYyyymm);
	}
	
	public String getBgtDeptCd() throws JSONException
	{
		return getString(keys.bgtDeptCd);
	}
	
	public String getBgtDeptNm() throws JSONException
	{
		return getString(keys.bgtDeptNm);
	}
	
	public String getBgtAcctCd() throws JSONException
	{
		return getString(keys.bgtAcctCd);
	}
	
	public String getBgtAcctNm() throws JSONException
	{
		return getString(keys.bgtAcctNm);
	}
	
	/**
	 * Balance and requested amounts come back as strings. Any comparison or arithmetic between
	 * them is left to the caller.
	 */
	public String getBgtBalAmt() throws JSONException
	{
		return getString(keys.bgtBalAmt);
	}
	
	public String getReqAmt() throws JSONException
	{
		return getString(keys.reqAmt);
	}
	
	private class Keys 
	{
		private String bgtType = "BGT_TYPE";
		private String bgtCd = "BGT_CD";
		private String bgtYyyymm = "BGT_YYYYMM";
		private String bgtDeptCd = "BGT_DEPT_CD";
		private String bgtDeptNm = "BGT_DEPT_NM";
		private String bgtAcctCd = "BGT_ACCT_CD";
		private String bgtAcctNm = "BGT_ACCT_NM";
		private String bgtBalAmt = "BGT_BAL_AMT";
		private String reqAmt = "REQ_AMT";
	}

	/**
	 * These two getters read BGT_AMT and BGT_USE_AMT directly rather than through Keys. Those keys
	 * do not appear in Keys, so renaming them means editing these lines.
	 */
	public String getBudgetAmount() throws JSONException { return getString("BGT_AMT"); }
	public String getUsedAmount() throws JSONException { return getString("BGT_USE_AMT"); }
}
