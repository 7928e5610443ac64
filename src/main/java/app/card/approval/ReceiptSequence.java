/*
 * Parses a response and returns its RCPT_SEQNO value as a string through a single getter, with the
 * key kept in a one-field inner holder.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ReceiptSequence extends BizRecord {

    private class ReceiptSequenceKeys {
        private String receiptSequenceNo = "RCPT_SEQNO";
    }

    private ReceiptSequenceKeys keys = new ReceiptSequenceKeys();

    public ReceiptSequence(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * RCPT_SEQNO
     */
    public String getReceiptSequenceNo() throws JSONException {
        return getString(this.keys.receiptSequenceNo);
    }
}
