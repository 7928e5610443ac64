/*
 * Reads a receipt image URL from a response as a string under RCPT_IMG_URL. TaxInvoiceRequest
 * writes that same key through setRcptImgUrl.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptImageResponse extends BizRecord {

    private Keys keys = new Keys();

    public ReceiptImageResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getReceiptImageUrl() throws JSONException {
        return getString(keys.receiptImageUrl);
    }


    private class Keys {

        private String receiptImageUrl = "RCPT_IMG_URL";

    }

}
