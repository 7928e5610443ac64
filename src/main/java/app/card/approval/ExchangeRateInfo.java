/*
 * Parses an exchange-rate entry and returns its conversion code and rate as raw strings under
 * literal keys; the rate is not turned into a number here.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ExchangeRateInfo extends BizRecord {

    public ExchangeRateInfo(Object exchangeRateInfo) throws JSONException {
        parse(exchangeRateInfo);
    }

    public String getConversionCode() throws JSONException {
        return getString("CVT_CD");
    }

    public String getFxRate() throws JSONException {
        return getString("FX_RATE");
    }

}
