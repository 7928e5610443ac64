/*
 * Assembles the outgoing payload for one card expense submission. The constructor calls create,
 * and after that each setter puts a single value into data, under a key from ExpenseRequestKeys
 * or, for the last two setters, under a literal. String setters carry codes, amounts, dates and
 * flags unchanged, while the setters that take a JSONArray attach nested record lists such as
 * processors, receipt images and business-partner entries. Setters can be called in any order, and
 * writing the same key twice keeps the later value. This matters because the budget setters at the
 * end share keys with the bank setters.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONArray;

public class ExpenseRequest extends BizRecord {



    /**
     * Central list of key names for this request, so each key string is written in one place and
     * the setters refer to it. No setter validates its value, so whatever string or array is
     * passed is stored as given.
     */
    private class ExpenseRequestKeys
    {

        private String cardCorpCode ="CARD_CORP_CD"; // 카드사코드
        private String cardNo ="CARD_NO";
        private String approvalDate ="APV_DT"; // 승인일자
        private String approvalSeq ="APV_SEQ"; // 승인순번
        private String approvalTime ="APV_TM"; // 승인시간
        private String approvalNo ="APV_NO"; // 승인번호
        private String supplyAmount ="SUPL_AMT"; // 공급가액
        private String vatAmount ="VAT_AMT"; // 부가세액
        private String tranKindCode ="TRAN_KIND_CD"; // 거래종류코드
        private String tranKindName ="TRAN_KIND_NM"; // 거래종류명
        private String mgmt1 ="MGMT1"; // 관리항목1
        private String mgmt1ListNo ="MGMT1_LIST_NO"; // 관리항목1 목록순서
        private String mgmt1Name ="MGMT1_NM"; // 관리항목1 명
        private String mgmt2 ="MGMT2"; // 관리항목2
        private String mgmt2ListNo ="MGMT2_LIST_NO"; // 관리항목2 목록순서
        private String mgmt2Name ="MGMT2_NM"; // 관리항목2 명
        private String mgmt3 ="MGMT3"; // 관리항목3
        private String mgmt3ListNo ="MGMT3_LIST_NO"; // 관리항목3 목록순서
        private String mgmt3Name ="MGMT3_NM"; // 관리항목3 명
        private String mgmt4 ="MGMT4"; // 관리항목4
        private String mgmt4ListNo ="MGMT4_LIST_NO"; // 관리항목4 목록순서
        private String mgmt4Name ="MGMT4_NM"; // 관리항목4 명
        private String mgmt5 ="MGMT5"; // 관리항목5
        private String mgmt5ListNo ="MGMT5_LIST_NO"; // 관리항목5 목록순서
        private String mgmt5Name ="MGMT5_NM"; // 관리항목5 명
        private String mgmt6 ="MGMT6"; // 관리항목6
        private String mgmt6ListNo ="MGMT6_LIST_NO"; // 관리항목6 목록순서
        private String mgmt6Name ="MGMT6_NM"; // 관리항목6 명
        private String mgmt7 ="MGMT7"; // 관리항목7
        private String mgmt7ListNo ="MGMT7_LIST_NO"; // 관리항목7 목록순서
        private String mgmt7Name ="MGMT7_NM"; // 관리항목7 명
        private String mgmt8 ="MGMT8"; // 관리항목8
        private String mgmt8ListNo ="MGMT8_LIST_NO"; // 관리항목8 목록순서
        private String mgmt8Name ="MGMT8_NM"; // 관리항목8 명
        private String businessDistinctionCode ="BSNS_DSNC_CD"; // 사업구분코드
        private String businessDistinctionName ="BSNS_DSNC_NM"; // 사업구분명
        private String additionalCode ="ADDN_CD"; // 추가코드
        private String additionalName ="ADDN_NM"; // 추가명
        private String budgetDivisionCode ="BGT_DVSN_CD"; // 예산구분코드
        private String budgetDivisionName ="BGT_DVSN_NM"; // 예산구분명
        private String requestAmount ="REQ_AMT"; // 요청금액
        private String transactionDateTime ="TX_DTM"; // 발생일시
        private String startDateTime ="START_DTM"; // 이용 시작 일시
        private String endDateTime ="END_DTM"; // 이용 종료 일시
        private String carInfo ="CAR_INFO"; // 차량 정보
        private String deductionYn ="DEDCT_YN"; // 매입세액공제구분
        private String item18Rec ="ITEM18_REC"; // 항목18 레코드
        private String item19Rec ="ITEM19_REC"; // 항목19 레코드
        private String item20Rec ="ITEM20_REC"; // 항목20 레코드
        private String procUserRec ="PROC_USER_REC"; // 처리자 정보
        private String researchRec ="RSCH_REC"; // 심사 정보
        private String advanceInfo ="ADVN_INFO"; // 선급금 상세 정보
        private String bpEmployeeRec ="BP_EMPL_REC"; // 거래처 직원 정보
        private String bpDivisionRec ="BP_DVSN_REC"; // 거래처 부서 정보
        private String attachedReceiptRec ="ATT_RCPT_REC"; // 첨부영수증 정보
        private String bpCustomerRec ="BP_CUST_REC"; // 거래처 고객 정보
        private String bankCode ="BANK_CD"; // 은행코드
        private String accountNo ="ACCT_NO"; // 계좌번호
        private String bankName ="BANK_NM"; // 은행명
        private String owner ="OWNR"; // 예금주
        private String receiptUserRec ="RCPT_USER_REC"; // 영수증 수혜자 대상
        private String receiptImageRec ="RCPT_IMG_REC"; // 영수증이미지레코드
        private String deductionChangeYn ="DEDCT_CHG_YN"; // 매입세액공제 변경 여부
        private String businessTripInfo ="BIZTRP_INFO"; // 출장 정보
    }
    /**
     * One holder per request, created before the constructor body runs, so the setters can use it
     * as soon as create has finished.
     */
    private ExpenseRequestKeys keys = new ExpenseRequestKeys();

    /**
     * create has to run first, because every setter writes into data directly.
     */
    public ExpenseRequest(){
        create();
    }


    /**
     * Stored under BGT_DVSN_NM and paired with setBudgetDivisionCode; neither setter checks that
     * the code and the name agree.
     */
    public void setBudgetDivisionName(String budgetDivisionName) {
        data.put(keys.budgetDivisionName, budgetDivisionName);
    }

    /**
     * The JSONArray is stored under BIZTRP_INFO as one nested value rather than spread into
     * separate string fields, and every other setter that takes a JSONArray works the same way.
     */
    public void setBusinessTripInfo(JSONArray businessTripInfo) {
        data.put(keys.businessTripInfo, businessTripInfo);
    }

    /**
     * The business-partner customer, division and employee lists go under three separate keys,
     * BP_CUST_REC, BP_DVSN_REC and BP_EMPL_REC, and each is filled only by its own setter.
     */
    public void setBpCustomerRecords(JSONArray bpCustomerRecords) {
        data.put(keys.bpCustomerRec, bpCustomerRecords);
    }

    public void setBpDivisionRecords(JSONArray bpDivisionRecords) {
        data.put(keys.bpDivisionRec, bpDivisionRecords);
    }

    public void setBpEmployeeRecords(JSONArray bpEmployeeRecords) {
        data.put(keys.bpEmployeeRec, bpEmployeeRecords);
    }

    public void setBusinessDistinctionCode(String businessDistinctionCode) {
        data.put(keys.businessDistinctionCode, businessDistinctionCode);
    }

    public void setBusinessDistinctionName(String businessDistinctionName) {
        data.put(keys.businessDistinctionName, businessDistinctionName);
    }

    /**
     * Stores the card company code under CARD_CORP_CD. It is independent of setCardNumber and of
     * the approval date, sequence, time and number setters further down.
     */
    public void setCardCorpCode(String cardCorpCode) {
        data.put(keys.cardCorpCode,cardCorpCode);
    }

    public void setCardNumber(String cardNumber) {
        data.put(keys.cardNo,cardNumber);
    }

    public void setCarInfo(String carInfo) {
        data.put(keys.carInfo, carInfo);
    }

    /**
     * DEDCT_CHG_YN and DEDCT_YN are separate flags, and setting one leaves the other untouched.
     */
    public void setDeductionChangeYn(String deductionChangeYn) {
        data.put(keys.deductionChangeYn, deductionChangeYn);
    }

    public void setDeductionYn(String deductionYn) {
        data.put(keys.deductionYn, deductionYn);
    }

    public void setEndDateTime(String endDateTime) {
        data.put(keys.endDateTime, endDateTime);
    }

    public void setItem18Records(JSONArray item18Records) {
        data.put(keys.item18Rec, item18Records);
    }

    public void setItem19Records(JSONArray item19Records) {
        data.put(keys.item19Rec, item19Records);
    }

    public void setItem20Records(JSONArray item20Records) {
        data.put(keys.item20Rec, item20Records);
    }

    /**
     * Each of the eight management slots uses three keys: the value, its list position
     * (MGMTn_LIST_NO) and its display name (MGMTn_NM). For example, slot 3 is filled by
     * setManagement3, setManagement3ListNumber and setManagement3Name. The three are not linked,
     * so a caller who changes one must set the others to keep them consistent.
     */
    public void setManagement1(String management1) {
        data.put(keys.mgmt1, management1);
    }

    /**
     * The list position is taken as a String, so a value such as 1 or 01 is stored exactly as
     * written.
     */
    public void setManagement1ListNumber(String management1ListNumber) {
        data.put(keys.mgmt1ListNo, management1ListNumber);
    }

    public void setManagement1Name(String management1Name) {
        data.put(keys.mgmt1Name, management1Name);
    }

    public void setManagement2(String management2) {
        data.put(keys.mgmt2, management2);
    }

    public void setManagement2ListNumber(String management2ListNumber) {
        data.put(keys.mgmt2ListNo, management2ListNumber);
    }

    public void setManagement2Name(String management2Name) {
        data.put(keys.mgmt2Name, management2Name);
    }

    public void setManagement3(String management3) {
        data.put(keys.mgmt3, management3);
    }

    public void setManagement3ListNumber(String management3ListNumber) {
        data.put(keys.mgmt3ListNo, management3ListNumber);
    }

    public void setManagement3Name(String management3Name) {
        data.put(keys.mgmt3Name, management3Name);
    }

    public void setManagement4(String management4) {
        data.put(keys.mgmt4, management4);
    }

    public void setManagement4ListNumber(String management4ListNumber) {
        data.put(keys.mgmt4ListNo, management4ListNumber);
    }

    public void setManagement4Name(String management4Name) {
        data.put(keys.mgmt4Name, management4Name);
    }

    public void setManagement5(String management5) {
        data.put(keys.mgmt5, management5);
    }

    public void setManagement5ListNumber(String management5ListNumber) {
        data.put(keys.mgmt5ListNo, management5ListNumber);
    }

    public void setManagement5Name(String management5Name) {
        data.put(keys.mgmt5Name, management5Name);
    }

    public void setManagement6(String management6) {
        data.put(keys.mgmt6, management6);
    }

    public void setManagement6ListNumber(String management6ListNumber) {
        data.put(keys.mgmt6ListNo, management6ListNumber);
    }

    public void setManagement6Name(String management6Name) {
        data.put(keys.mgmt6Name, management6Name);
    }

    public void setManagement7(String management7) {
        data.put(keys.mgmt7, management7);
    }

    public void setManagement7ListNumber(String management7ListNumber) {
        data.put(keys.mgmt7ListNo, management7ListNumber);
    }

    public void setManagement7Name(String management7Name) {
        data.put(keys.mgmt7Name, management7Name);
    }

    public void setManagement8(String management8) {
        data.put(keys.mgmt8, management8);
    }

    public void setManagement8ListNumber(String management8ListNumber) {
        data.put(keys.mgmt8ListNo, management8ListNumber);
    }

    public void setManagement8Name(String management8Name) {
        data.put(keys.mgmt8Name, management8Name);
    }

    /**
     * The account number and owner go under ACCT_NO and OWNR. setBudgetNo and setBudgetDept below
     * write the same two keys, so whichever setter is called later wins.
     */
    public void setAccountNumber(String accountNumber) {
        data.put(keys.accountNo, accountNumber);
    }

    public void setOwner(String owner) {
        data.put(keys.owner, owner);
    }

    public void setAdditionalCode(String additionalCode) {
        data.put(keys.additionalCode, additionalCode);
    }

    /**
     * All processor entries go in as one JSONArray under PROC_USER_REC.
     */
    public void setProcessUserRecords(JSONArray processUserRecords) {
        data.put(keys.procUserRec, processUserRecords);
    }

    public void setAdditionalName(String additionalName) {
        data.put(keys.additionalName, additionalName);
    }

    /**
     * Receipt images and receipt beneficiary targets are two separate lists, kept under
     * RCPT_IMG_REC and RCPT_USER_REC.
     */
    public void setReceiptImageRecords(JSONArray receiptImageRecords) {
        data.put(keys.receiptImageRec, receiptImageRecords);
    }

    public void setAdvanceInfo(JSONArray advanceInfo) {
        data.put(keys.advanceInfo, advanceInfo);
    }

    public void setReceiptUserRecords(JSONArray receiptUserRecords) {
        data.put(keys.receiptUserRec, receiptUserRecords);
    }

    public void setApprovalDate(String approvalDate) {
        data.put(keys.approvalDate, approvalDate);
    }

    /**
     * REQ_AMT is kept apart from SUPL_AMT and VAT_AMT. This class does not tie them together, so
     * with a supply of 10000 and VAT of 1000 a request amount of 12000 is stored unchanged.
     */
    public void setRequestAmount(String requestAmount) {
        data.put(keys.requestAmount, requestAmount);
    }

    public void setApprovalNumber(String approvalNumber) {
        data.put(keys.approvalNo, approvalNumber);
    }

    public void setResearchRecords(JSONArray researchRecords) {
        data.put(keys.researchRec, researchRecords);
    }

    public void setApprovalSequence(String approvalSequence) {
        data.put(keys.approvalSeq, approvalSequence);
    }

    public void setStartDateTime(String startDateTime) {
        data.put(keys.startDateTime, startDateTime);
    }

    public void setApprovalTime(String approvalTime) {
        data.put(keys.approvalTime, approvalTime);
    }

    public void setSupplyAmount(String supplyAmount) {
        data.put(keys.supplyAmount,supplyAmount);
    }

    /**
     * Attached receipt entries go under ATT_RCPT_REC, separate from the receipt image list.
     */
    public void setAttachedReceiptRecords(JSONArray attR) {
        data.put(keys.attachedReceiptRec, attR);
    }

    /**
     * The transaction kind code and name are set independently. TRAN_KIND_CD and TRAN_KIND_NM are
     * the same keys ApprovalDetail2 reads, so values read from an approval can be copied across
     * unchanged.
     */
    public void setTransactionKindCode(String tk) {
        data.put(keys.tranKindCode, tk);
    }

    /**
     * setBudgetCode, setBudgetNo, setBudgetName and setBudgetDept also write BANK_CD, ACCT_NO,
     * BANK_NM and OWNR, in that order. Calling a bank setter after its budget counterpart replaces
     * the budget value, and the reverse is also true.
     */
    public void setBankCode(String bankCode) {
        data.put(keys.bankCode, bankCode);
    }

    public void setTransactionKindName(String tkName) {
        data.put(keys.tranKindName,tkName);
    }

    public void setBankName(String bankName) {
        data.put(keys.bankName, bankName);
    }


    /**
     * The occurrence time and the usage start and end times are free-form strings, and no order
     * between START_DTM and END_DTM is enforced.
     */
    public void setTransactionDateTime(String transactionDateTime) {
        data.put(keys.transactionDateTime, transactionDateTime);
    }

    public void setBudgetDivisionCode(String budgetDivisionCode) {
        data.put(keys.budgetDivisionCode, budgetDivisionCode);
    }

    public void setVatAmount(String vatAmount) {
        data.put(keys.vatAmount, vatAmount);
    }

    // Read/written by ReceiptDetailActivity.
    // The account of item 26 (ReceiptDetailActivity's budgetItem) goes out under the bank keys.
    public void setBudgetCode(String value) { data.put(keys.bankCode, value); }
    /**
     * The budget number goes under ACCT_NO, the budget name under BANK_NM and the budget
     * department under OWNR, matching how setBudgetCode maps onto BANK_CD.
     */
    public void setBudgetNo(String value) { data.put(keys.accountNo, value); }
    public void setBudgetName(String value) { data.put(keys.bankName, value); }
    public void setBudgetDept(String value) { data.put(keys.owner, value); }
    /**
     * The category and extra codes use the literal keys CTGR_CD and EXTR_CD, which do not appear
     * in ExpenseRequestKeys.
     */
    public void setCategoryCode(String value) { data.put("CTGR_CD", value); }
    public void setExtraCode(String value) { data.put("EXTR_CD", value); }
}
