/*
 * Unwraps the nested BP_EMPL_REC field of a response into an EmployeeDetailResponse. A new wrapper
 * is constructed from getObject on every call to getBpEmplRec.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class EmployeeRecordResponse extends BizRecord {

    private Keys keys = new Keys();

    public EmployeeRecordResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public EmployeeDetailResponse getBpEmplRec() throws JSONException {
        return new EmployeeDetailResponse(getObject(keys.bpEmplRec));
    }


    private class Keys {

        private String bpEmplRec = "BP_EMPL_REC";

    }

}
