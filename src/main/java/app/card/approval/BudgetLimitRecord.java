/*
 * Parses its data on construction and returns two string values, each read by getString under a
 * fixed key written inline in its getter.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class BudgetLimitRecord extends BizRecord {

	public BudgetLimitRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getBudgetLimitAmount() throws JSONException { return getString("BGT_LMT_AMT"); }
	public String getDispYn() throws JSONException { return getString("DISP_YN"); }
}
