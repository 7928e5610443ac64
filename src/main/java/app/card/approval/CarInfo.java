/*
 * Wraps a parsed car record and returns its CAR_NO and CAR_KIND values as strings. The keys are
 * written inline instead of in a Keys class.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class CarInfo extends BizRecord
{
	public CarInfo(Object baseJson)  throws JSONException
	{
    	parse(baseJson);
	}
	
	public String getCarNo() throws JSONException
	{
		return getString("CAR_NO");
	}

	public String getCarKind() throws JSONException
	{
		return getString("CAR_KIND");
	}
}
