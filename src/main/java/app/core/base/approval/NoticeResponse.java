package app.core.base.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Reply of MYCD_MBL_R023: the notice text shown before a receipt is submitted.
 */
public class NoticeResponse extends BizRecord {
    public NoticeResponse(Object data) throws JSONException {
        parse(data);
    }

    public String getNoticeValue() throws JSONException {
        return getString("NOTI_CONT");
    }
}
