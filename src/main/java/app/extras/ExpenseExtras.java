/*
 * Gives typed string access to an expense receipt's fields (approval, card, merchant, amounts,
 * receipt status and codes), stored as extras in the BaseExtras bundle. A screen wraps an incoming
 * intent or starts an empty bundle, reads and writes through the fields object, then passes
 * getBundle() on. Several setters are second names that write the same key as another setter, so
 * on a shared key the later call wins. Every value is kept as a string, and absent keys read back
 * as an empty string.
 */
package app.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ExpenseExtras extends BaseExtras {

    /**
     * Inner-class instance tied to this object; both constructors create it, so callers may use
     * fields right after construction.
     */
    public ExpenseFields fields;

    // Wrap incoming expense intent extras
    public ExpenseExtras(Activity activity, Intent intent) {
        // The activity is passed on only as a Context; BaseExtras keeps no reference to it and
        // takes the bundle from the intent, or a new empty one when the intent has no extras.
        super(activity, intent);
        this.fields = new ExpenseFields();
    }

    // Create fresh extras
    public ExpenseExtras(Context context) {
        // Starts from an empty Bundle, so every getter returns "" until the matching setter runs;
        // for example getApvAmt() gives "" before setApvAmt("15000") and "15000" after.
        super(context);
        this.fields = new ExpenseFields();
    }

    // Expense extras field accessors
    public class ExpenseFields {

        /**
         * ACTIVITY is also written by setCallerName further down, and both writes feed this
         * getter.
         */
        public String getActivity() { return ExpenseExtras.this.getString("ACTIVITY"); }
        public String getNotiSeq() { return ExpenseExtras.this.getString("NOTI_SEQ"); }
        public String getSendDtm() { return ExpenseExtras.this.getString("SEND_DTM"); }
        /**
         * APPR_SEQ_NO is written both by setApprSeqNo and by setReceiptNo.
         */
        public String getApprSeqNo() { return ExpenseExtras.this.getString("APPR_SEQ_NO"); }
        public String getCdUserNo() { return ExpenseExtras.this.getString("CD_USER_NO"); }
        public String getApvDt() { return ExpenseExtras.this.getString("APV_DT"); }
        public String getApvNo() { return ExpenseExtras.this.getString("APV_NO"); }
        public String getApvSeq() { return ExpenseExtras.this.getString("APV_SEQ"); }
        public String getApvTm() { return ExpenseExtras.this.getString("APV_TM"); }
        public String getCardNo() { return ExpenseExtras.this.getString("CARD_NO"); }
        public String getCardCorpCd() { return ExpenseExtras.this.getString("CARD_CORP_CD"); }
        /**
         * Amounts such as APV_AMT, SUPL_AMT, VAT_AMT and OVRS_TX_AMT come back as stored text with
         * no parsing, so a caller doing arithmetic must convert them and handle the empty string
         * for a missing key.
         */
        public String getApvAmt() { return ExpenseExtras.this.getString("APV_AMT"); }
        public String getMestNo() { return ExpenseExtras.this.getString("MEST_NO"); }
        public String getMestNm() { return ExpenseExtras.this.getString("MEST_NM"); }
        public String getMestBizNo() { return ExpenseExtras.this.getString("MEST_BIZ_NO"); }
        public String getApvCanDt() { return ExpenseExtras.this.getString("APV_CAN_DT"); }
        public String getOvrsTxAmt() { return ExpenseExtras.this.getString("OVRS_TX_AMT"); }
        public String getSuplAmt() { return ExpenseExtras.this.getString("SUPL_AMT"); }
        public String getVatAmt() { return ExpenseExtras.this.getString("VAT_AMT"); }
        /**
         * Reads CURR_CD; setCurrNo writes the different key CURR_NO, which this getter does not
         * see.
         */
        public String getCurrCd() { return ExpenseExtras.this.getString("CURR_CD"); }
        public String getFxRate() { return ExpenseExtras.this.getString("FX_RATE"); }
        public String getEtcRcptImgUrl() { return ExpenseExtras.this.getString("ETC_RCPT_IMG_URL"); }
        public String getDocNo() { return ExpenseExtras.this.getString("DOC_NO"); }
        public String getBizNo() { return ExpenseExtras.this.getString("BIZ_NO"); }
        public String getBizNm() { return ExpenseExtras.this.getString("BIZ_NM"); }
        /**
         * Flags ending in Yn are plain strings too; nothing here limits them to any set of values.
         */
        public String getEtcImgYn() { return ExpenseExtras.this.getString("ETC_IMG_YN"); }
        public String getRcptRfsSts() { return ExpenseExtras.this.getString("RCPT_RFS_STS"); }
        public String getRcptTxSts() { return ExpenseExtras.this.getString("RCPT_TX_STS"); }
        public String getPppApprGb() { return ExpenseExtras.this.getString("PPP_APPR_GB"); }
        public String getImgYn() { return ExpenseExtras.this.getString("IMG_YN"); }
        public String getClsYn() { return ExpenseExtras.this.getString("CLS_YN"); }
        public String getTxGb() { return ExpenseExtras.this.getString("TX_GB"); }
        public String getApvCanYn() { return ExpenseExtras.this.getString("APV_CAN_YN"); }
        public String getPppApprSts() { return ExpenseExtras.this.getString("PPP_APPR_STS"); }

        /**
         * Each setter stores under its key with Bundle.putString, replacing any value already
         * there, including one that came in with the wrapped intent.
         */
        public void setActivity(String value) { ExpenseExtras.this.putString("ACTIVITY", value); }
        public void setApprSeqNo(String value) { ExpenseExtras.this.putString("APPR_SEQ_NO", value); }
        public void setApvDt(String value) { ExpenseExtras.this.putString("APV_DT", value); }
        public void setApvNo(String value) { ExpenseExtras.this.putString("APV_NO", value); }
        public void setApvSeq(String value) { ExpenseExtras.this.putString("APV_SEQ", value); }
        public void setApvTm(String value) { ExpenseExtras.this.putString("APV_TM", value); }
        public void setCardNo(String value) { ExpenseExtras.this.putString("CARD_NO", value); }
        public void setCardCorpCd(String value) { ExpenseExtras.this.putString("CARD_CORP_CD", value); }
        public void setApvAmt(String value) { ExpenseExtras.this.putString("APV_AMT", value); }
        public void setMestNo(String value) { ExpenseExtras.this.putString("MEST_NO", value); }
        public void setMestNm(String value) { ExpenseExtras.this.putString("MEST_NM", value); }
        public void setMestBizNo(String value) { ExpenseExtras.this.putString("MEST_BIZ_NO", value); }
        public void setApvCanDt(String value) { ExpenseExtras.this.putString("APV_CAN_DT", value); }
        public void setOvrsTxAmt(String value) { ExpenseExtras.this.putString("OVRS_TX_AMT", value); }
        public void setSuplAmt(String value) { ExpenseExtras.this.putString("SUPL_AMT", value); }
        public void setVatAmt(String value) { ExpenseExtras.this.putString("VAT_AMT", value); }
        public void setCurrCd(String value) { ExpenseExtras.this.putString("CURR_CD", value); }
        public void setFxRate(String value) { ExpenseExtras.this.putString("FX_RATE", value); }
        /**
         * CURR_NO, like INQ_GRP and ETC_REG_YN below, has a setter but no getter in this class, so
         * here it can be read back only through getBundle().
         */
        public void setCurrNo(String value) { ExpenseExtras.this.putString("CURR_NO", value); }

        public void setSendDtm(String value) { ExpenseExtras.this.putString("SEND_DTM", value); }
        public void setNotiSeq(String value) { ExpenseExtras.this.putString("NOTI_SEQ", value); }
        public void setCdUserNo(String value) { ExpenseExtras.this.putString("CD_USER_NO", value); }
        public void setInqGrp(String value) { ExpenseExtras.this.putString("INQ_GRP", value); }
        public void setEtcRcptImgUrl(String value) { ExpenseExtras.this.putString("ETC_RCPT_IMG_URL", value); }
        public void setEtcImgYn(String value) { ExpenseExtras.this.putString("ETC_IMG_YN", value); }
        public void setDocNo(String value) { ExpenseExtras.this.putString("DOC_NO", value); }
        public void setEtcRegYn(String value) { ExpenseExtras.this.putString("ETC_REG_YN", value); }
        public void setImgYn(String value) { ExpenseExtras.this.putString("IMG_YN", value); }
        public void setTxGb(String value) { ExpenseExtras.this.putString("TX_GB", value); }
        /**
         * RCPT_TX_STS is also written by setReceiptStatus, so whichever of the two runs last sets
         * the value getRcptTxSts() returns.
         */
        public void setRcptTxSts(String value) { ExpenseExtras.this.putString("RCPT_TX_STS", value); }
        public void setRcptRfsSts(String value) { ExpenseExtras.this.putString("RCPT_RFS_STS", value); }
        public void setBizNo(String value) { ExpenseExtras.this.putString("BIZ_NO", value); }
        public void setBizNm(String value) { ExpenseExtras.this.putString("BIZ_NM", value); }
        public void setClsYn(String value) { ExpenseExtras.this.putString("CLS_YN", value); }
        public void setPppApprGb(String value) { ExpenseExtras.this.putString("PPP_APPR_GB", value); }
        public void setApvCanYn(String value) { ExpenseExtras.this.putString("APV_CAN_YN", value); }
        public void setPppApprSts(String value) { ExpenseExtras.this.putString("PPP_APPR_STS", value); }

        // Read/written by ReceiptDetailActivity.
        public String getApprovalCategory() { return ExpenseExtras.this.getString("APV_GB"); }
        /**
         * The keys AUTO_CNFM_YN, CARD_GB, DUP_YN, INPUT_GB, IMG_HIDE_YN, IMG_LOCK_YN, RCPT_GB,
         * RSLT_CONT and TYPE_CD have no matching setter here, so their values arrive with the
         * wrapped intent or through getBundle().
         */
        public String getAutoConfirmYn() { return ExpenseExtras.this.getString("AUTO_CNFM_YN"); }
        public String getCardType() { return ExpenseExtras.this.getString("CARD_GB"); }
        public String getDuplicateFlag() { return ExpenseExtras.this.getString("DUP_YN"); }
        public String getInputType() { return ExpenseExtras.this.getString("INPUT_GB"); }
        public String getInstallment() { return ExpenseExtras.this.getString("ITLM_MM"); }
        public String getPhotoHideYn() { return ExpenseExtras.this.getString("IMG_HIDE_YN"); }
        public String getPhotoLockYn() { return ExpenseExtras.this.getString("IMG_LOCK_YN"); }
        public String getReceiptType() { return ExpenseExtras.this.getString("RCPT_GB"); }
        public String getResolution() { return ExpenseExtras.this.getString("RSLT_CONT"); }
        /**
         * TRAN_KIND_CD is also written by setExpenseType below, which is how a value set there
         * shows up here.
         */
        public String getTranTypeCode() { return ExpenseExtras.this.getString("TRAN_KIND_CD"); }
        public String getTypeCode() { return ExpenseExtras.this.getString("TYPE_CD"); }
        public void setApprovalCategory(String value) { ExpenseExtras.this.putString("APV_GB", value); }
        /**
         * BIZ_PRPS, CTGR_CD, CST_CNTR_CD, DEPT_CD, EXTR_CD, ITEM_CD, LNK_RCPT_NO and CARD_NICK_NM
         * are only written from this class.
         */
        public void setBizPurpose(String value) { ExpenseExtras.this.putString("BIZ_PRPS", value); }
        public void setCategoryCode(String value) { ExpenseExtras.this.putString("CTGR_CD", value); }
        public void setCostCenterCode(String value) { ExpenseExtras.this.putString("CST_CNTR_CD", value); }
        public void setDepartmentCode(String value) { ExpenseExtras.this.putString("DEPT_CD", value); }
        public void setExtraCode(String value) { ExpenseExtras.this.putString("EXTR_CD", value); }
        public void setItemCode(String value) { ExpenseExtras.this.putString("ITEM_CD", value); }
        public void setInstallment(String value) { ExpenseExtras.this.putString("ITLM_MM", value); }
        public void setLinkedReceiptNo(String value) { ExpenseExtras.this.putString("LNK_RCPT_NO", value); }
        public void setCardNickNm(String value) { ExpenseExtras.this.putString("CARD_NICK_NM", value); }
        // ReceiptTranHistoryActivity's names, on the keys ReceiptDetailActivity reads.
        public void setBusinessNo(String value) { ExpenseExtras.this.putString("MEST_BIZ_NO", value); }
        public void setMerchantName(String value) { ExpenseExtras.this.putString("MEST_NM", value); }
        public void setSupplyAmount(String value) { ExpenseExtras.this.putString("SUPL_AMT", value); }
        public void setVatAmount(String value) { ExpenseExtras.this.putString("VAT_AMT", value); }
        /**
         * APV_AMT, APV_TM, APV_SEQ and APV_NO here are the same keys the setApv* setters above
         * write, so mixing the two naming sets on one object leaves only the last value for each
         * key.
         */
        public void setApprovalAmount(String value) { ExpenseExtras.this.putString("APV_AMT", value); }
        public void setApprovalTime(String value) { ExpenseExtras.this.putString("APV_TM", value); }
        public void setApprovalSeq(String value) { ExpenseExtras.this.putString("APV_SEQ", value); }
        public void setApprovalNo(String value) { ExpenseExtras.this.putString("APV_NO", value); }
        /**
         * TRAN_KIND_NM has no getter in this class, while its companion TRAN_KIND_CD is read by
         * getTranTypeCode().
         */
        public void setExpenseName(String value) { ExpenseExtras.this.putString("TRAN_KIND_NM", value); }
        public void setExpenseType(String value) { ExpenseExtras.this.putString("TRAN_KIND_CD", value); }
        /**
         * MEMO and SBMT_YN, like TRAN_KIND_NM, are only written here.
         */
        public void setMemo(String value) { ExpenseExtras.this.putString("MEMO", value); }
        public void setSubmitYn(String value) { ExpenseExtras.this.putString("SBMT_YN", value); }
        /**
         * Writes CARD_CORP_CD, the same key that setCardCorpCd writes and that CardExtras and
         * ApprovalExtras use for the card company code.
         */
        public void setCardCode(String value) { ExpenseExtras.this.putString("CARD_CORP_CD", value); }
        public void setReceiptStatus(String value) { ExpenseExtras.this.putString("RCPT_TX_STS", value); }
        /**
         * Trace: setApprSeqNo("A1") then setReceiptNo("B2") leaves APPR_SEQ_NO as "B2", which
         * getApprSeqNo() returns.
         */
        public void setReceiptNo(String value) { ExpenseExtras.this.putString("APPR_SEQ_NO", value); }
        /**
         * Sets ACTIVITY, the same key setActivity writes and getActivity() reads.
         */
        public void setCallerName(String value) { ExpenseExtras.this.putString("ACTIVITY", value); }
    }

}
