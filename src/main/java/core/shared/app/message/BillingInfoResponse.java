package core.shared.app.message;

import app.card.approval.ApprovalLine;
import app.common.data.json.record.BizRecord;

import org.json.JSONException;

/**
 * MYCD_MBL_L011 reply: its REC list holds the approval line of the card approval.
 */
public class BillingInfoResponse extends BizRecord {

    public BillingInfoResponse(Object json) throws JSONException {
        parse(json);
    }

    public ApprovalLine getResult() throws JSONException {
        return new ApprovalLine(getObject("REC"));
    }
}
