/*
 * Builds an outgoing record that holds an ERP approval code and an array of approval receipt
 * records. The constructor calls create() before any setter writes into data.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApprovalReceiptRequest2 extends BizRecord
{
	private Keys keys = new Keys(); 

	public ApprovalReceiptRequest2()
	{
		create();
	}

	public void setErpApprCd(String value)
	{
		data.put(keys.erpApprCd, value);
	}

	public void setApprRcptRec(org.json.JSONArray apprRcptRec)
	{
		data.put(keys.apprRcptRec, apprRcptRec);
	}

	private class Keys 
	{
		private String erpApprCd = "ERP_APPR_CD";
		private String apprRcptRec = "APPR_RCPT_REC";
	}
}
