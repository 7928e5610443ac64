/*
 * Request body for a card inquiry, started empty by create. Its four setters write string fields
 * under literal keys, with no Keys holder.
 */
package app.card.approval;

public class CardInquiryRequest2 extends app.common.data.json.record.BizRecord {
    public CardInquiryRequest2() {
        super.create();
    }
    public void setInqGb(String value){
        data.put("INQ_GB", value);
    }
    
    public void setCardNo(String value){
        data.put("CARD_NO", value);
    }
    
    public void setCardCorpCd(String value){
        data.put("CARD_CORP_CD", value);
    }
    
    public void setInqWord(String value){
        data.put("INQ_WORD", value);
    }
}
