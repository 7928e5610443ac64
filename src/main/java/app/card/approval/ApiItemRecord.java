/*
 * Parses its data on construction; getApiItemDetail wraps the object stored under API_ITEM_REC in
 * a new ApiItemInfo on every call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ApiItemRecord extends BizRecord {

	public ApiItemRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public ApiItemInfo getApiItemDetail() throws JSONException { return new ApiItemInfo(getObject("API_ITEM_REC")); }
}
