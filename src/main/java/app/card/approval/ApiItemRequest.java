/*
 * Builds an outgoing record: the constructor calls the inherited create() before any setter can
 * run, and each setter puts one value into data under a fixed key written inline.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApiItemRequest extends BizRecord {
	public ApiItemRequest() {
		super.create();
	}

	public void setApiItemGb(String value) { data.put("API_ITEM_GB", value); }
	public void setCardCorpCode(String value) { data.put("CARD_CORP_CD", value); }
	public void setCardNo(String value) { data.put("CARD_NO", value); }
	public void setInquiryGb(String value) { data.put("INQ_GB", value); }
	public void setInquiryWord(String value) { data.put("INQ_WORD", value); }
}
