/*
 * Request body for a date inquiry: create starts it empty, and setInqDt writes INQ_DT.
 */
package app.card.approval;

public class InqDateRequest extends app.common.data.json.record.BizRecord {
    public InqDateRequest() {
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
