/*
 * Builds an item search request. The constructor starts an empty record with create, and each
 * setter writes one string under a key from the inner key holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

/**
 * 항목검색요청
 */
public class ItemSearchRequest extends BizRecord {

    /**
     * Same keys as CardWordSearchRequest plus ITEM_CD; the two classes write CARD_CORP_CD,
     * CARD_NO, INQ_GB and INQ_WORD under identical names.
     */
    private class ItemSearchRequestKeys {
        private String cardCorpCode = "CARD_CORP_CD";
        private String cardNumber = "CARD_NO";
        private String itemCode = "ITEM_CD";
        private String inquiryType = "INQ_GB";
        private String inquiryWord = "INQ_WORD";
    }

    private ItemSearchRequestKeys keys = new ItemSearchRequestKeys();

    public ItemSearchRequest() {
        super.create();
    }

    /**
     * CARD_CORP_CD 카드사 코드
     * @param cardCorpCode
     */
    public void setCardCorpCode(String cardCorpCode) {
        this.data.put(this.keys.cardCorpCode, cardCorpCode);
    }

    /**
     * CARD_NO 카드번호
     * @param cardNumber
     */
    public void setCardNumber(String cardNumber) {
        this.data.put(this.keys.cardNumber, cardNumber);
    }

    /**
     * ITEM_CD 항목코드
     * @param itemCode
     */
    public void setItemCode(String itemCode) {
        // ITEM_CD is the same key name ItemInfo.getItemCode reads, so a code taken from an
        // ItemInfo can be passed here unchanged.
        this.data.put(this.keys.itemCode, itemCode);
    }

    /**
     * INQ_GB 조회 구분
     * @param inquiryType
     */
    public void setInquiryType(String inquiryType) {
        this.data.put(this.keys.inquiryType, inquiryType);
    }

    /**
     * INQ_WORD 조회 검색어
     * @param inquiryWord
     */
    public void setInquiryWord(String inquiryWord) {
        this.data.put(this.keys.inquiryWord, inquiryWord);
    }
}
