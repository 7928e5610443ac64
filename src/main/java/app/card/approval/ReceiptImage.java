/*
 * Parses one receipt image entry and exposes its RCPT_IMG_URL value. The string is returned as
 * stored, with no check that it is a well-formed URL.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptImage extends BizRecord {
    private class ReceiptImageKeys
    {
        private String receiptImageUrl = "RCPT_IMG_URL"; // 영수증 이미지 URL
    }

    private ReceiptImageKeys keys = new ReceiptImageKeys();

    public ReceiptImage(Object receiptImage) throws JSONException {
        parse(receiptImage);
    }

    public String getReceiptImageUrl() throws JSONException {
        return getString(keys.receiptImageUrl);
    }

}
