package app.card.approval;

import base.data.api.common.record.BizRecord;
import org.json.JSONException;

/**
 * BGT_DVSN_NM matches the key ReceiptDetailResponse reads. BGT_DVSN_NO here is a different key
 * from its BGT_DVSN_CD.
 */
public class BudgetDivisionResponse extends BizRecord {

    private Keys keys = new Keys();

    public BudgetDivisionResponse(Object rec) throws JSONException {
        super.load(rec);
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

}
