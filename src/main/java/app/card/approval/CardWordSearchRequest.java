/*
 * Builds a card word-search request. The constructor starts an empty record with create, and each
 * setter writes one field under a key from the inner key holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

/**
 * 카드검색
 */
public class CardWordSearchRequest extends BizRecord {

    /**
     * Holds CARD_CORP_CD, CARD_NO, INQ_GB and INQ_WORD. CardInquiryRequest3 writes the same four
     * names as literals, so the two classes set identical keys.
     */
    private class CardWordSearchRequestKeys {
        private String cardCorpCode = "CARD_CORP_CD";
        private String cardNumber = "CARD_NO";
        private String inquiryType = "INQ_GB";
        private String inquiryWord = "INQ_WORD";
    }

    private CardWordSearchRequestKeys keys = new CardWordSearchRequestKeys();

    public CardWordSearchRequest() {
        super.create();
    }

    /**
     * 카드사구분코드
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
     * 검색구분
     */
    public void setInquiryType(String inquiryType) {
        this.data.put(this.keys.inquiryType, inquiryType);
    }

    /**
     * 검색어
     */
    public void setInquiryWord(String inquiryWord) {
        this.data.put(this.keys.inquiryWord, inquiryWord);
    }
}
