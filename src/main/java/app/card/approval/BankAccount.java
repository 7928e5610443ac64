/*
 * Read-only bank entry parsed from a raw value; its two getters read BANK_CD and BANK_NM as
 * literal keys, with no key-holder class.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class BankAccount extends BizRecord {

    public BankAccount(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * BANK_CD
     */
    public String getBankCode() throws JSONException {
        return getString("BANK_CD");
    }

    /**
     * BANK_NM
     */
    public String getBankName() throws JSONException {
        return getString("BANK_NM");
    }
}
