/*
 * Wraps a parsed response and turns its nested CAR_MAGR_REC object into a CarInfo. Each call to
 * the getter builds and parses a new CarInfo.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class CarManagementResponse extends BizRecord 
{
    public CarManagementResponse(Object baseJson)  throws JSONException
    {
    	parse(baseJson);
    }
	
	public CarInfo getCarManagementRecord() throws JSONException
	{
		return new CarInfo(getObject("CAR_MAGR_REC"));   
	}
}
