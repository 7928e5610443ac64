/*
 * Request body for a card approval. It starts empty via the inherited create, and each setter
 * writes one string under its key from Keys. Setters may be called in any order. Calling a setter
 * again writes the same key again.
 */
package app.card.approval;

public class CardApprovalRequest2 extends app.common.data.json.record.BizRecord {
    
    public CardApprovalRequest2() {
        super.create();
    }
    
    public void setApprSeqNo(String value){
        data.put(keys.apprSeqNo, value);
    }
    
    public void setCardNo(String value){
        data.put(keys.cardNo, value);
    }
    
    public void setApvDt(String value){
        data.put(keys.apvDt, value);
    }
    
    public void setApvSeq(String value){
        data.put(keys.apvSeq, value);
    }
    
    public void setApvNo(String value){
        data.put(keys.apvNo, value);
    }
    
    
    private Keys keys = new Keys();
    private class Keys {
        private String cardNo="CARD_NO";
        private String apvDt="APV_DT";
        private String apvSeq="APV_SEQ";
        private String apvNo="APV_NO";
        private String apprSeqNo="APPR_SEQ_NO";
    }

}
