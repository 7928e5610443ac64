/*
 * Wraps one business-trip item from a response and exposes its BIZTRP_ITEM code and display name
 * as strings. ReceiptDetailResponse builds one from its BIZTRP_INFO field.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class BusinessTripItemResponse extends BizRecord {

    private Keys keys = new Keys();

    public BusinessTripItemResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getBiztrpItem() throws JSONException {
        return getString(keys.biztrpItem);
    }

    public String getBiztrpItemNm() throws JSONException {
        return getString(keys.biztrpItemNm);
    }

    private class Keys {

        private String biztrpItem = "BIZTRP_ITEM";
        private String biztrpItemNm = "BIZTRP_ITEM_NM";

    }

}
