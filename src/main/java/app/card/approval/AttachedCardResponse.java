/*
 * Reads an attached-card record from a response: a card number, a date and a sequence, each as a
 * string looked up by a name in Keys. ReceiptDetailResponse builds this wrapper from its
 * ATT_RCPT_REC field.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class AttachedCardResponse extends BizRecord {

    private Keys keys = new Keys();

    /**
     * The keys field is initialised before this body runs, so every getter can use it once parse
     * returns.
     */
    public AttachedCardResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getAttApvDt() throws JSONException {
        return getString(keys.attApvDt);
    }

    public String getAttCardNo() throws JSONException {
        return getString(keys.attCardNo);
    }

    public String getAttSeq() throws JSONException {
        return getString(keys.attSeq);
    }


    private class Keys {

        private String attCardNo = "ATT_CARD_NO";
        private String attApvDt = "ATT_APV_DT";
        private String attSeq = "ATT_SEQ";

    }

}
