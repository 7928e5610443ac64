/*
 * Builds an inquiry request from four setters. Each setter writes its string argument unchanged
 * under a fixed key, and dates are passed in whatever text form the caller chooses.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class InquiryRequest extends BizRecord {
    //INQ_GB, START_DT, END_DT, INQ_WORD

    public InquiryRequest() {
        super.create();
    }

    public void setInquiryType(String type) {
        data.put("INQ_GB", type);
    }

    public void setEndDate(String endDate) {
        data.put("END_DT", endDate);
    }

    public void setStartDate(String startDate) {
        data.put("START_DT", startDate);
    }

    public void setInquiryWord(String word) {
        data.put("INQ_WORD", word);
    }

}
