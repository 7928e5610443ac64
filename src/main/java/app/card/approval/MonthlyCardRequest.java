/*
 * Builds a request holding a card number and a year-month: the constructor starts an empty record
 * and the two setters store strings under CARD_NO and TX_YM.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class MonthlyCardRequest extends BizRecord {
	private MonthlyCardRequestKeys keys = new MonthlyCardRequestKeys();
	
	public MonthlyCardRequest() {
		super.create();
	}
	public void setCardNo(String value) {
		data.put(keys.cardNo, value);
	}
	public void setTxYm(String value) {
		data.put(keys.txYm, value);
	}
	private class MonthlyCardRequestKeys {
		private String cardNo = "CARD_NO";
		private String txYm = "TX_YM";
	}
}
