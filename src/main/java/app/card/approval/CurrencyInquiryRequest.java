/*
 * Outgoing request record: create prepares data, and the two setters put the currency code and
 * inquiry type under the literal keys CURR_CD and INQ_GB.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CurrencyInquiryRequest extends BizRecord {

    public CurrencyInquiryRequest(){

        create();
    }


    public void setCurrencyCode(String currencyCode) {
        data.put("CURR_CD", currencyCode);

    }

    public void setInquiryType(String inquiryType) {
        data.put("INQ_GB", inquiryType);
    }



}
