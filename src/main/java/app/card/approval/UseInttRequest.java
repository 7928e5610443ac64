/*
 * Builds a request keyed by organization and, through the extra setters, login and device data.
 * The constructor starts an empty record; each setter stores one string in the inherited data.
 */
package app.card.approval;

// 이용기관 Request 클래스
public class UseInttRequest extends app.common.data.json.record.BizRecord {
	private UseInttRequestKeys keys = new UseInttRequestKeys();	// 입력 값 키
	
	public UseInttRequest() {
		super.create();
	}

	public void setNationCd(String value) {
		data.put(keys.nationCd, value);
	}

	public void setUseInttId(String value) {
		data.put(keys.useInttId, value);
	}
	
	private class UseInttRequestKeys {
		private String useInttId = "USE_INTT_ID";		// 이용기관 ID
		private String nationCd = "NATION_CD";			// 국가 코드
	}

	/**
	 * These setters pass key literals inline instead of going through UseInttRequestKeys, so a key
	 * change must be made at each call site.
	 */
	public void setUserId(String value) { data.put("USER_ID", value); }
	public void setLoginType(String value) { data.put("LOGIN_GB", value); }
	public void setAppType(String value) { data.put("APP_GB", value); }
	public void setPassword(String value) { data.put("USER_PWD", value); }
	public void setCertData(String value) { data.put("CERT_DATA", value); }
	public void setExtraData(String value) { data.put("EXTR_DATA", value); }
	/**
	 * Writes CERT_DATA just as setCertData does, so whichever of the two is called last supplies
	 * the stored value.
	 */
	public void setLoginToken(String value) { setCertData(value); }
	public void setPushId(String value) { data.put("PUSH_ID", value); }
	public void setDeviceId(String value) { data.put("DEVICE_ID", value); }
}
