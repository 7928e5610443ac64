/*
 * Parses item data and exposes seven strings by key; ItemRecord builds one of these from the
 * object under ITEM_REC.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ItemDetail extends BizRecord {
	private ItemDetailFields fields = new ItemDetailFields();

	public ItemDetail(Object data) throws JSONException {
		super.parse(data);
	}

	public String getErpCode() throws JSONException { return getString(fields.erpCode); }
	/**
	 * HIGH_ITEM_NO is returned as stored; no lookup of that item happens here.
	 */
	public String getHighItemNo() throws JSONException { return getString(fields.highItemNo); }
	public String getItemName() throws JSONException { return getString(fields.itemName); }
	public String getItemNo() throws JSONException { return getString(fields.itemNo); }
	public String getItemNoBkGb() throws JSONException { return getString(fields.itemNoBkGb); }
	/**
	 * LOW_ITEM_YN comes back as the raw string; no conversion to a boolean happens here.
	 */
	public String getLowItemYn() throws JSONException { return getString(fields.lowItemYn); }
	public String getMemo() throws JSONException { return getString(fields.memo); }

	private class ItemDetailFields {
		private String itemNoBkGb = "ITEM_NO_BK_GB";
		private String itemNo = "ITEM_NO";
		private String itemName = "ITEM_NM";
		private String erpCode = "ERP_CD";
		private String memo = "MEMO";
		private String lowItemYn = "LOW_ITEM_YN";
		private String highItemNo = "HIGH_ITEM_NO";
	}
}
