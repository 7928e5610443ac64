/*
 * Read-only view of one currency entry. The constructor parses its argument, and the three getters
 * return the number, code and memo as strings by key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class CurrencyRecord extends BizRecord {

    /**
     * Key names for the three getters; each getter passes exactly one of these strings to
     * getString.
     */
    private class CurrencyRecordKeys
    {
        private String currencyNo = "CURR_NO"; // 통화순번
        private String currencyCode = "CURR_CD"; // 통화코드
        private String memo = "MEMO"; // 설명
    }

    private CurrencyRecordKeys keys = new CurrencyRecordKeys();

    public CurrencyRecord(Object currencyRecord) throws JSONException {
        parse(currencyRecord);
    }

    public String getCurrencyCode() throws JSONException {
        return getString(keys.currencyCode);
    }

    public String getCurrencyNumber() throws JSONException {
        return getString(keys.currencyNo);
    }

    public String getMemo() throws JSONException {
        return getString(keys.memo);
    }

}
