/*
 * Parses a total-amount response. getTotalAmount returns TOT_AMT as a string, and
 * getUseReportRecord wraps the nested USE_RPT_REC entry in a new TransactionSummary on each call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class TotalAmountResponse extends BizRecord {

    private class TotalAmountResponseKeys
    {
        private String totalAmount ="TOT_AMT"; // 총금액
        private String useReportRec ="USE_RPT_REC"; // 사용내역 레코드
    }

    private TotalAmountResponseKeys keys = new TotalAmountResponseKeys();

    public TotalAmountResponse(Object response) throws JSONException {
        parse(response);
    }

    public String getTotalAmount() throws JSONException {
        return getString(keys.totalAmount);
    }

    /**
     * Any JSONException from getObject or from the TransactionSummary constructor reaches the
     * caller.
     */
    public TransactionSummary getUseReportRecord() throws JSONException {
        return new TransactionSummary(getObject(keys.useReportRec));
    }

}
