/*
 * Extends TransactionDetail and reads one more key, wrapping the nested TRAN_KIND_REC object in a
 * new TransactionKindInfo each time it is asked for.
 */
package app.card.approval;

import org.json.JSONException;

public class TransactionRecordHolder extends TransactionDetail {
	private TransactionRecordHolderKeys keys2 = new TransactionRecordHolderKeys();
	
	public TransactionRecordHolder(Object o) throws JSONException {
		// keys2 is assigned only after super(o) returns, so code running inside
		// TransactionDetail's constructor cannot use it.
		super(o);
	}
	public TransactionKindInfo getTransactionRecords() throws JSONException {
		return new TransactionKindInfo(getObject(keys2.tranKindRec));
	}
	private class TransactionRecordHolderKeys {
		private String tranKindRec = "TRAN_KIND_REC";
	}
}
