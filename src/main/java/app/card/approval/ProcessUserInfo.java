/*
 * Parses one processor entry and returns its user number, name and processing type as strings
 * through getString.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ProcessUserInfo extends BizRecord {

    /**
     * Holds the keys PROC_USER_NO, PROC_USER_NM and PROC_USER_GB. The processing type is returned
     * as stored, and the caller interprets its codes.
     */
    private class ProcessUserInfoKeys
    {
        private String procUserNo = "PROC_USER_NO"; // 처리자 아이디
        private String procUserName = "PROC_USER_NM"; // 처리자 명
        private String procUserType = "PROC_USER_GB"; // 처리구분
    }

    private ProcessUserInfoKeys keys = new ProcessUserInfoKeys();

    public ProcessUserInfo(Object processUserInfo) throws JSONException {
        parse(processUserInfo);
    }

    public String getProcessUserType() throws JSONException {
        return getString(keys.procUserType);
    }

    public String getProcessUserName() throws JSONException {
        return getString(keys.procUserName);
    }

    public String getProcessUserNumber() throws JSONException {
        return getString(keys.procUserNo);
    }


}
