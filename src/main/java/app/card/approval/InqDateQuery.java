/*
 * Request body with a single INQ_DT string written into the empty record create gives.
 */
package app.card.approval;

public class InqDateQuery extends app.common.data.json.record.BizRecord {
    public InqDateQuery() {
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
