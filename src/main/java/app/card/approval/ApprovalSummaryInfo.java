/*
 * Wraps a parsed approval summary and exposes five fields as strings: the summed amount,
 * transaction count, notification count, and a card limit flag with its amount. The constructor
 * hands the raw JSON to parse(), and each getter looks up its key from Keys. Amounts and counts
 * therefore arrive as text, and callers convert them themselves.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class ApprovalSummaryInfo extends BizRecord
{
	private Keys keys = new Keys(); 

    public ApprovalSummaryInfo(Object baseJson) throws JSONException
    {
    	parse(baseJson);
    }

	public String getApprSumAmt() throws JSONException
	{
		return getString(keys.apprSumAmt);
	}

	public String getTranCnt() throws JSONException
	{
		return getString(keys.tranCnt);
	}
	
	public String getNotiCnt() throws JSONException
	{
		return getString(keys.notiCnt);
	}

	public String getCardRestlmtYn() throws JSONException
	{
		return getString(keys.cardRestlmtYn);
	}
	
	public String getCardRestlmtAmt() throws JSONException
	{
		return getString(keys.cardRestlmtAmt);
	}
	
	private class Keys 
	{
		private String apprSumAmt = "APPR_SUM_AMT";
		private String tranCnt = "TRAN_CNT";
		private String notiCnt = "NOTI_CNT";
		private String cardRestlmtYn = "CARD_RESTLMT_YN";
		private String cardRestlmtAmt = "CARD_RESTLMT_AMT";		
	}
}
