/*
 * Wraps a response holding the approval-status record. The constructor parses the raw value, and
 * the single getter turns the nested APPR_STS_REC value into a new ApprovalLine on each call.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ApprovalStatusList extends BizRecord {

    private class ApprovalStatusListKeys {
        private String approvalStatusRecord = "APPR_STS_REC";
    }

    private ApprovalStatusListKeys keys = new ApprovalStatusListKeys();

    public ApprovalStatusList(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * APPR_STS_REC
     */
    public ApprovalLine getApprovalStatusRecord() throws JSONException {
        return new ApprovalLine(getObject(this.keys.approvalStatusRecord));
    }
}
