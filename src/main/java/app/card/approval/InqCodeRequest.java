/*
 * Request body holding a single inquiry code, written under INQ_CD into the empty record create
 * gives.
 */
package app.card.approval;

public class InqCodeRequest extends app.common.data.json.record.BizRecord {
    public InqCodeRequest() {
        super.create();
    }
    
    public void setInqCd(String value){
        data.put(keys.inqCd, value);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String inqCd="INQ_CD";
    }

}
