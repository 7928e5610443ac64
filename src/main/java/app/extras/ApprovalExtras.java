/*
 * Gives typed access to approval details held as extras in the Bundle kept by BaseExtras. A screen
 * either wraps an incoming intent or starts an empty bundle, reads or writes through the fields
 * object, and passes the result on with getBundle(). A key that is absent reads back as an empty
 * string.
 */
package app.extras;

import android.content.Context;
import android.content.Intent;

public class ApprovalExtras extends BaseExtras {

    /**
     * Bound to this instance, so its accessors read and write this object's bundle; both
     * constructors set it, so it is not null after construction.
     */
    public ApprovalFields fields;

    // Wrap an existing intent's extras
    public ApprovalExtras(Context context, Intent intent) {
        super(context, intent);
        this.fields = new ApprovalFields();
    }

    // Create fresh extras (empty bundle)
    public ApprovalExtras(Context context) {
        super(context);
        this.fields = new ApprovalFields();
    }

    // Approval extras field accessors
    public class ApprovalFields {
        public String getApvDt() { return ApprovalExtras.this.getString("APV_DT"); }
        public String getApvNo() { return ApprovalExtras.this.getString("APV_NO"); }
        public String getApvSeq() { return ApprovalExtras.this.getString("APV_SEQ"); }
        public String getCardNo() { return ApprovalExtras.this.getString("CARD_NO"); }
        public String getApprSeqNo() { return ApprovalExtras.this.getString("APPR_SEQ_NO"); }
        public String getApvTm() { return ApprovalExtras.this.getString("APV_TM"); }
        /**
         * USER_ID is read here but written by none of these setters, so its value has to arrive
         * with the wrapped intent's extras or through getBundle().
         */
        public String getUserId() { return ApprovalExtras.this.getString("USER_ID"); }

        public void setApvDt(String value) { ApprovalExtras.this.putString("APV_DT", value); }
        public void setApvNo(String value) { ApprovalExtras.this.putString("APV_NO", value); }
        public void setApvSeq(String value) { ApprovalExtras.this.putString("APV_SEQ", value); }
        public void setCardNo(String value) { ApprovalExtras.this.putString("CARD_NO", value); }
        public void setApprSeqNo(String value) { ApprovalExtras.this.putString("APPR_SEQ_NO", value); }
        /**
         * CARD_CORP_CD and APV_AMT are only written from this class; here they can be read back
         * only through getBundle().
         */
        public void setCardCorpCd(String value) { ApprovalExtras.this.putString("CARD_CORP_CD", value); }
        public void setAmount(String value) { ApprovalExtras.this.putString("APV_AMT", value); }
        // The receipt screen's names for the APV_* keys above
        public void setApprovalDate(String value) { setApvDt(value); }
        public void setApprovalNo(String value) { setApvNo(value); }
        public void setApprovalSeq(String value) { setApvSeq(value); }
        public void setApprovalTime(String value) { ApprovalExtras.this.putString("APV_TM", value); }
    }

}
