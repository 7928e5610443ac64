/*
 * Read-only view of one entry in the management item 6 list. The constructor parses the JSON, and
 * each getter returns one string by its MGMT6_ key. MGMT6_LIST_NO matches
 * BudgetRequestDetail.getMgmt6ListNo.
 */
package app.card.approval;

import org.json.JSONException;

public class Mgmt6BookList extends app.common.data.json.record.BizRecord {
    public Mgmt6BookList(Object json) throws JSONException {
        super.parse(json);
    }

    public String getMgmt6BkGb() throws JSONException {
        return getString(keys.mgmt6BkGb);
    }

    public String getMgmt6ListNm() throws JSONException {
        return getString(keys.mgmt6ListNm);
    }

    public String getMgmt6ListNo() throws JSONException {
        return getString(keys.mgmt6ListNo);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt6BkGb="MGMT6_BK_GB";
        private String mgmt6ListNo="MGMT6_LIST_NO";
        private String mgmt6ListNm="MGMT6_LIST_NM";
    }
}
