/*
 * Read-only view of one entry in the management item 5 list. The constructor parses the JSON, and
 * each getter returns one string by its MGMT5_ key. MGMT5_LIST_NO matches
 * BudgetRequestDetail.getMgmt5ListNo.
 */
package app.card.approval;

import org.json.JSONException;

public class Mgmt5BookList extends app.common.data.json.record.BizRecord {
    public Mgmt5BookList(Object json) throws JSONException {
        super.parse(json);
    }

    public String getMgmt5BkGb() throws JSONException {
        return getString(keys.mgmt5BkGb);
    }

    public String getMgmt5ListNm() throws JSONException {
        return getString(keys.mgmt5ListNm);
    }

    public String getMgmt5ListNo() throws JSONException {
        return getString(keys.mgmt5ListNo);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt5BkGb="MGMT5_BK_GB";
        private String mgmt5ListNo="MGMT5_LIST_NO";
        private String mgmt5ListNm="MGMT5_LIST_NM";
    }
}
