/*
 * Request body for registering a customer against a card. The inherited create starts an empty
 * record. Each string setter writes one field under its key from Keys: card company, card number,
 * customer name, business number, customer code, ERP code and memo.
 */
package app.card.approval;

import org.json.JSONArray;

public class CardCustomerRegister extends app.common.data.json.record.BizRecord {
    public CardCustomerRegister() {
        super.create();
    }

    public void setCardCorpCd(String value) {
        data.put(keys.cardCorpCd, value);
    }

    public void setCardNo(String value) {
        data.put(keys.cardNo, value);
    }

    public void setCustNm(String value) {
        data.put(keys.custNm, value);
    }

    public void setBizNo(String value) {
        data.put(keys.bizNo, value);
    }

    public void setCustCd(String value) {
        data.put(keys.custCd, value);
    }

    public void setCustErpCd(String value) {
        data.put(keys.custErpCd, value);
    }

    public void setCustMemo(String value) {
        data.put(keys.custMemo, value);
    }

    /**
     * Takes the contact list as a ready-made JSONArray. The caller builds its entries; this class
     * never looks inside it.
     */
    public void setCustMagrRec(JSONArray value) {
        data.put(keys.custMagrRec, value);
    }

    private Keys keys = new Keys();

    private class Keys {
        private String cardCorpCd = "CARD_CORP_CD";
        private String cardNo = "CARD_NO";
        private String custNm = "CUST_NM";
        private String bizNo = "BIZ_NO";
        private String custCd = "CUST_CD";
        private String custErpCd = "CUST_ERP_CD";
        private String custMemo = "CUST_MEMO";
        private String custMagrRec = "CUST_MAGR_REC";
    }
}
