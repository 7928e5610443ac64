/*
 * Collects one card approval's keys (USER_ID, CARD_NO, APV_DT, APV_TM, APV_NO) into the record's
 * data map. The constructor calls create() before any setter can run, and each setter overwrites
 * its own key.
 */
package core.shared.app.message;

import app.common.data.json.record.BizRecord;

/**
 * MYCD_MBL_L011 request: the card approval whose approval line is asked for.
 */
public class BillingInfoRequest extends BizRecord {

    public BillingInfoRequest() {
        create();
    }

    public void setUserId(String value) { data.put("USER_ID", value); }
    public void setCardNo(String value) { data.put("CARD_NO", value); }
    public void setApprovalDate(String value) { data.put("APV_DT", value); }
    public void setApprovalTime(String value) { data.put("APV_TM", value); }
    public void setApprovalNo(String value) { data.put("APV_NO", value); }
}
