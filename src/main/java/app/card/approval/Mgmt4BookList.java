/*
 * Read-only view of one entry in the management item 4 list. The constructor parses the JSON, and
 * each getter returns one string by its MGMT4_ key. The list-number key matches
 * BudgetRequestDetail.getMgmt4ListNo.
 */
package app.card.approval;

import org.json.JSONException;

public class Mgmt4BookList extends app.common.data.json.record.BizRecord {
    public Mgmt4BookList(Object json) throws JSONException {
        super.parse(json);
    }

    public String getMgmt4BkGb() throws JSONException {
        return getString(keys.mgmt4BkGb);
    }

    public String getMgmt4ListNm() throws JSONException {
        return getString(keys.mgmt4ListNm);
    }

    public String getMgmt4ListNo() throws JSONException {
        return getString(keys.mgmt4ListNo);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt4BkGb="MGMT4_BK_GB";
        private String mgmt4ListNo="MGMT4_LIST_NO";
        private String mgmt4ListNm="MGMT4_LIST_NM";
    }
}
