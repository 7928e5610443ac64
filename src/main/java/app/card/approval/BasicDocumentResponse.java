package app.card.approval;

import base.data.api.common.record.BizRecord;
import org.json.JSONException;

public class BasicDocumentResponse extends BizRecord {

    public BasicDocumentResponse(Object rec) throws JSONException {
        super.load(rec);
    }

    /**
     * The key is a literal here, and a new ApprovalDocumentResponse is built on every call.
     */
    public ApprovalDocumentResponse getBasicDocuRec() throws JSONException {
        return new ApprovalDocumentResponse(getValue("BASIC_DOCU_REC"));
    }


}
