/*
 * Parses a response holding a card manager name and one nested record. The name is read as a
 * string, and REC is wrapped in a new CardInfo on each call to getRecord.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CardManagerList extends BizRecord {

    private class CardManagerListKeys {
        private String cardManagerName = "CARD_MAGR_NM";
        private String record = "REC";
    }

    private CardManagerListKeys keys = new CardManagerListKeys();

    public CardManagerList(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * CARD_MAGR_NM
     */
    public String getCardManagerName() throws JSONException {
        return getString(this.keys.cardManagerName);
    }

    /**
     * REC
     */
    public CardInfo getRecord() throws JSONException {
        return new CardInfo(getObject(this.keys.record));
    }
}
