/*
 * Wraps the registration reply and reads RSLT_CD from the current row, "" when missing or null.
 */
package app.core.base.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Reply of MYCD_MBL_C015 / MYCD_EXCP_C001 (receipt registered).
 */
public class ReceiptRegisterResponse extends BizRecord {
    public ReceiptRegisterResponse(Object data) throws JSONException {
        parse(data);
    }

    public String getResultCode() throws JSONException {
        return getString("RSLT_CD");
    }
}
