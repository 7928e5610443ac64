/*
 * Read-only view of one business-partner customer record, reached through
 * BpCustQuery.getBpCustRec. The constructor parses the given JSON. Each getter looks up one string
 * through the inherited getString with a key held in the private Keys instance, so renaming a
 * server key touches only the matching Keys field.
 */
package app.card.approval;

import org.json.JSONException;

public class BpCustInfo extends app.common.data.json.record.BizRecord {
    public BpCustInfo(Object json) throws JSONException {
        super.parse(json);
    }
    
    public String getBpCustNo() throws JSONException {
        return getString(keys.bpCustNo);
    }

    public String getBpMagrNo() throws JSONException {
        return getString(keys.bpMagrNo);
    }
    
    public String getBpCustNm() throws JSONException {
        return getString(keys.bpCustNm);
    }
    
    public String getBpMagrNm() throws JSONException {
        return getString(keys.bpMagrNm);
    }
    
    public String getClphNo() throws JSONException {
        return getString(keys.clphNo);
    }
    
    public String getBpMemo() throws JSONException {
        return getString(keys.bpMemo);
    }
    
    public String getBpCustCd() throws JSONException {
        return getString(keys.bpCustCd);
    }
    
    /**
     * BP_ERP_CD is the same key that BpDivisionInfo.getBpErpCd reads.
     */
    public String getBpErpCd() throws JSONException {
        return getString(keys.bpErpCd);
    }
    
    public String getBpMagrErpCd() throws JSONException {
        return getString(keys.bpMagrErpCd);
    }
    
    /**
     * Keys is a non-static inner class, so every BpCustInfo carries its own holder of these
     * constant strings, built before parse runs.
     */
    private Keys keys = new Keys();
    private class Keys {
        private String bpCustNo="BP_CUST_NO";
        private String bpMagrNo="BP_MAGR_NO";
        private String bpCustNm="BP_CUST_NM";
        private String bpMagrNm="BP_MAGR_NM";
        private String clphNo="CLPH_NO";
        private String bpMemo="BP_MEMO";
        private String bpCustCd="BP_CUST_CD";
        private String bpErpCd="BP_ERP_CD";
        private String bpMagrErpCd="BP_MAGR_ERP_CD";
    }
}
