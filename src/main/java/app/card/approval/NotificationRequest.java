/*
 * Builds a request that identifies a notification by its send time and sequence number, written
 * under SEND_DTM and NOTI_SEQ after create() runs.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class NotificationRequest extends BizRecord
{
	private Keys keys = new Keys(); 

	public NotificationRequest()
	{
		create();				
	}

	public void setSendDtm(String value)
	{
		data.put(keys.sendDtm, value);
	}

	public void setNotiSeq(String value)
	{
		data.put(keys.notiSeq, value);
	}

	private class Keys 
	{
		private String sendDtm = "SEND_DTM";
		private String notiSeq = "NOTI_SEQ";
	}
}
