package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

/**
 * Field names are literals here, not a key class. The constructor argument is handed whole to
 * parse.
 */
public class ApiItemInfo extends BizRecord {


    public ApiItemInfo(Object itemNumber) throws JSONException {
        parse(itemNumber);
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
