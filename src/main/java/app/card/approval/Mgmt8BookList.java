/*
 * Read-only view of one entry in the management item 8 list. The constructor parses the JSON, and
 * each getter returns one string by its MGMT8_ key. MGMT8_LIST_NO matches
 * BudgetRequestDetail.getMgmt8ListNo.
 */
package app.card.approval;

import org.json.JSONException;

public class Mgmt8BookList extends app.common.data.json.record.BizRecord {
    public Mgmt8BookList(Object json) throws JSONException {
        super.parse(json);
    }

    public String getMgmt8BkGb() throws JSONException {
        return getString(keys.mgmt8BkGb);
    }

    public String getMgmt8ListNm() throws JSONException {
        return getString(keys.mgmt8ListNm);
    }

    public String getMgmt8ListNo() throws JSONException {
        return getString(keys.mgmt8ListNo);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt8BkGb="MGMT8_BK_GB";
        private String mgmt8ListNo="MGMT8_LIST_NO";
        private String mgmt8ListNm="MGMT8_LIST_NM";
    }
}
