/*
 * Read-only view of one customer entry. The constructor parses the raw value, and four getters
 * return the customer and manager numbers and names as strings.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CustomerInfo extends BizRecord {

    /**
     * Number and name keys come in pairs, BP_CUST_NO with BP_CUST_NM and BP_MAGR_NO with
     * BP_MAGR_NM; the getters return each value as stored and never link the pairs.
     */
    private class CustomerInfoKeys {
        private String bpCustomerNumber = "BP_CUST_NO";
        private String bpManagerNumber = "BP_MAGR_NO";
        private String bpCustomerName = "BP_CUST_NM";
        private String bpManagerName = "BP_MAGR_NM";
    }

    private CustomerInfoKeys keys = new CustomerInfoKeys();

    public CustomerInfo(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 거래처번호
     */
    public String getBpCustomerNumber()  throws JSONException {
        return getString(this.keys.bpCustomerNumber);
    }

    /**
     * 담당자번호
     */
    public String getBpManagerNumber()  throws JSONException {
        return getString(this.keys.bpManagerNumber);
    }

    /**
     * 거래처명
     */
    public String getBpCustomerName()  throws JSONException {
        return getString(this.keys.bpCustomerName);
    }

    /**
     * 담당자명
     */
    public String getBpManagerName()  throws JSONException {
        return getString(this.keys.bpManagerName);
    }
}
