/*
 * Builds a receipt-user request from an empty record made by create. The card company code and
 * card number go in as strings, and the user list goes in as a whole JSONArray under
 * RCPT_USER_REC.
 */
package app.card.approval;

import org.json.JSONArray;

import app.common.data.json.record.BizRecord;

public class ReceiptUserRequest extends BizRecord {

    private class ReceiptUserRequestKeys {
        private String cardCorpCode = "CARD_CORP_CD";
        private String cardNumber = "CARD_NO";
        private String receiptUserRecord = "RCPT_USER_REC";
    }

    private ReceiptUserRequestKeys keys = new ReceiptUserRequestKeys();

    public ReceiptUserRequest() {
        super.create();
    }

    /**
     * 카드사 코드
     */
    public void setCardCorpCode(String cardCorpCode) {
        this.data.put(this.keys.cardCorpCode, cardCorpCode);
    }

    /**
     * 카드번호
     */
    public void setCardNumber(String cardNumber) {
        this.data.put(this.keys.cardNumber, cardNumber);
    }

    /**
     * 영수증사용자정보
     */
    public void setReceiptUserRecord(JSONArray receiptUserRecord) {
        // Sets the full list in one call; no method adds a single user.
        this.data.put(this.keys.receiptUserRecord, receiptUserRecord);
    }
}
