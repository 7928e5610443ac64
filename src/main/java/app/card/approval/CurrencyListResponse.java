package app.card.approval;

import common.core.api.data.record.BizRecord;
import org.json.JSONException;

public class CurrencyListResponse extends BizRecord {

    public CurrencyListResponse(Object response) throws JSONException {
        initFrom(response);
    }

    /**
     * CURR_REC is wrapped as one CurrencyDetail object, and nothing here walks its entries.
     */
    public CurrencyDetail getCurrencyRecord() throws JSONException {
        return new CurrencyDetail(getRecord("CURR_REC"));
    }

}
