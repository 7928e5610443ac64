/*
 * Reads one parsed banner record: the constructor hands the raw object to the inherited parse, and
 * each getter returns the string under a lowercase c_ key, the same key style PopupDetail uses.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class BannerDetail extends BizRecord {
	private BannerDetailKeys keys = new BannerDetailKeys();
	
	public BannerDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getAuthYn() throws JSONException {
		return getString(keys.authYn);
	}
	public String getBannerImgUrl() throws JSONException {
		return getString(keys.bannerImgUrl);
	}
	public String getBannerWebUrl() throws JSONException {
		return getString(keys.bannerWebUrl);
	}
	private class BannerDetailKeys {
		private String bannerImgUrl = "c_banner_img_url";
		private String bannerWebUrl = "c_banner_web_url";
		private String authYn = "c_auth_yn";
	}
}
