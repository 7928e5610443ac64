/*
 * Read-only summary of goods parsed from a raw value; the count, total amount and name are all
 * returned as strings.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class GoodsSummary extends BizRecord {

    private class GoodsSummaryKeys {
        private String count = "GDS_CNT";
        private String amount = "GDS_AMT";
        private String name = "GDS_NM";
    }

    private GoodsSummaryKeys keys = new GoodsSummaryKeys();

    public GoodsSummary(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 건수
     */
    public String getGoodsCount()  throws JSONException {
        // GDS_CNT and GDS_AMT come back as strings, so a count of 2 arrives as "2" and must be
        // parsed before any arithmetic.
        return getString(this.keys.count);
    }

    /**
     * 총 상품가격
     */
    public String getAmount()  throws JSONException {
        return getString(this.keys.amount);
    }

    /**
     * 상품명
     */
    public String getName() throws JSONException {
        return getString(this.keys.name);
    }
}
