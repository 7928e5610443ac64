/*
 * Reads one parsed research item record: the constructor runs the inherited parse, and the two
 * getters return RSCH_ITEM and RSCH_ITEM_NM.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ResearchItemDetail extends BizRecord {
	private ResearchItemDetailKeys keys = new ResearchItemDetailKeys();
	
	public ResearchItemDetail(Object o) throws JSONException {
		super.parse(o);
	}
	public String getRschItem() throws JSONException {
		return getString(keys.rschItem);
	}
	public String getRschItemNm() throws JSONException {
		return getString(keys.rschItemNm);
	}
	private class ResearchItemDetailKeys {
		private String rschItem = "RSCH_ITEM";
		private String rschItemNm = "RSCH_ITEM_NM";
	}
}
