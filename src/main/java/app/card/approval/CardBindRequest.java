/*
 * Builds a request carrying a card company code and a card number, each stored as given. It writes
 * the same two keys as CardRegisterRequest and CardUpdateRequest and differs from them only in its
 * type.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardBindRequest extends BizRecord {

    private Keys keys = new Keys();

    public CardBindRequest() {
        super.create();
    }

    public void setCardCorpCd(String cardCorpCd) {
        data.put(keys.cardCorpCd, cardCorpCd);
    }

    public void setCardNo(String cardNo) {
        data.put(keys.cardNo, cardNo);
    }


    private class Keys {

        private String cardCorpCd = "CARD_CORP_CD";
        private String cardNo = "CARD_NO";

    }

}
