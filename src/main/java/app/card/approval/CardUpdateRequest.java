/*
 * Builds a request with a card company code and a card number, written unchanged under
 * CARD_CORP_CD and CARD_NO. CardBindRequest and CardRegisterRequest write the same keys, so only
 * the request type tells the three apart.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardUpdateRequest extends BizRecord {

    private Keys keys = new Keys();

    public CardUpdateRequest() {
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
