/*
 * Reads an employee record's number and name from a parsed response, each under one fixed key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class EmployeeInfo extends BizRecord {
	private EmployeeInfoKeys keys = new EmployeeInfoKeys();

	public EmployeeInfo(Object obj) throws JSONException{
		// Parsing happens once, here; the getters then read the stored values without converting
		// them.
		super.parse(obj);
	}
	
	public String getBpEmplNm() throws JSONException {
		return getString(keys.bpEmplNm);
	}

	public String getBpEmplNo() throws JSONException {
		return getString(keys.bpEmplNo);
	}
	

	//-----------------------------------------------
	// Key
	//-----------------------------------------------
	
	private class EmployeeInfoKeys {
		// 영업사 담당자 사번
		private String bpEmplNo = "BP_EMPL_NO";
		// 영업사 담당자 이름
		private String bpEmplNm = "BP_EMPL_NM";
	}


}
