/*
 * Parses employee data on construction and reads the employee number and name as strings by key.
 * Both getters use the inner holder, which is created before parse runs.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class EmployeeRecord extends BizRecord {
	private EmployeeFields fields = new EmployeeFields();

	public EmployeeRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getEmployeeName() throws JSONException { return getString(fields.employeeName); }
	public String getEmployeeNo() throws JSONException { return getString(fields.employeeNo); }

	private class EmployeeFields {
		private String employeeNo = "BP_EMPL_NO";
		private String employeeName = "BP_EMPL_NM";
	}
}
