/*
 * Parses a response into a BizRecord that has no typed getters, leaving all access to inherited
 * methods.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class ResponseWrapper extends BizRecord
{
	public ResponseWrapper(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

}
