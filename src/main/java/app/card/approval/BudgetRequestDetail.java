/*
 * Read-only view of one detail record, parsed once in the constructor and then read field by
 * field. Plain values come back as strings from the inherited getString. For a nested record,
 * getObject's result goes into a new wrapper object on each call, so a caller needing the same
 * nested record several times can keep the returned wrapper. Key names sit in the private Keys
 * holder, except for the three fields at the end, which pass literals.
 */
package app.card.approval;

import org.json.JSONException;

public class BudgetRequestDetail extends app.common.data.json.record.BizRecord {
    public BudgetRequestDetail(Object json) throws JSONException {
        super.parse(json);
    }

    /**
     * Management items 1 to 8 share one pattern: a code under MGMTn, its name under MGMTn_NM and a
     * list number under MGMTn_LIST_NO. Adding a ninth item needs three getters and three Keys
     * fields.
     */
    public String getMgmt1() throws JSONException {
        return getString(keys.mgmt1);
    }
    
    public String getMgmt1Nm() throws JSONException {
        return getString(keys.mgmt1Nm);
    }

    public String getMgmt1ListNo() throws JSONException {
        return getString(keys.mgmt1ListNo);
    }
    
    public String getMgmt2() throws JSONException {
        return getString(keys.mgmt2);
    }
    
    public String getMgmt2Nm() throws JSONException {
        return getString(keys.mgmt2Nm);
    }

    public String getMgmt2ListNo() throws JSONException {
        return getString(keys.mgmt2ListNo);
    }
    
    public String getMgmt3() throws JSONException {
        return getString(keys.mgmt3);
    }
    
    public String getMgmt3Nm() throws JSONException {
        return getString(keys.mgmt3Nm);
    }

    public String getMgmt3ListNo() throws JSONException {
        return getString(keys.mgmt3ListNo);
    }
    
    public String getMgmt4() throws JSONException {
        return getString(keys.mgmt4);
    }
    
    public String getMgmt4Nm() throws JSONException {
        return getString(keys.mgmt4Nm);
    }
    
    /**
     * For items 4 to 8 the LIST_NO key is the same one MgmtnBookList reads, for example
     * MGMT4_LIST_NO both here and in Mgmt4BookList.
     */
    public String getMgmt4ListNo() throws JSONException {
        return getString(keys.mgmt4ListNo);
    }
    
    public String getMgmt5() throws JSONException {
        return getString(keys.mgmt5);
    }
    
    public String getMgmt5Nm() throws JSONException {
        return getString(keys.mgmt5Nm);
    }
    
    public String getMgmt5ListNo() throws JSONException {
        return getString(keys.mgmt5ListNo);
    }
    
    public String getMgmt6() throws JSONException {
        return getString(keys.mgmt6);
    }
    
    public String getMgmt6Nm() throws JSONException {
        return getString(keys.mgmt6Nm);
    }
    
    public String getMgmt6ListNo() throws JSONException {
        return getString(keys.mgmt6ListNo);
    }
    
    public String getMgmt7() throws JSONException {
        return getString(keys.mgmt7);
    }
    
    public String getMgmt7Nm() throws JSONException {
        return getString(keys.mgmt7Nm);
    }
    
    public String getMgmt7ListNo() throws JSONException {
        return getString(keys.mgmt7ListNo);
    }
    
    public String getMgmt8() throws JSONException {
        return getString(keys.mgmt8);
    }
    
    public String getMgmt8Nm() throws JSONException {
        return getString(keys.mgmt8Nm);
    }
    
    public String getMgmt8ListNo() throws JSONException {
        return getString(keys.mgmt8ListNo);
    }
    
    /**
     * Code and name come as a pair, under BSNS_DSNC_CD and BSNS_DSNC_NM. ADDN and BGT_DVSN below
     * are paired the same way.
     */
    public String getBsnsDsncCd() throws JSONException {
        return getString(keys.bsnsDsncCd);
    }
    
    public String getBsnsDsncNm() throws JSONException {
        return getString(keys.bsnsDsncNm);
    }
    

    public String getAddnCd() throws JSONException{
        return getString(keys.addnCd);
    }
    
    public String getAddnNm() throws JSONException{
        return getString(keys.addnNm);
    }


    public String getBgtDvsnCd() throws JSONException {
        return getString(keys.bgtDvsnCd);
    }
    
    public String getBgtDvsnNm() throws JSONException {
        return getString(keys.bgtDvsnNm);
    }
    
    /**
     * Start and end come back as the raw stored strings; this class does no date parsing or
     * ordering check.
     */
    public String getStartDtm() throws JSONException {
        return getString(keys.startDtm);
    }
    
    public String getEndDtm() throws JSONException {
        return getString(keys.endDtm);
    }
    
    /**
     * CAR_INFO is read as a plain string, not as a nested record.
     */
    public String getCarInfo() throws JSONException {
        return getString(keys.carInfo);
    }
    
    /**
     * The getter says BizTrip but the key is BIZTRP_INFO; keep the two in step if the server key
     * changes.
     */
    public BusinessTripItemResponse getBizTripInfo() throws JSONException{
        return new BusinessTripItemResponse(getObject(keys.bizTripInfo));
    }

    /**
     * Items 18 to 20 each wrap their own nested object, under ITEM18_REC, ITEM19_REC and
     * ITEM20_REC, in a type of the matching number.
     */
    public Item18Record getItem18Rec() throws JSONException{
        return new Item18Record(getObject(keys.item18Rec));
    }
    
