/*
 * Builds an ERP approval request. The constructor calls create(), and the setters then store the
 * approval code, subject, content, approval line id and memo as strings and the receipt list as a
 * JSON array, each under a key from Keys.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ErpApprovalRequest extends BizRecord
{
	private Keys keys = new Keys(); 

	public ErpApprovalRequest()
	{
		create();
	}

    public void setErpApprCd(String value)				// ERP 결재 코드
    {
		data.put(keys.erpApprCd, value);
    }
    
	public void setErpApprSubj(String value)			// ERP 결재제목
    {
		data.put(keys.erpApprSubj, value);
    }

    public void setErpApprCont(String value)			// ERP 결재내용
    {
		data.put(keys.erpApprCont, value);
    }

    public void setErpAplineId(String value)
    {
		data.put(keys.erpAplineId, value);
    }

    public void setErpMemo(String value)				// MEMO
    {
		data.put(keys.erpMemo, value);
    }
    
    public void setApprRcptRec(org.json.JSONArray apprRcptRec)
    {
    	data.put(keys.apprRcptRec, apprRcptRec);
    }
    
	/**
	 * ERP_APPR_CD and APPR_RCPT_REC are the same key names ApprovalReceiptRequest2 writes, so both
	 * requests label those fields alike.
	 */
	private class Keys 
	{
		private String erpApprCd = "ERP_APPR_CD";
		private String erpApprSubj = "ERP_APPR_SUBJ";
		private String erpApprCont = "ERP_APPR_CONT";
		private String erpAplineId = "ERP_APLINE_ID";
		private String erpMemo = "ERP_MEMO";
		private String apprRcptRec = "APPR_RCPT_REC";
	}
}
