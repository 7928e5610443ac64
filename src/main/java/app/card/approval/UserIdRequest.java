/*
 * Builds a request with a single USER_ID value; the constructor calls create() and setUserId
 * writes the argument under that key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class UserIdRequest extends BizRecord {
	private UserIdFields fields = new UserIdFields();

	public UserIdRequest() {
		super.create();
	}

	public void setUserId(String value) { data.put(fields.userId, value); }

	private class UserIdFields {
		private String userId = "USER_ID";
	}
}
