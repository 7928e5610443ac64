/*
 * Wraps one approval-document record parsed from a server response and exposes eleven of its
 * fields as strings. Each getter reads one fixed key through the inherited getString. The keys are
 * written inline rather than kept in a Keys holder, so a renamed server field means editing the
 * literal inside its getter. BasicDocumentResponse builds this wrapper from its nested
 * BASIC_DOCU_REC field.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ApprovalDocumentResponse extends BizRecord {

    /**
     * The record is parsed once here and every getter reads from it afterwards. A JSONException
     * from parse aborts construction, so no half-built instance is returned.
     */
    public ApprovalDocumentResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getApprSeqNo() throws JSONException {
        return getString("APPR_SEQ_NO");
    }

    public String getApprSts() throws JSONException {
        return getString("APPR_STS");
    }

    public String getApprStsNm() throws JSONException {
        return getString("APPR_STS_NM");
    }

    public String getApprSubj() throws JSONException {
        return getString("APPR_SUBJ");
    }

    public String getDocNo() throws JSONException {
        return getString("DOC_NO");
    }

    public String getDraftDate() throws JSONException {
        return getString("DRAFT_DATE");
    }

    public String getDraftTime() throws JSONException {
        return getString("DRAFT_TIME");
    }

    public String getDraftUserId() throws JSONException {
        return getString("DRAFT_USER_ID");
    }

    public String getDraftUserNm() throws JSONException {
        return getString("DRAFT_USER_NM");
    }

    public String getGbNm() throws JSONException {
        return getString("GB_NM");
    }

    public String getPaperNm() throws JSONException {
        return getString("PAPER_NM");
    }

}
