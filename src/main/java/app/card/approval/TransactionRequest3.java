/*
 * Builds a request holding four strings under keys written inline; the constructor calls create()
 * before any setter can run.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class TransactionRequest3 extends BizRecord {

	public TransactionRequest3() {
		super.create();
	}

	public void setApprovalDate(String value) { data.put("APV_DT", value); }
	public void setBudgetDivisionNo(String value) { data.put("BGT_DVSN_NO", value); }
	public void setTranKindCode(String value) { data.put("TRAN_KIND_CD", value); }
	public void setTxDateTime(String value) { data.put("TX_DTM", value); }
}
