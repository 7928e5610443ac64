/*
 * Read-only view over one card approval record. The constructor hands its argument to parse, and
 * each getter then looks up one field by its key through getString. Most key names sit in the
 * private ApprovalDetailKeys holder, while the merchant contact, tax, fee, currency and submit
 * fields at the end use literal keys inline. Every getter returns the stored value as a string, so
 * amounts, dates, times and flags are not converted here and callers must parse them.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ApprovalDetail2 extends BizRecord {

    /**
     * Holds the key names as instance fields, and each getter passes one of them to getString. It
     * is a non-static inner class, so each record creates its own holder. Renaming a field changes
     * only the Java side; the string value is what has to match the field names in the data being
     * parsed.
     */
    private class ApprovalDetailKeys
    {
        private String cardNo ="CARD_NO"; // 카드번호
        private String approvalDate ="APV_DT"; // 승인일자
        private String approvalSeq ="APV_SEQ"; // 승인순번
        private String approvalTime ="APV_TM"; // 승인시간
        private String approvalNo ="APV_NO"; // 승인번호
        private String approvalAmount ="APV_AMT"; // 승인금액
        private String approvalCancelYn ="APV_CAN_YN"; // 승인 취소 유무
        private String approvalCancelDate ="APV_CAN_DT"; // 승인 취소 일자
        private String installmentMonthCount ="ITLM_MMS_CNT"; // 할부횟수
        private String settlementScheduleDate ="SETL_SCHE_DT"; // 결제예정일자
        private String merchantName ="MEST_NM"; // 가맹점명
        private String merchantNo ="MEST_NO"; // 가맹점번호
        private String merchantBizNo ="MEST_BIZ_NO"; // 가맹점 사업자등록번호
        private String receiptTxStatus ="RCPT_TX_STS"; // 영수증 전송상태
        private String receiptRfsStatus ="RCPT_RFS_STS"; // 영수증수혜자 전송상태
        private String cardNickname ="CARD_NICK_NM"; // 카드 별칭명
        private String dayName ="DAY_NM"; // 요일명
        private String tranKindCode ="TRAN_KIND_CD"; // 거래종류코드
        private String tranKindName ="TRAN_KIND_NM"; // 거래종류명
    }


    /**
     * Created during field initialization, which runs before the constructor body calls parse, so
     * the keys are ready for every getter.
     */
    private ApprovalDetailKeys keys = new ApprovalDetailKeys();

    /**
     * Any JSONException from parse propagates, so the caller never receives a half-built record.
     */
    public ApprovalDetail2(Object approvalDetail) throws JSONException {
        parse(approvalDetail);
    }

    public String getMerchantName() throws JSONException {
        return getString(keys.merchantName);
    }

    public String getMerchantNumber() throws JSONException {
        return getString(keys.merchantNo);
    }

    public String getReceiptRefundStatus() throws JSONException {
        return getString(keys.receiptRfsStatus);
    }

    public String getReceiptTransactionStatus() throws JSONException {
        return getString(keys.receiptTxStatus);
    }

    public String getSettlementScheduleDate() throws JSONException {
        return getString(keys.settlementScheduleDate);
    }

    public String getTransactionKindCode() throws JSONException {
        return getString(keys.tranKindCode);
    }

    public String getTransactionKindName() throws JSONException {
        return getString(keys.tranKindName);
    }


    /**
     * Returns whatever is stored under APV_AMT as a string; no numeric check or formatting happens
     * here.
     */
    public String getApprovalAmount() throws JSONException {
        return getString(keys.approvalAmount);
    }

    public String getApprovalCancelDate() throws JSONException {
        return getString(keys.approvalCancelDate);
    }

    /**
     * Returns the APV_CAN_YN text unchanged; deciding whether the approval counts as cancelled,
     * and reading getApprovalCancelDate alongside it, is left to the caller.
     */
    public String getApprovalCancelYn() throws JSONException {
        return getString(keys.approvalCancelYn);
    }

    public String getApprovalDate() throws JSONException {
        return getString(keys.approvalDate);
    }

    public String getApprovalNumber() throws JSONException {
        return getString(keys.approvalNo);
    }

    public String getApprovalSequence() throws JSONException {
        return getString(keys.approvalSeq);
    }

    public String getApprovalTime() throws JSONException {
        return getString(keys.approvalTime);
    }

    public String getCardNickname() throws JSONException {
        return getString(keys.cardNickname);
    }

    public String getCardNumber() throws JSONException {
        return getString(keys.cardNo);
    }

    public String getDayName() throws JSONException {
        return getString(keys.dayName);
    }

    public String getInstallmentMonthCount() throws JSONException {
        return getString(keys.installmentMonthCount);
    }

    public String getMerchantBusinessNumber() throws JSONException {
        return getString(keys.merchantBizNo);
    }

    /**
     * These eight getters pass literal keys instead of using the holder, so a misspelled key shows
     * up only when getString looks it up.
     */
    public String getMerchantAddress() throws JSONException { return getString("MEST_ADDR"); }
    public String getMerchantTel() throws JSONException { return getString("MEST_TEL_NO"); }
    public String getMerchantType() throws JSONException { return getString("CARD_TPBZ_NM"); }
    public String getSupplyAmount() throws JSONException { return getString("SUPL_AMT"); }
    public String getVatAmount() throws JSONException { return getString("VAT_AMT"); }
    public String getServiceCharge() throws JSONException { return getString("SVC_FEE"); }
    public String getCurrencyCode() throws JSONException { return getString("CURR_CD"); }
    public String getSubmitYn() throws JSONException { return getString("SBMT_YN"); }
}
