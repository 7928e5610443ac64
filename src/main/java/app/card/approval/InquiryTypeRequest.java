/*
 * Builds a one-field request: the constructor calls create() and setInquiryGb writes its argument
 * under INQ_GB.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class InquiryTypeRequest extends BizRecord {
	private InquiryTypeFields fields = new InquiryTypeFields();

	public InquiryTypeRequest() {
		super.create();
	}

	public void setInquiryGb(String value) { data.put(fields.inquiryGb, value); }

	private class InquiryTypeFields {
		private String inquiryGb = "INQ_GB";
	}
}
