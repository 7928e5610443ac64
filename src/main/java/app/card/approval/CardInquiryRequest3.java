/*
 * Builds a card search request from an empty record made by create. Each setter writes one literal
 * key, and the four keys are the same ones CardWordSearchRequest writes through its key holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardInquiryRequest3 extends BizRecord {

    public CardInquiryRequest3() {
        super.create();
    }

    /**
     * 카드사구분코드
     */
    public void setCardCorpCode(String cardCorpCode) {
        this.data.put("CARD_CORP_CD", cardCorpCode);
    }

    /**
     * 카드번호
     */
    public void setCardNumber(String cardNumber) {
        this.data.put("CARD_NO", cardNumber);
    }

    /**
     * 검색구분
     */
    public void setInquiryType(String inquiryType) {
        this.data.put("INQ_GB", inquiryType);
    }

    /**
     * 검색어
     */
    public void setInquiryWord(String inquiryWord) {
        this.data.put("INQ_WORD", inquiryWord);
    }
}
