package app.card.approval;

import base.data.api.common.record.BizRecord;
import org.json.JSONException;

public class TransactionKindResponse extends BizRecord {

    private Keys keys = new Keys();

    public TransactionKindResponse(Object rec) throws JSONException {
        super.load(rec);
    }

    /**
     * Builds a new TransactionKindInfo from TRAN_KIND_REC on every call. Keep the result if it is
     * read repeatedly.
     */
    public TransactionKindInfo getTranKindRec() throws JSONException {
        return new TransactionKindInfo(getValue(keys.tranKindRec));
    }

    private class Keys {

        private String tranKindRec = "TRAN_KIND_REC";

    }

}
