package app.card.approval;

import app.base.data.json.record.BizRecord;

/**
 * Inline-keyed request. CURR_CD, CURR_NO, TX_DT and TX_TM match the keys in
 * TransactionDetailRequest.
 */
public class CurrencyTxRequest extends BizRecord {
	public CurrencyTxRequest() {
		super.create();
	}

	public void setCurrCode(String value) { json.put("CURR_CD", value); }
	public void setCurrNo(String value) { json.put("CURR_NO", value); }
	public void setTxDate(String value) { json.put("TX_DT", value); }
	public void setTxTime(String value) { json.put("TX_TM", value); }
}
