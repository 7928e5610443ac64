/*
 * Reads one parsed popup record through lowercase c_ keys; c_auth_yn is the same key BannerDetail
 * reads for its auth value.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class PopupDetail extends BizRecord {
	private PopupDetailKeys keys = new PopupDetailKeys();
	
	public PopupDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getAuthYn() throws JSONException {
		return getString(keys.authYn);
	}
	public String getPopupImgUrl() throws JSONException {
		return getString(keys.popupImgUrl);
	}
	public String getPopupWebUrl() throws JSONException {
		return getString(keys.popupWebUrl);
	}
	private class PopupDetailKeys {
		private String popupImgUrl = "c_popup_img_url";
		private String popupWebUrl = "c_popup_web_url";
		private String authYn = "c_auth_yn";
	}
}
