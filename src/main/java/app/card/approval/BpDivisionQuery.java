/*
 * Parses a division response and wraps its BP_DVSN_REC object in a new BpDivisionInfo on each
 * call.
 */
package app.card.approval;

import org.json.JSONException;

public class BpDivisionQuery extends app.common.data.json.record.BizRecord {
    public BpDivisionQuery(Object json) throws JSONException {
        super.parse(json);
    }
    
    public BpDivisionInfo getBpDvsnRec() throws JSONException{
        return new BpDivisionInfo(getObject("BP_DVSN_REC"));
    }
}
