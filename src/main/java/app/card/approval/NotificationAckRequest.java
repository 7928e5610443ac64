/*
 * Builds a request from a card user number, a send time and a notification sequence. It writes the
 * same SEND_DTM and NOTI_SEQ keys as NotificationRequest, plus CD_USER_NO.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class NotificationAckRequest extends BizRecord
{
	private Keys keys = new Keys(); 

	public NotificationAckRequest()
	{
		create();
	}

	public void setCdUserNo(String value)
	{
		data.put(keys.cdUserNo, value);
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
		private String cdUserNo = "CD_USER_NO";
		private String sendDtm = "SEND_DTM";
		private String notiSeq = "NOTI_SEQ";
	}
}
