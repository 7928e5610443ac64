/*
 * Reads a parsed transaction-kind record and returns eight strings: a BK_GB value, group code and
 * name, kind code and name, memo, deduction flag and ERP code. Each is looked up through Keys
 * after the constructor parses the input.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class TransactionKindInfo extends BizRecord
{
	private Keys keys = new Keys(); 

	public TransactionKindInfo(Object baseJson) throws JSONException 
	{
		parse(baseJson);
	}

	/**
	 * Getter names use "Trans" and spelled-out words while the keys use TRAN_ abbreviations; for
	 * example, getTransGroupCode reads TRAN_GRP_CD.
	 */
	public String getTransKindBkGb() throws JSONException
	{
		return getString(keys.tranKindBkGb);
	}

	public String getTransGroupCode() throws JSONException
	{
		return getString(keys.tranGrpCd);
	}

	public String getTransGroupName() throws JSONException
	{
		return getString(keys.tranGrpNm);
	}

	public String getTransKindCode() throws JSONException
	{
		return getString(keys.tranKindCd);
	}

	public String getTransKindName() throws JSONException
	{
		return getString(keys.tranKindNm);
	}

	public String getMemo() throws JSONException
	{
		return getString(keys.memo);
	}

	/**
	 * getDeductYn reads DEDCT_YN, the same key CardTransactionDetail reads for its own deduction
	 * flag.
	 */
	public String getDeductYn() throws JSONException
	{
		return getString(keys.dedctYn);
	}

	/**
	 * getErpCode reads ERP_CD through the erpCd field.
	 */
	public String getErpCode() throws JSONException
	{
		return getString(keys.erpCd);
	}

	private class Keys 
	{
		private String tranKindBkGb = "TRAN_KIND_BK_GB";
		private String tranGrpCd = "TRAN_GRP_CD";
		private String tranGrpNm = "TRAN_GRP_NM";
		private String tranKindCd = "TRAN_KIND_CD";
		private String tranKindNm = "TRAN_KIND_NM";
		private String memo = "MEMO";
		private String dedctYn = "DEDCT_YN";
		private String erpCd = "ERP_CD";
	}
}
