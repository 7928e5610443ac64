package app.card.approval;

import common.core.api.data.record.BizRecord;
import org.json.JSONException;

/**
 * Field names are literals here, not a key class. The constructor argument is handed whole to
 * initFrom.
 */
public class ApiItemInfo extends BizRecord {


    public ApiItemInfo(Object itemNumber) throws JSONException {
        initFrom(itemNumber);
    }

    public String getApiItem() throws JSONException {
        return getString("API_ITEM");
    }

    public String getApiItemName() throws JSONException {
        return getString("API_ITEM_NM");
    }

    public String getApiMemo() throws JSONException {
        return getString("API_MEMO");
    }

}
