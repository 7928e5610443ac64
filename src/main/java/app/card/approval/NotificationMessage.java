/*
 * Reads a parsed notification and returns seven strings: originator name and image, title, inquiry
 * time, message text, image URL and target page URL. The constructor parses the input once, and
 * each getter looks up one key from Keys.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class NotificationMessage extends BizRecord
{
	private Keys keys = new Keys(); 

	public NotificationMessage(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getNotiOrgNm() throws JSONException
	{
		return getString(keys.notiOrgNm);
	}

	public String getNotiOrgImg() throws JSONException
	{
		return getString(keys.notiOrgImg);
	}

	public String getTitleNm() throws JSONException
	{
		return getString(keys.titleNm);
	}

	public String getInqDtm() throws JSONException
	{
		return getString(keys.inqDtm);
	}

	public String getNotiMsg() throws JSONException
	{
		return getString(keys.notiMsg);
	}

	/**
	 * IMG_URL and TARGET_PAGE_URL come back as raw strings; no URL checking or building happens
	 * here.
	 */
	public String getImgUrl() throws JSONException
	{
		return getString(keys.imgUrl);
	}

	public String getTargetPageUrl() throws JSONException
	{
		return getString(keys.targetPageUrl);
	}

	private class Keys 
	{
		private String notiOrgNm = "NOTI_ORG_NM";
		private String notiOrgImg = "NOTI_ORG_IMG";
		private String titleNm = "TITLE_NM";
		private String inqDtm = "INQ_DTM";
		private String notiMsg = "NOTI_MSG";
		private String imgUrl = "IMG_URL";
		private String targetPageUrl = "TARGET_PAGE_URL";
	}
}
