/*
 * Top-level wrapper for a customer response: it parses the JSON, and each getBpCustRec call wraps
 * BP_CUST_REC in a new BpCustInfo.
 */
package app.card.approval;

import org.json.JSONException;

public class BpCustQuery extends app.common.data.json.record.BizRecord {
    public BpCustQuery(Object json) throws JSONException {
        super.parse(json);
    }

    public BpCustInfo getBpCustRec() throws JSONException {
        return new BpCustInfo(getObject(keys.bpCustRec));
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String bpCustRec="BP_CUST_REC";
    }
}
