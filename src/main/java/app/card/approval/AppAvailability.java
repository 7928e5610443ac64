/*
 * Wraps one parsed app availability record and returns its name, id, reason and availability flag.
 * Each value is read from the parsed data under a fixed key held in the inner key class.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class AppAvailability extends BizRecord {
	private AppAvailabilityKeys keys = new AppAvailabilityKeys();

	public AppAvailability(Object obj) throws JSONException {
		super.parse(obj);
	}
	
	public String getReason() throws JSONException {
		return getString(keys.reason);
	}
	
	public String getAppId() throws JSONException {
		return getString(keys.appId);
	}

	public String getName() throws JSONException {
		return getString(keys.name);
	}

	// 값이 비어 있지 않으면 사용 가능
	public boolean isAvailable() throws JSONException {
		// Any non-empty text counts as available, so "N" or "false" still makes this return true.
		return !getString(keys.available).equals("");
	}
	
	

	//-----------------------------------------------
	// Keys
	//-----------------------------------------------

	private class AppAvailabilityKeys {
		private String name = "c_name";
		private String available = "c_available";
		private String reason = "c_reason";
		private String appId = "c_app_id";
	}
	
	
}
