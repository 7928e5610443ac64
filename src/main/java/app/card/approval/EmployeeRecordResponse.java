package app.card.approval;

import base.data.api.common.record.BizRecord;
import org.json.JSONException;

public class EmployeeRecordResponse extends BizRecord {

    private Keys keys = new Keys();

    public EmployeeRecordResponse(Object rec) throws JSONException {
        super.load(rec);
    }

    /**
     * Wraps BP_EMPL_REC as EmployeeDetailResponse, while ReceiptDetailResponse wraps the same key
     * as EmployeeRecord.
     */
    public EmployeeDetailResponse getBpEmplRec() throws JSONException {
        return new EmployeeDetailResponse(getValue(keys.bpEmplRec));
    }


    private class Keys {

        private String bpEmplRec = "BP_EMPL_REC";

    }

}
