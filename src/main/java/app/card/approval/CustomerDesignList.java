/*
 * Parses a response and exposes its CUST_DSGN_REC value through one getter, which wraps the nested
 * object in a new CustomerInfo2 each time it is called.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class CustomerDesignList extends BizRecord {

    private class CustomerDesignListKeys {
        private String customerDesignRecord = "CUST_DSGN_REC";
    }

    private CustomerDesignListKeys keys = new CustomerDesignListKeys();

    public CustomerDesignList(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * CUST_DSGN_REC
     */
    public CustomerInfo2 getCustomerDesignRecord() throws JSONException {
        return new CustomerInfo2(getObject(this.keys.customerDesignRecord));
    }
}
