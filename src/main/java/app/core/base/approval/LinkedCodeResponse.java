/*
 * Wraps the reply parsed into rows and reads the current row's item and department code and name;
 * each getter gives "" when its field is missing or null.
 */
package app.core.base.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Reply of MYCD_MBL_R031: the item (project) or department linked to the requested code.
 */
public class LinkedCodeResponse extends BizRecord {
    public LinkedCodeResponse(Object data) throws JSONException {
        parse(data);
    }

    public String getItemCode() throws JSONException {
        return getString("ITEM_CD");
    }

    public String getItemName() throws JSONException {
        return getString("ITEM_NM");
    }

    public String getDeptCode() throws JSONException {
        return getString("DEPT_CD");
    }

    public String getDeptName() throws JSONException {
        return getString("DEPT_NM");
    }
}
