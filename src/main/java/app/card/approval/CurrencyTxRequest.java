/*
 * Builds a request holding currency and transaction date and time values; create() runs in the
 * constructor and each setter puts its argument under a fixed inline key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CurrencyTxRequest extends BizRecord {
	public CurrencyTxRequest() {
		super.create();
	}

	public void setCurrCode(String value) { data.put("CURR_CD", value); }
	public void setCurrNo(String value) { data.put("CURR_NO", value); }
	public void setTxDate(String value) { data.put("TX_DT", value); }
	public void setTxTime(String value) { data.put("TX_TM", value); }
}
