/*
 * Unwraps a response whose payload sits under BASIC_DOCU_REC and hands that object to
 * ApprovalDocumentResponse. A fresh wrapper is built on every getBasicDocuRec call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class BasicDocumentResponse extends BizRecord {

    public BasicDocumentResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public ApprovalDocumentResponse getBasicDocuRec() throws JSONException {
        return new ApprovalDocumentResponse(getObject("BASIC_DOCU_REC"));
    }


}
