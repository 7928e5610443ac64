/*
 * Unwraps the nested TRAN_KIND_REC field of a response into a TransactionKindInfo. A new wrapper
 * is built from getObject on every call to getTranKindRec.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class TransactionKindResponse extends BizRecord {

    private Keys keys = new Keys();

    public TransactionKindResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public TransactionKindInfo getTranKindRec() throws JSONException {
        return new TransactionKindInfo(getObject(keys.tranKindRec));
    }

    private class Keys {

        private String tranKindRec = "TRAN_KIND_REC";

    }

}