    public Item19Record getItem19Rec() throws JSONException{
        return new Item19Record(getObject(keys.item19Rec));
    }
    
    public Item20Record getItem20Rec() throws JSONException{
        return new Item20Record(getObject(keys.item20Rec));
    }
    
    public ProcessUserInfo getProcUserRec() throws JSONException{
        return new ProcessUserInfo(getObject(keys.procUserRec));
    }
    
    public ResearchItemDetail getRschRec() throws JSONException{
        return new ResearchItemDetail(getObject(keys.rschRec));
    }
    
    public AdvanceItem getAdvnInfo() throws JSONException{
        return new AdvanceItem(getObject(keys.advnInfo));
    }
   
    public EmployeeRecord getBpEmplRec() throws JSONException{
        return new EmployeeRecord(getObject(keys.bpEmplRec));
    }

    /**
     * Returns the same wrapper type as BpDivisionQuery.getBpDvsnRec, built from this record's own
     * BP_DVSN_REC key.
     */
    public BpDivisionInfo getBpDvsnRec() throws JSONException{
        return new BpDivisionInfo(getObject(keys.bpDvsnRec));
    }
    
    /**
     * Although named for ATT_RCPT_REC, it returns an AttachedCardResponse built from that object.
     */
    public AttachedCardResponse getAttRcptRec() throws JSONException{
        return new AttachedCardResponse(getObject(keys.attRcptRec));
    }
    
    /**
     * Shares the key BP_CUST_REC with BpCustQuery but wraps it in CustomerInfo instead of
     * BpCustInfo, so the two like-named getters return different types.
     */
    public CustomerInfo getBpCustRec() throws JSONException{
        return new CustomerInfo(getObject(keys.bpCustRec));
    }
    
    /**
     * The four bank fields reuse AcctInfo's key names (BANK_CD, ACCT_NO, BANK_NM, OWNR). Here they
     * sit directly on this record, not in a nested account object.
     */
    public String getBankCd() throws JSONException{
        return getString(keys.bankCd);
    }
    
    public String getAcctNo() throws JSONException{
        return getString(keys.acctNo);
    }
   
    public String getBankNm() throws JSONException{
        return getString(keys.bankNm);
    }
    
    public String getOwner() throws JSONException{
        return getString(keys.owner);
    }
        
    
    /**
     * Set in the field initializer, before the constructor body calls parse, so every getter can
     * rely on it.
     */
    private Keys keys = new Keys();
    private class Keys {
        private String mgmt1="MGMT1";
        private String mgmt1ListNo="MGMT1_LIST_NO";
        private String mgmt1Nm="MGMT1_NM";
        private String mgmt2="MGMT2";
        private String mgmt2ListNo="MGMT2_LIST_NO";
        private String mgmt2Nm="MGMT2_NM";
        private String mgmt3="MGMT3";
        private String mgmt3ListNo="MGMT3_LIST_NO";
        private String mgmt3Nm="MGMT3_NM";
        private String mgmt4="MGMT4";
        private String mgmt4ListNo="MGMT4_LIST_NO";
        private String mgmt4Nm="MGMT4_NM";
        private String mgmt5="MGMT5";
        private String mgmt5ListNo="MGMT5_LIST_NO";
        private String mgmt5Nm="MGMT5_NM";
        private String mgmt6="MGMT6";
        private String mgmt6ListNo="MGMT6_LIST_NO";
        private String mgmt6Nm="MGMT6_NM";
        private String mgmt7="MGMT7";
        private String mgmt7ListNo="MGMT7_LIST_NO";
        private String mgmt7Nm="MGMT7_NM";
        private String mgmt8="MGMT8";
        private String mgmt8ListNo="MGMT8_LIST_NO";
        private String mgmt8Nm="MGMT8_NM";
        private String bsnsDsncCd="BSNS_DSNC_CD";
        private String bsnsDsncNm="BSNS_DSNC_NM";
        private String addnCd="ADDN_CD";
        private String addnNm="ADDN_NM";
        private String bgtDvsnCd="BGT_DVSN_CD";
        private String bgtDvsnNm="BGT_DVSN_NM";
        private String startDtm="START_DTM";
        private String endDtm="END_DTM";
        private String carInfo="CAR_INFO";
        private String item18Rec="ITEM18_REC";
        private String item19Rec="ITEM19_REC";
        private String item20Rec="ITEM20_REC";
        private String procUserRec="PROC_USER_REC";
        private String rschRec="RSCH_REC";
        private String advnInfo="ADVN_INFO";
        private String bpEmplRec="BP_EMPL_REC";
        private String bpDvsnRec="BP_DVSN_REC";
        private String attRcptRec="ATT_RCPT_REC";
        private String bpCustRec="BP_CUST_REC";
        private String bankCd="BANK_CD";
        private String acctNo="ACCT_NO";
        private String bankNm="BANK_NM";
        private String owner="OWNR";
        private String bizTripInfo="BIZTRP_INFO";
    }

    // Read/written by ReceiptDetailActivity.
    public String getMemo() throws JSONException { return getString("MEMO"); }
    /**
     * Like getMemo, it passes its key as a literal instead of going through Keys.
     */
    public String getUsagePurpose() throws JSONException { return getString("USE_PRPS"); }
    /**
     * Reads ATDN_CONT as one string; this class does not split it.
     */
    public String getAttendeeText() throws JSONException { return getString("ATDN_CONT"); }
}
