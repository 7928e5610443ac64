/*
 * Wraps a parsed response and exposes its CURR_REC entry, which getObject fetches and a new
 * CurrencyDetail wraps on each call.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class CurrencyListResponse extends BizRecord {

    public CurrencyListResponse(Object response) throws JSONException {
        parse(response);
    }

    public CurrencyDetail getCurrencyRecord() throws JSONException {
        return new CurrencyDetail(getObject("CURR_REC"));
    }

}
