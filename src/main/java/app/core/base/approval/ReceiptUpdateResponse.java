/*
 * Wraps the update reply and reads RSLT_CD from the current row, "" when missing or null.
 */
package app.core.base.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Reply of MYCD_MBL_U010 / MYCD_EXCP_U001 (receipt updated).
 */
public class ReceiptUpdateResponse extends BizRecord {
    public ReceiptUpdateResponse(Object data) throws JSONException {
        parse(data);
    }

    public String getResultCode() throws JSONException {
        return getString("RSLT_CD");
    }
}
