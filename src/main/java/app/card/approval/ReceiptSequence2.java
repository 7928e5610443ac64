package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Read-only wrapper exposing only RCPT_SEQNO. The constructor passes its argument straight to
 * parse.
 */
public class ReceiptSequence2 extends BizRecord {

    private class ReceiptSequenceKeys
    {
        private String receiptSeqNo = "RCPT_SEQNO"; // 영수증순번
    }

    private ReceiptSequenceKeys keys = new ReceiptSequenceKeys();

    public ReceiptSequence2(Object reqceptSequence2) throws JSONException {
         parse(reqceptSequence2);
    }

    public String getReceiptSequenceNumber() throws JSONException {
        return getString(keys.receiptSeqNo);
    }
}
