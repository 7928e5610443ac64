/*
 * Read-only view of a user's ERP mapping. It holds the business number and the employee,
 * department, budget department, business and transaction kind codes, plus a processing user code,
 * an additional code and three transaction item codes. Each getter returns the raw text under one
 * fixed key, and nothing here converts or checks the codes.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ErpUserInfo extends BizRecord {
	
	private ErpUserInfoKeys keys = new ErpUserInfoKeys();
	
	
	public ErpUserInfo(Object obj) throws JSONException{
		// Any JSONException from parse propagates, so no partly parsed record is returned.
		super.parse(obj);
	}

	// 사업자번호
	public String getBizNo() throws JSONException {
		return getString(keys.bizNo);
	}
	
	// ERP추가 코드
	public String getErpAddnCd() throws JSONException {
		return getString(keys.erpAddnCd);
	}
	
	// ERP예산부서코드
	public String getErpBgtDeptCd() throws JSONException {
		return getString(keys.erpBgtDeptCd);
	}
	
	// ERP업무구분코드
	public String getErpBsnsDsncCd() throws JSONException {
		return getString(keys.erpBsnsDsncCd);
	}
	
	// ERP부서코드
	public String getErpDeptCd() throws JSONException {
		return getString(keys.erpDeptCd);
	}
	
	// ERP담당자코드
	public String getErpEmplCd() throws JSONException {
		// getErpEmplCd and getUserErpEmplCd read different keys, so the two employee codes can
		// differ within the same record.
		return getString(keys.erpEmplCd);
	}
	
	// ERP전표 거래코드
	public String getErpTranKindCd() throws JSONException {
		return getString(keys.erpTranKindCd);
	}
	
	// 처리자 ERP코드
	public String getProcUserErpcd() throws JSONException {
		return getString(keys.procUserErpcd);
	}

	// 거래항목 ERP코드
	public String getTrcdItemErpcd01() throws JSONException {
		// Each of the three numbered item codes, 01 to 03, is read from its own key.
		return getString(keys.trcdItemErpcd01);
	}
	
	// 거래항목 ERP코드
	public String getTrcdItemErpcd02() throws JSONException {
		return getString(keys.trcdItemErpcd02);
	}
	
	// 거래항목 ERP코드
	public String getTrcdItemErpcd03() throws JSONException {
		return getString(keys.trcdItemErpcd03);
	}
	
	// 사용자 ERP담당자 코드
	public String getUserErpEmplCd() throws JSONException {
		return getString(keys.userErpEmplCd);
	}
	
	private class ErpUserInfoKeys {
		/**
		 * Keys matched by the getters above, one per getter.
		 */
		private String bizNo = "BIZ_NO";
		private String erpEmplCd = "ERP_EMPL_CD";
		private String erpDeptCd = "ERP_DEPT_CD";
		private String erpBgtDeptCd = "ERP_BGT_DEPT_CD";
		private String erpBsnsDsncCd = "ERP_BSNS_DSNC_CD";
		private String userErpEmplCd = "USER_ERP_EMPL_CD";
		private String erpTranKindCd = "ERP_TRAN_KIND_CD";
		private String trcdItemErpcd01 = "TRCD_ITEM_ERPCD_01";
		private String procUserErpcd = "PROC_USER_ERPCD";
		private String erpAddnCd = "ERP_ADDN_CD";
		private String trcdItemErpcd02 = "TRCD_ITEM_ERPCD_02";
		private String trcdItemErpcd03 = "TRCD_ITEM_ERPCD_03";
	}
	

}
