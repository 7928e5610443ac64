/*
 * Builds a request holding a single inquiry code, stored under INQ_CD after create() sets up the
 * record.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class InquiryCodeRequest extends BizRecord
{
	private Keys keys = new Keys(); 

	public InquiryCodeRequest()
	{
		create();
	}

	public void setInqCd(String value)
	{
		data.put(keys.inqCd, value);
	}

	private class Keys 
	{
		private String inqCd = "INQ_CD";				// 조회코드
	}
}
