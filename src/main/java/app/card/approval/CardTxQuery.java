/*
 * Request body for a card transaction query, started empty by create. Each setter writes one
 * string under the matching key from the private Keys holder, and nothing else happens.
 */
package app.card.approval;

/**
 * No setter checks its value; each string goes to data.put unchanged, empty strings included.
 */
public class CardTxQuery extends app.common.data.json.record.BizRecord {
    public CardTxQuery() {
        super.create();
    }
    
    public void setTxGb(String value) {
        data.put(keys.txGb, value);
    }

    public void setCardNo(String value) {
        data.put(keys.cardNo, value);
    }

    /**
     * Date and time go under separate keys, so a full range takes setStartDt, setStartTm, setEndDt
     * and setEndTm. A setter that is not called writes nothing.
     */
    public void setStartDt(String value) {
        data.put(keys.startDt, value);
    }

    public void setStartTm(String value) {
        data.put(keys.startTm, value);
    }

    public void setEndDt(String value) {
        data.put(keys.endDt, value);
    }

    public void setEndTm(String value) {
        data.put(keys.endTm, value);
    }

    public void setSeqNo(String value) {
        data.put(keys.seqNo, value);
    }

    private Keys keys = new Keys();
    private class Keys {
        private String txGb="TX_GB";
        private String cardNo="CARD_NO";
        private String startDt="START_DT";
        private String startTm="START_TM";
        private String endDt="END_DT";
        private String endTm="END_TM";
        private String seqNo="SEQ_NO";
    }
}
