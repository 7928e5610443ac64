/*
 * Read-only view of one step in an approval route. The constructor parses the raw value, and each
 * getter returns one string field by its key. Order, status, date and time all arrive as strings.
 * Sorting steps by APPR_ORD as text would put "10" before "2", so callers convert the value first.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ApprovalLine extends BizRecord {

    /**
     * Codes and display names are paired, for example APPRLINE_KIND with APPRLINE_KIND_NM. The
     * getters return both unchanged and never look one up from the other.
     */
    private class ApprovalLineKeys {
        private String approvalOrder = "APPR_ORD";
        private String approvalLineKind = "APPRLINE_KIND";
        private String approvalLineKindName = "APPRLINE_KIND_NM";
        private String approverType = "APPR_USER_GB";
        private String approverName = "APPR_USER_NM";
        private String approverDeptName = "APPR_DEPT_NM";
        private String approvalLineStatus = "APPRLINE_STS";
        private String approvalDate = "APPR_DT";
        private String approvalTime = "APPR_TM";
        private String approvalMemo = "APPR_MEMO";
    }

    private ApprovalLineKeys keys = new ApprovalLineKeys();

    /**
     * If parse throws, the exception leaves the constructor and no ApprovalLine is produced.
     */
    public ApprovalLine(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 결재순번
     */
    public String getApprovalOrder()  throws JSONException {
        return getString(this.keys.approvalOrder);
    }

    /**
     * 결재라인구분
     */
    public String getApprovalLineKind()  throws JSONException {
        return getString(this.keys.approvalLineKind);
    }

    /**
     * 결재라인 구분 명
     */
    public String getApprovalLineKindName()  throws JSONException {
        return getString(this.keys.approvalLineKindName);
    }

    /**
     * 결재자 구분
     */
    public String getApproverType()  throws JSONException {
        return getString(this.keys.approverType);
    }

    /**
     * 결재자명
     */
    public String getApproverName()  throws JSONException {
        return getString(this.keys.approverName);
    }

    /**
     * 결재자 부서명
     */
    public String getApproverDeptName()  throws JSONException {
        return getString(this.keys.approverDeptName);
    }

    /**
     * 결재 라인 상태
     */
    public String getApprovalLineStatus()  throws JSONException {
        return getString(this.keys.approvalLineStatus);
    }

    /**
     * 결재일자
     */
    public String getApprovalDate()  throws JSONException {
        // Date and time are separate fields, APPR_DT and APPR_TM, so both are needed to order two
        // approvals made on the same day.
        return getString(this.keys.approvalDate);
    }

    /**
     * 결재시간
     */
    public String getApprovalTime()  throws JSONException {
        return getString(this.keys.approvalTime);
    }

    /**
     * 결재 메모
     */
    public String getApprovalMemo()  throws JSONException {
        return getString(this.keys.approvalMemo);
    }
}
