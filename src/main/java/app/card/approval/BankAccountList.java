/*
 * Parses a response and exposes its BP_BANK_REC value as a BankAccount, built anew on every call
 * to the getter.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class BankAccountList extends BizRecord {

    public BankAccountList(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * BP_BANK_REC
     */
    public BankAccount getBpBankRecord() throws JSONException {
        return new BankAccount(getObject("BP_BANK_REC"));
    }
}
