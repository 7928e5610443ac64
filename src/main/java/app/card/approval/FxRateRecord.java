/*
 * Parses its data and offers the FX_RATE_INPUT_YN value as a string plus the nested object under
 * REC, wrapped as a CurrencyRecord.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class FxRateRecord extends BizRecord {
	private FxRateFields fields = new FxRateFields();

	public FxRateRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getFxRateInputYn() throws JSONException { return getString(fields.fxRateInputYn); }
	/**
	 * Each call builds and parses a new CurrencyRecord from the current REC object.
	 */
	public CurrencyRecord getReceiptRecord() throws JSONException { return new CurrencyRecord(getObject(fields.receiptRecord)); }

	private class FxRateFields {
		private String receiptRecord = "REC";
		private String fxRateInputYn = "FX_RATE_INPUT_YN";
	}
}
