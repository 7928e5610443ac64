package app.card.approval;

import app.base.data.json.record.BizRecord;

/**
 * Request carrying only the USER_ID key.
 */
public class UserIdRequest extends BizRecord {
	private UserIdFields fields = new UserIdFields();

	public UserIdRequest() {
		super.create();
	}

	public void setUserId(String value) { json.put(fields.userId, value); }

	private class UserIdFields {
		private String userId = "USER_ID";
	}
}
