/*
 * Read-only view of one card entry. The constructor parses the raw value, and each getter returns
 * one string field by its key.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CardInfo extends BizRecord {

    /**
     * CARD_CORP_CD and CARD_NO are the names the request classes in this package write, so values
     * read here can be set on those requests under identical keys.
     */
    private class CardInfoKeys {
        private String cardCorpCode = "CARD_CORP_CD";
        private String cardNumber = "CARD_NO";
        private String cardOrgName = "CARD_ORG_NM";
        private String businessName = "BIZ_NM";
        private String cardNickName = "CARD_NICK_NM";
        private String expirationTerm = "EXPR_TRM";
        private String cardType = "CARD_GB";
        private String scrapYn = "SCRP_YN";
        private String sequenceNo = "SEQ_NO";
    }

    private CardInfoKeys keys = new CardInfoKeys();

    public CardInfo(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 카드사 코드
     */
    public String getCardCorpCode()  throws JSONException {
        return getString(this.keys.cardCorpCode);
    }

    /**
     * 카드번호
     */
    public String getCardNumber()  throws JSONException {
        return getString(this.keys.cardNumber);
    }

    /**
     * 카드사 명칭
     */
    public String getCardOrgName()  throws JSONException {
        return getString(this.keys.cardOrgName);
    }

    /**
     * BIZ_NM
     */
    public String getBusinessName()  throws JSONException {
        return getString(this.keys.businessName);
    }

    /**
     * 카드 닉네임
     */
    public String getCardNickName()  throws JSONException {
        return getString(this.keys.cardNickName);
    }

    /**
     * 카드 만료기간
     */
    public String getExpirationTerm()  throws JSONException {
        // EXPR_TRM comes back as a raw string; no date parsing or expiry comparison happens here.
        return getString(this.keys.expirationTerm);
    }

    /**
     * 카드 구분
     */
    public String getCardType()  throws JSONException {
        return getString(this.keys.cardType);
    }

    /**
     * 스크래핑 여부
     */
    public String getScrapYn()  throws JSONException {
        // SCRP_YN is returned as the stored string, not as a boolean, so callers compare it
        // themselves.
        return getString(this.keys.scrapYn);
    }

    /**
     * 순번
     */
    public String getSequenceNo()  throws JSONException {
        // SEQ_NO is also a string, so sorting cards by it as text would place "10" before "9".
        return getString(this.keys.sequenceNo);
    }
}
