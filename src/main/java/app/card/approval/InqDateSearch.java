/*
 * Request body holding one inquiry date under INQ_DT, the same shape as InqDateRequest.
 */
package app.card.approval;

public class InqDateSearch extends app.common.data.json.record.BizRecord {
    public InqDateSearch() {
        super.create();
    }
    
    public void setInqDt(String value){
        data.put(keys.inqDt, value);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String inqDt="INQ_DT";
    }
}
