/*
 * Read-only view of one advance-payment entry. The constructor hands the raw value to the
 * inherited parse. Each getter then reads one string field, using a key taken from the inner key
 * holder.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class AdvanceItem extends BizRecord {

    private class AdvanceItemKeys {
        private String advanceItem = "ADVN_ITEM";
        private String advanceItemName = "ADVN_ITEM_NM";
    }

    private AdvanceItemKeys keys = new AdvanceItemKeys();

    public AdvanceItem(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 가지급 항목 코드
     */
    public String getAdvanceItem()  throws JSONException {
        return getString(this.keys.advanceItem);
    }

    /**
     * 가지급 항목 명
     */
    public String getAdvanceItemName()  throws JSONException {
        return getString(this.keys.advanceItemName);
    }
}
