/*
 * Request body for card transaction kinds. Starting from the empty record create gives, three
 * setters write the card company, card number and kind code as strings under the keys in Keys.
 */
package app.card.approval;

public class CardTranKindRequest extends app.common.data.json.record.BizRecord {
    public CardTranKindRequest() {
        super.create();
    }
    
    public void setCardCorpCd(String value){
        data.put(keys.cardCorpCd, value);
    }
    
    public void setCardNo(String value){
        data.put(keys.cardNo, value);
    }
    
    public void setTranKindCd(String value){
        data.put(keys.tranKindCd, value);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String cardCorpCd="CARD_CORP_CD";
        private String cardNo="CARD_NO";
        private String tranKindCd="TRAN_KIND_CD";
    }
}
