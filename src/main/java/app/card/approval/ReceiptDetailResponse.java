/*
 * Wraps the full detail of one card receipt from a server response. Plain fields come back as
 * strings from the inherited getString, including amounts, codes and names, the MEST_ data, MGMT1
 * to MGMT8 with their list numbers, bank data and the _YN fields. They are keyed either through
 * the private Keys holder or, in the final block of getters, through inline literals. Nested
 * records are exposed as wrapper types built from getObject; two of them, AttachedCardResponse and
 * BusinessTripItemResponse, are defined alongside. Nothing is cached or converted, so the caller
 * must parse numeric and date fields.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptDetailResponse extends BizRecord {
    /**
     * The field initializer runs after the implicit super() call and before the constructor body,
     * so keys exists before parse and before any getter can use it.
     */
    private Keys keys = new Keys();
    /**
     * The constructor only parses and does not look up any key. A missing or mistyped key
     * therefore shows up only when its own getter is called, not at construction.
     */
    public ReceiptDetailResponse(Object rec) throws JSONException {
        super.parse(rec);
    }
    /**
     * BIZ_NM and BIZ_NO are separate from MEST_NM and MEST_BIZ_NO, returned by getMestNm and
     * getMestBizNo, so the two pairs can hold different values.
     */
    public String getBizName() throws JSONException {
        return getString(keys.bizNm);
    }
    /**
     * Each nested-record getter builds a new wrapper from getObject on every call. A caller that
     * reads one repeatedly pays for a fresh construction each time.
     */
    public ProcessUserInfo getProcUserRec() throws JSONException {
        return new ProcessUserInfo(getObject(keys.procUserRec));
    }
    public String getBizNo() throws JSONException {
        return getString(keys.bizNo);
    }
    public String getPtlId() throws JSONException {
        return getString(keys.ptlId);
    }
    public CustomerInfo getBpCustRec() throws JSONException {
        return new CustomerInfo(getObject(keys.bpCustRec));
    }
    /**
     * This and RCPT_PRV_MOV_RSTRCT_YN are returned as raw strings. A missing flag is not defaulted
     * here to either value.
     */
    public String getRcptCanMovRstrctYn() throws JSONException {
        return getString(keys.rcptCanMovRstrctYn);
    }
    /**
     * BP_DVSN_REC becomes a BpDivisionInfo wrapper. By contrast, the BGT_DVSN_CD and BGT_DVSN_NM
     * values are flat string fields on this record itself.
     */
    public BpDivisionInfo getBpDvsnRec() throws JSONException {
        return new BpDivisionInfo(getObject(keys.bpDvsnRec));
    }
    /**
     * RCPT_IMG_REC is wrapped in ReceiptImage. ReceiptImageResponse reads a different key,
     * RCPT_IMG_URL, so the two types are not interchangeable.
     */
    public ReceiptImage getRcptImgRec() throws JSONException {
        return new ReceiptImage(getObject(keys.rcptImgRec));
    }
    /**
     * EmployeeRecordResponse wraps this same BP_EMPL_REC key into EmployeeDetailResponse, whereas
     * here it goes into EmployeeRecord. The two accessors therefore return different types for one
     * field name.
     */
    public EmployeeRecord getBpEmplRec() throws JSONException {
        return new EmployeeRecord(getObject(keys.bpEmplRec));
    }
    public String getRcptPrvMovRstrctYn() throws JSONException {
        return getString(keys.rcptPrvMovRstrctYn);
    }
    public String getBsnsDsncCd() throws JSONException {
        return getString(keys.bsnsDsncCd);
    }
    /**
     * RCPT_RFS_CNT is read as its own string and is not computed from RCPT_RFS_REC. The count and
     * the record can disagree, and neither getter checks the other.
     */
    public String getRcptRfsCnt() throws JSONException {
        return getString(keys.rcptRfsCnt);
    }
    public String getBsnsDsncNm() throws JSONException {
        return getString(keys.bsnsDsncNm);
    }
    public ReceiverInfo getRcptRfsRec() throws JSONException {
        return new ReceiverInfo(getObject(keys.rcptRfsRec));
    }
    public String getBuyYn() throws JSONException {
        return getString(keys.buyYn);
    }
    /**
     * RCPT_USER_CNT is likewise independent of RCPT_USER_REC. getRcptUserRec wraps the single
     * object getObject returns into one ReceiptUserDetail, whatever the count says.
     */
    public String getRcptUserCnt() throws JSONException {
        return getString(keys.rcptUserCnt);
    }
    public String getCardCorpCd() throws JSONException {
        return getString(keys.cardCorpCd);
    }
    public ReceiptUserDetail getRcptUserRec() throws JSONException {
        return new ReceiptUserDetail(getObject(keys.rcptUserRec));
    }
    public String getCardCorpNm() throws JSONException {
        return getString(keys.cardCorpNm);
    }
    /**
     * REQ_AMT is returned as text. Any arithmetic against APV_AMT, SUPL_AMT or VAT_AMT requires
     * the caller to parse each value first.
     */
    public String getReqAmt() throws JSONException {
        return getString(keys.reqAmt);
    }
    public String getCardTpbzCd() throws JSONException {
        return getString(keys.cardTpbzCd);
    }
    public ResearchItemDetail getRschRec() throws JSONException {
        return new ResearchItemDetail(getObject(keys.rschRec));
    }
    public String getCardTpbzNm() throws JSONException {
        return getString(keys.cardTpbzNm);
    }
    /**
     * START_DTM and END_DTM come back exactly as the server sent them. This class does not check
     * that the start precedes the end.
     */
    public String getStartDtm() throws JSONException {
        return getString(keys.startDtm);
    }
    public String getCarInfo() throws JSONException {
        return getString(keys.carInfo);
    }
    /**
     * SUPL_AMT and VAT_AMT are independent fields. Nothing here checks that they add up to
     * APV_AMT.
     */
    public String getSuplAmt() throws JSONException {
        return getString(keys.suplAmt);
    }
    public String getCdRcptSts() throws JSONException {
        return getString(keys.cdRcptSts);
    }
    /**
     * TAX_TYPE_CD is keyed through Keys, while its matching name, TAX_TYPE_NM, is read in the
     * inline block by getTaxTypeName.
     */
    public String getTaxTypeCd() throws JSONException {
        return getString(keys.taxTypeCd);
    }
    public String getChnlId() throws JSONException {
        return getString(keys.chnlId);
    }
    public String getTranKindCd() throws JSONException {
        return getString(keys.tranKindCd);
    }
    public String getClsYn() throws JSONException {
        return getString(keys.clsYn);
    }
    public String getTranKindNm() throws JSONException {
        return getString(keys.tranKindNm);
    }
    /**
     * CURR_CD and CURR_NO are distinct keys with their own getters. TaxInvoiceRequest writes both
     * under the same names, so values can be copied across without renaming.
     */
    public String getCurrCd() throws JSONException {
        return getString(keys.currCd);
    }
    public String getTxDtm() throws JSONException {
        return getString(keys.txDtm);
    }
    public String getCurrNo() throws JSONException {
        return getString(keys.currNo);
    }
    public String getUserId() throws JSONException {
        return getString(keys.userId);
    }
    public String getDedctYn() throws JSONException {
        return getString(keys.dedctYn);
    }
    public String getUseInttId() throws JSONException {
        return getString(keys.useInttId);
    }
    public String getEctRcptImgUrl() throws JSONException {
        return getString(keys.ectRcptImgUrl);
    }
    public String getVatAmt() throws JSONException {
        return getString(keys.vatAmt);
    }
    /**
     * ECT_TX_DT and ECT_TX_TM are separate date and time strings. TX_DTM, read by getTxDtm, is yet
     * another key and is not combined with them.
     */
    public String getEctTxDt() throws JSONException {
        return getString(keys.ectTxDt);
    }
    public String getVatRfndSts() throws JSONException {
        return getString(keys.vatRfndSts);
    }
    public String getEctTxTm() throws JSONException {
        return getString(keys.ectTxTm);
    }
    public String getEndDtm() throws JSONException {
        return getString(keys.endDtm);
    }
    /**
     * FX_RATE and OVRS_TX_AMT use the same key names that TaxInvoiceRequest sets through setFxRate
     * and setOvrsTxAmt.
     */
    public String getFxRate() throws JSONException {
        return getString(keys.fxRate);
    }
    /**
     * ITEM18_REC, ITEM19_REC and ITEM20_REC each feed their own wrapper type rather than one
     * shared class, so changing one wrapper leaves the other two unaffected.
     */
    public Item18Record getItem18Rec() throws JSONException {
        return new Item18Record(getObject(keys.item18Rec));
    }
    public Item19Record getItem19Rec() throws JSONException {
        return new Item19Record(getObject(keys.item19Rec));
    }
    public Item20Record getItem20Rec() throws JSONException {
        return new Item20Record(getObject(keys.item20Rec));
    }
    public String getMestAddr() throws JSONException {
        return getString(keys.mestAddr);
    }
    public String getMestBizNo() throws JSONException {
        return getString(keys.mestBizNo);
    }
    public String getMestNm() throws JSONException {
        return getString(keys.mestNm);
    }
    public String getMestNo() throws JSONException {
        return getString(keys.mestNo);
    }
    public String getMestReprNm() throws JSONException {
        return getString(keys.mestReprNm);
    }
    public String getMestTelNo() throws JSONException {
        return getString(keys.mestTelNo);
    }
    public String getMestZipCd() throws JSONException {
        return getString(keys.mestZipCd);
    }
    /**
     * Each of MGMT1 through MGMT8 pairs with a matching _LIST_NO key. The getters are interleaved
     * with unrelated fields in this class, but Keys lists each pair side by side.
     */
    public String getMgmt1() throws JSONException {
        return getString(keys.mgmt1);
    }
    public String getMgmt1ListNo() throws JSONException {
        return getString(keys.mgmt1ListNo);
    }
    public String getMgmt2() throws JSONException {
        return getString(keys.mgmt2);
    }
    public String getMgmt2ListNo() throws JSONException {
        return getString(keys.mgmt2ListNo);
    }
    public String getMgmt3() throws JSONException {
        return getString(keys.mgmt3);
    }
    public String getMgmt3ListNo() throws JSONException {
        return getString(keys.mgmt3ListNo);
    }
    public String getAcctNo() throws JSONException {
        return getString(keys.acctNo);
    }
    public String getMgmt4() throws JSONException {
        return getString(keys.mgmt4);
    }
    /**
     * ADDN_CD and ADDN_NM are separate fields. TransactionRequest2 writes ADDN_CD under the same
     * key name.
     */
    public String getAddnCd() throws JSONException {
        return getString(keys.addnCd);
    }
    public String getMgmt4ListNo() throws JSONException {
        return getString(keys.mgmt4ListNo);
    }
    public String getAddnNm() throws JSONException {
        return getString(keys.addnNm);
    }
    public String getMgmt5() throws JSONException {
        return getString(keys.mgmt5);
    }
    public String getAdtnRcptCollYn() throws JSONException {
        return getString(keys.adtnRcptCollYn);
    }
    public String getMgmt5ListNo() throws JSONException {
        return getString(keys.mgmt5ListNo);
    }
    /**
     * ADVN_INFO is wrapped in AdvanceItem, a type built like the other nested wrappers from the
     * object getObject returns.
     */
    public AdvanceItem getAdvnInfo() throws JSONException {
        return new AdvanceItem(getObject(keys.advnInfo));
    }
    public String getMgmt6() throws JSONException {
        return getString(keys.mgmt6);
    }
    public String getApvAmt() throws JSONException {
        return getString(keys.apvAmt);
    }
    public String getMgmt6ListNo() throws JSONException {
        return getString(keys.mgmt6ListNo);
    }
    /**
     * ATT_RCPT_REC becomes an AttachedCardResponse, which calls parse on that nested object the
     * same way this class parses its own record.
     */
    public AttachedCardResponse getAttRcptRec() throws JSONException {
        return new AttachedCardResponse(getObject(keys.attRcptRec));
    }
    public String getMgmt7() throws JSONException {
        return getString(keys.mgmt7);
    }
    /**
     * BANK_CD, BANK_NM, ACCT_NO and OWNR are four flat strings read independently. No one of them
     * is looked up from another.
     */
    public String getBankCd() throws JSONException {
        return getString(keys.bankCd);
    }
    public String getMgmt7ListNo() throws JSONException {
        return getString(keys.mgmt7ListNo);
    }
    public String getBankNm() throws JSONException {
        return getString(keys.bankNm);
    }
    public String getMgmt8() throws JSONException {
        return getString(keys.mgmt8);
    }
    public String getBgtDvsnCd() throws JSONException {
        return getString(keys.bgtDvsnCd);
    }
    public String getMgmt8ListNo() throws JSONException {
        return getString(keys.mgmt8ListNo);
    }
    public String getBgtDvsnNm() throws JSONException {
        return getString(keys.bgtDvsnNm);
    }
    public String getOvrsTxAmt() throws JSONException {
        return getString(keys.ovrsTxAmt);
    }
    /**
     * BIZTRP_INFO becomes a BusinessTripItemResponse, whose getters return that item's code and
     * name.
     */
    public BusinessTripItemResponse getBiztrpInfo() throws JSONException {
        return new BusinessTripItemResponse(getObject(keys.biztrpInfo));
    }
    /**
     * The key read here is OWNR, not the getter's name in capitals, so a search for OWNER will not
     * find it.
     */
    public String getOwner() throws JSONException {
        return getString(keys.owner);
    }

    /**
     * Holds the key names for every getter above the inline block. Each field is assigned once and
     * never reassigned, so the names stay fixed for the life of the instance.
     */
    private class Keys {

        private String cdRcptSts = "CD_RCPT_STS";
        private String taxTypeCd = "TAX_TYPE_CD";
        private String vatRfndSts = "VAT_RFND_STS";
        private String cardCorpCd = "CARD_CORP_CD";
        private String cardCorpNm = "CARD_CORP_NM";
        private String apvAmt = "APV_AMT";
        private String suplAmt = "SUPL_AMT";
        private String vatAmt = "VAT_AMT";
        private String currCd = "CURR_CD";
        private String fxRate = "FX_RATE";
        private String ovrsTxAmt = "OVRS_TX_AMT";
        private String currNo = "CURR_NO";
        private String bizNo = "BIZ_NO";
        private String bizNm = "BIZ_NM";
        private String ectRcptImgUrl = "ECT_RCPT_IMG_URL";
        private String ectTxDt = "ECT_TX_DT";
        private String ectTxTm = "ECT_TX_TM";
        private String tranKindCd = "TRAN_KIND_CD";
        private String tranKindNm = "TRAN_KIND_NM";
        private String mgmt1 = "MGMT1";
        private String mgmt1ListNo = "MGMT1_LIST_NO";
        private String mgmt2 = "MGMT2";
        private String mgmt2ListNo = "MGMT2_LIST_NO";
        private String mgmt3 = "MGMT3";
        private String mgmt3ListNo = "MGMT3_LIST_NO";
        private String mgmt4 = "MGMT4";
        private String mgmt4ListNo = "MGMT4_LIST_NO";
        private String mgmt5 = "MGMT5";
        private String mgmt5ListNo = "MGMT5_LIST_NO";
        private String mgmt6 = "MGMT6";
        private String mgmt6ListNo = "MGMT6_LIST_NO";
        private String mgmt7 = "MGMT7";
        private String mgmt7ListNo = "MGMT7_LIST_NO";
        private String mgmt8 = "MGMT8";
        private String mgmt8ListNo = "MGMT8_LIST_NO";
        private String bsnsDsncCd = "BSNS_DSNC_CD";
        private String bsnsDsncNm = "BSNS_DSNC_NM";
        private String addnCd = "ADDN_CD";
        private String addnNm = "ADDN_NM";
        private String bgtDvsnCd = "BGT_DVSN_CD";
        private String bgtDvsnNm = "BGT_DVSN_NM";
        private String reqAmt = "REQ_AMT";
        private String txDtm = "TX_DTM";
        private String startDtm = "START_DTM";
        private String endDtm = "END_DTM";
        private String carInfo = "CAR_INFO";
        private String dedctYn = "DEDCT_YN";
        private String bpEmplRec = "BP_EMPL_REC";
        private String bpCustRec = "BP_CUST_REC";
        private String mestBizNo = "MEST_BIZ_NO";
        private String mestNo = "MEST_NO";
        private String mestReprNm = "MEST_REPR_NM";
        private String mestNm = "MEST_NM";
        private String mestTelNo = "MEST_TEL_NO";
        private String mestZipCd = "MEST_ZIP_CD";
        private String mestAddr = "MEST_ADDR";
        private String cardTpbzCd = "CARD_TPBZ_CD";
        private String cardTpbzNm = "CARD_TPBZ_NM";
        private String rcptRfsCnt = "RCPT_RFS_CNT";
        private String rcptRfsRec = "RCPT_RFS_REC";
        private String rcptUserCnt = "RCPT_USER_CNT";
        private String rcptUserRec = "RCPT_USER_REC";
        private String rcptImgRec = "RCPT_IMG_REC";
        private String ptlId = "PTL_ID";
        private String useInttId = "USE_INTT_ID";
        private String chnlId = "CHNL_ID";
        private String userId = "USER_ID";
        private String item18Rec = "ITEM18_REC";
        private String item19Rec = "ITEM19_REC";
        private String item20Rec = "ITEM20_REC";
        private String procUserRec = "PROC_USER_REC";
        private String rschRec = "RSCH_REC";
        private String advnInfo = "ADVN_INFO";
        private String bpDvsnRec = "BP_DVSN_REC";
        private String attRcptRec = "ATT_RCPT_REC";
        private String bankCd = "BANK_CD";
        private String acctNo = "ACCT_NO";
        private String bankNm = "BANK_NM";
        private String owner = "OWNR";
        private String buyYn = "BUY_YN";
        private String clsYn = "CLS_YN";
        private String rcptCanMovRstrctYn = "RCPT_CAN_MOV_RSTRCT_YN";
        private String rcptPrvMovRstrctYn = "RCPT_PRV_MOV_RSTRCT_YN";
        private String adtnRcptCollYn = "ADTN_RCPT_COLL_YN";
        private String biztrpInfo = "BIZTRP_INFO";
    }

    // Read/written by ReceiptDetailActivity.
    public String getApprovalDate() throws JSONException { return getString("APV_DT"); }
    /**
     * APV_DT, APV_NO and APV_TM are separate strings. The approval date and time are not combined
     * into a single timestamp here.
     */
    public String getApprovalNo() throws JSONException { return getString("APV_NO"); }
    public String getApprovalTime() throws JSONException { return getString("APV_TM"); }
    /**
     * APV_GB is returned as the raw code string, with no mapping to a display name.
     */
    public String getApprovalType() throws JSONException { return getString("APV_GB"); }
    public String getCardNo() throws JSONException { return getString("CARD_NO"); }
    /**
     * APV_CAN_YN is returned as sent; no default is applied when the key is absent.
     */
    public String getCancelYn() throws JSONException { return getString("APV_CAN_YN"); }
    /**
     * These use the same APPR_STS and APPR_STS_NM keys that ApprovalDocumentResponse reads in
     * getApprSts and getApprStsNm.
     */
    public String getApprovalStatusCode() throws JSONException { return getString("APPR_STS"); }
    public String getApprovalStatusName() throws JSONException { return getString("APPR_STS_NM"); }
    /**
     * APPR_LOCK_YN is independent of the CLS_YN value returned by getClsYn.
     */
    public String getApprovalLockYn() throws JSONException { return getString("APPR_LOCK_YN"); }
    /**
     * CLS_DT sits beside CLS_YN as a separate key; the date is not checked against the flag.
     */
    public String getClosingLockDate() throws JSONException { return getString("CLS_DT"); }
    /**
     * ITLM_GB, ITLM_MM and ITLM_PRD are three independent keys. The month count stays a string
     * until the caller parses it.
     */
    public String getInstallmentCode() throws JSONException { return getString("ITLM_GB"); }
    public String getInstallmentMonths() throws JSONException { return getString("ITLM_MM"); }
    public String getInstallmentPeriod() throws JSONException { return getString("ITLM_PRD"); }
    /**
     * SVC_FEE is returned as text like every other amount, so the caller must parse it before
     * adding it to other amounts.
     */
    public String getServiceFee() throws JSONException { return getString("SVC_FEE"); }
    /**
     * RCPT_TITL and RCPT_SUB_TITL are read separately, and neither falls back to the other.
     */
    public String getReceiptTitle() throws JSONException { return getString("RCPT_TITL"); }
    public String getReceiptSubTitle() throws JSONException { return getString("RCPT_SUB_TITL"); }
    /**
     * RCPT_GB is returned as the raw code string.
     */
    public String getReceiptTypeCode() throws JSONException { return getString("RCPT_GB"); }
    public String getTaxTypeName() throws JSONException { return getString("TAX_TYPE_NM"); }
    public String getMemo() throws JSONException { return getString("MEMO"); }
    public String getUsagePurpose() throws JSONException { return getString("USE_PRPS"); }
    /**
     * ATDN_CONT is returned as one string; this class does not split it into entries.
     */
    public String getAttendeeText() throws JSONException { return getString("ATDN_CONT"); }
}
