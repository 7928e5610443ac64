/*
 * Read-only view of one notification record. The constructor passes the raw object to the
 * inherited parse, and each getter returns the string under one uppercase key from
 * NotificationDetailKeys. ReceiptListHolder produces instances of this class from its nested REC
 * object.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class NotificationDetail extends BizRecord {
	private NotificationDetailKeys keys = new NotificationDetailKeys();
	
	public NotificationDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getCdUserNo() throws JSONException {
		return getString(keys.cdUserNo);
	}
	public String getImgUrl() throws JSONException {
		return getString(keys.imgUrl);
	}
	/**
	 * Both date-time fields, here and in getSendDtm, are returned as unparsed strings; the caller
	 * handles any parsing.
	 */
	public String getInqDtm() throws JSONException {
		return getString(keys.inqDtm);
	}
	public String getNotiGb() throws JSONException {
		return getString(keys.notiGb);
	}
	public String getNotiOrgImg() throws JSONException {
		return getString(keys.notiOrgImg);
	}
	public String getNotiOrgNm() throws JSONException {
		return getString(keys.notiOrgNm);
	}
	public String getNotiSeq() throws JSONException {
		return getString(keys.notiSeq);
	}
	public String getSendDtm() throws JSONException {
		return getString(keys.sendDtm);
	}
	/**
	 * The target page URL is returned exactly as received; nothing here checks or builds it.
	 */
	public String getTargetPageUrl() throws JSONException {
		return getString(keys.targetPageUrl);
	}
	public String getTitleNm() throws JSONException {
		return getString(keys.titleNm);
	}
	private class NotificationDetailKeys {
		private String cdUserNo = "CD_USER_NO";
		private String sendDtm = "SEND_DTM";
		private String notiSeq = "NOTI_SEQ";
		private String notiOrgNm = "NOTI_ORG_NM";
		private String notiOrgImg = "NOTI_ORG_IMG";
		private String titleNm = "TITLE_NM";
		private String inqDtm = "INQ_DTM";
		private String imgUrl = "IMG_URL";
		private String targetPageUrl = "TARGET_PAGE_URL";
		private String notiGb = "NOTI_GB";
	}
}
