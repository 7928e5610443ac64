/*
 * Outgoing request carrying one inquiry date. The constructor calls create, and setInquiryDate
 * puts the string under INQ_DT without checking its date format.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class InquiryDateRequest extends BizRecord {

    private class InquiryDateRequestKeys
    {
        private String inquiryDate ="INQ_DT"; // 조회일자
    }

    private InquiryDateRequestKeys keys = new InquiryDateRequestKeys();

    public InquiryDateRequest(){
        create();
    }

    public void setInquiryDate(String inquiryDate) {
        data.put(keys.inquiryDate, inquiryDate);
    }
}
