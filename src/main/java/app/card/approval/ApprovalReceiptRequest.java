/*
 * Builds an outgoing request whose only field is a JSON array of receipts. The array is stored
 * under APPR_RCPT_REC, the key name kept in the private Keys holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONArray;

public class ApprovalReceiptRequest extends BizRecord {

    private Keys keys = new Keys();

    public ApprovalReceiptRequest() {
        super.create();
    }

    public void setApprovalReceiptRec(JSONArray approvalReceiptRec) {
        data.put(keys.approvalReceiptRec, approvalReceiptRec);
    }


    private class Keys {

        private String approvalReceiptRec = "APPR_RCPT_REC";

    }

}
