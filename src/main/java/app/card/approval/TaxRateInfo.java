/*
 * Read-only view of tax settings: a use flag and two rates. Each comes back as the string stored
 * under its key, so callers turn the rates into numbers themselves and handle any parse failure.
 */
package app.card.approval;

import org.json.JSONException;

public class TaxRateInfo extends app.common.data.json.record.BizRecord {
    public TaxRateInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getTaxUseYn() throws JSONException {
        return getString(keys.taxUseYn);
    }

    public String getBizTaxRate() throws JSONException {
        return getString(keys.bizTaxRate);
    }

    public String getEtcTaxRate() throws JSONException {
        return getString(keys.etcTaxRate);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String taxUseYn="TAX_USE_YN";
        private String bizTaxRate="BIZ_TAX_RATE";
        private String etcTaxRate="ETC_TAX_RATE";
    }
}
