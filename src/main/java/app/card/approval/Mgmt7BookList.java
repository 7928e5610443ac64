/*
 * Read-only view of one entry in the management item 7 list. The constructor parses the JSON, and
 * each getter returns one string by its MGMT7_ key. MGMT7_LIST_NO matches
 * BudgetRequestDetail.getMgmt7ListNo.
 */
package app.card.approval;

import org.json.JSONException;

public class Mgmt7BookList extends app.common.data.json.record.BizRecord {
    public Mgmt7BookList(Object json) throws JSONException {
        super.parse(json);
    }

    public String getMgmt7BkGb() throws JSONException {
        return getString(keys.mgmt7BkGb);
    }

    public String getMgmt7ListNm() throws JSONException {
        return getString(keys.mgmt7ListNm);
    }

    public String getMgmt7ListNo() throws JSONException {
        return getString(keys.mgmt7ListNo);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt7BkGb="MGMT7_BK_GB";
        private String mgmt7ListNo="MGMT7_LIST_NO";
        private String mgmt7ListNm="MGMT7_LIST_NM";
    }
}
