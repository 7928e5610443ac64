/*
 * Builds a card processing request from a card number, card company code and processing user
 * number, plus a JSON array of customer records stored under BP_CUST_REC.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardProcessRequest extends BizRecord
{
	public CardProcessRequest()
	{
		create();
	}

	public void setCardNo(String value)
	{
		data.put("CARD_NO", value);
	}

	public void setCardCorpCd(String value)
	{
		data.put("CARD_CORP_CD", value);
	}

	public void setBpCustRec(org.json.JSONArray recs)
	{
		data.put("BP_CUST_REC", recs);
	}

	public void setProcUserNo(String value)
	{
		data.put("PROC_USER_NO", value);
	}
}
