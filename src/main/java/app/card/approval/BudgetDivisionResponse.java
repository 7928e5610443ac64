/*
 * Exposes one budget-division entry from a response as strings. Number, name, ERP code and a BK_GB
 * value are read through keys in the private Keys holder. A parent number, a use flag and a level
 * are read through inline literal keys.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class BudgetDivisionResponse extends BizRecord {

    /**
     * Keys holds only four of this class's key names. The UPR_BGT_DVSN_NO, USE_YN and BGT_DVSN_LVL
     * names are written inline in their getters instead, so both places must be checked when a key
     * changes.
     */
    private Keys keys = new Keys();

    public BudgetDivisionResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getBgtDvsnBkGb() throws JSONException {
        return getString(keys.bgtDvsnBkGb);
    }

    public String getBgtDvsnNm() throws JSONException {
        return getString(keys.bgtDvsnNm);
    }

    public String getBgtDvsnNo() throws JSONException {
        return getString(keys.bgtDvsnNo);
    }

    public String getBgtErpCd() throws JSONException {
        return getString(keys.bgtErpCd);
    }


    private class Keys {

        private String bgtDvsnBkGb = "BGT_DVSN_BK_GB";
        private String bgtDvsnNo = "BGT_DVSN_NO";
        private String bgtDvsnNm = "BGT_DVSN_NM";
        private String bgtErpCd = "BGT_ERP_CD";

    }

    // Read/written by ReceiptDetailActivity.
    public String getParentCode() throws JSONException { return getString("UPR_BGT_DVSN_NO"); }
    /**
     * The USE_YN value comes back as the raw string. This class applies no default and no
     * interpretation to it.
     */
    public String getUseYn() throws JSONException { return getString("USE_YN"); }
    /**
     * The level is returned as a string, so a caller that compares or sorts levels numerically has
     * to parse it first.
     */
    public String getLevel() throws JSONException { return getString("BGT_DVSN_LVL"); }
}
