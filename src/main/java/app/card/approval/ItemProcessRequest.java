/*
 * Builds an item processing request from an item basic code and a processing user number. create()
 * runs in the constructor before either setter writes.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ItemProcessRequest extends BizRecord
{
	private Keys keys = new Keys();

	public ItemProcessRequest()
	{
		create();
	}

	public void setItemBasicCd(String value)
	{
    	data.put(keys.itemBasicCd, value);
	}

	public void setProcUserNo(String value)
	{
		data.put(keys.procUserNo, value);
	}

	private class Keys 
	{
		private String itemBasicCd = "ITEM_BASIC_CD";
		private String procUserNo = "PROC_USER_NO";
	}
}
