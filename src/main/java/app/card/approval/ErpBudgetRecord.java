/*
 * Wraps a parsed response and returns its nested ERP_BGT_REC object as a BudgetInfo, built and
 * parsed afresh on each call.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class ErpBudgetRecord extends BizRecord 
{
	private Keys keys = new Keys(); 

	public ErpBudgetRecord(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public BudgetInfo getErpBudgetRecord() throws JSONException
	{
		return new BudgetInfo(getObject(keys.erpBgtRec));
	}

	private class Keys 
	{
		private String erpBgtRec = "ERP_BGT_REC";
	}
}
