/*
 * Assembles an approval request as a record. The constructor calls create(), and each setter then
 * writes one value under a fixed key from Keys. Subject, content and line sequence number are
 * strings. The approval line, receipt and document lists are passed in as JSON arrays and stored
 * as given.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApprovalRequest extends BizRecord
{
	private Keys keys = new Keys(); 

	public ApprovalRequest()
	{
		create();
	}

	public void setApprSubj(String value)
	{
		data.put(keys.apprSubj, value);
	}
	
	public void setApprCont(String value)
	{
		data.put(keys.apprCont, value);
	}

	public void setApprlineSeqNo(String value)
	{
		data.put(keys.apprlineSeqNo, value);
	}

	public void setApprlineRec(org.json.JSONArray apprlineRec)
	{
		data.put(keys.apprlineRec, apprlineRec); 
	}

	public void setApprRcptRec(org.json.JSONArray apprRcptRec)
	{
		data.put(keys.apprRcptRec, apprRcptRec);
	}

	public void setApprDocuRec(org.json.JSONArray apprDocuRec)
	{
		data.put(keys.apprDocuRec, apprDocuRec);
	}

	private class Keys 
	{
		private String apprSubj = "APPR_SUBJ";
		private String apprCont = "APPR_CONT";
		private String apprlineSeqNo = "APPRLINE_SEQ_NO";
		private String apprlineRec = "APPRLINE_REC";
		private String apprRcptRec = "APPR_RCPT_REC"; 
		private String apprDocuRec = "APPR_DOCU_REC";
	}
}
