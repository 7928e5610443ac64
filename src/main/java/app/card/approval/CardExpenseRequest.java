/*
 * Builds the outgoing card-expense record for one card transaction. The constructor starts an
 * empty record through the inherited create. Each setter writes one value into the inherited data
 * under a key from the inner key holder, or under a literal key for the group at the end. Scalar
 * fields such as amounts, dates and codes go in as strings, while repeated sections go in as whole
 * JSONArray values. No setter validates its input, and four budget setters write the same entries
 * as the bank setters.
 */
package app.card.approval;

import org.json.JSONArray;

import app.common.data.json.record.BizRecord;

public class CardExpenseRequest extends BizRecord {

    /**
     * Each of the eight management items takes three keys: MGMTn for the code, MGMTn_LIST_NO for
     * the list number and MGMTn_NM for the name, so item 3 writes MGMT3, MGMT3_LIST_NO and
     * MGMT3_NM. Adding a ninth item needs three keys here and three setters below.
     */
    private class CardExpenseKeys {
        private String cardCorpCode = "CARD_CORP_CD";
        private String cardNumber = "CARD_NO";
        private String approvalDate = "APV_DT";
        private String approvalSequence = "APV_SEQ";
        private String approvalTime = "APV_TM";
        private String approvalNumber = "APV_NO";
        /**
         * APV_AMT, SUPL_AMT and VAT_AMT are stored as separate strings and are never checked
         * against each other. A caller sending 11000, 10000 and 1000 must keep the three
         * consistent on its own.
         */
        private String approvalAmount = "APV_AMT";
        private String supplyAmount = "SUPL_AMT";
        private String vatAmount = "VAT_AMT";
        private String businessNumber = "BIZ_NO";
        /**
         * CURR_NO and CURR_CD are distinct keys with distinct setters; setting one does not fill
         * the other.
         */
        private String currencyNumber = "CURR_NO";
        private String currencyCode = "CURR_CD";
        private String merchantName = "MEST_NM";
        private String overseasAmount = "OVRS_TX_AMT";
        private String transactionKindCode = "TRAN_KIND_CD";
        private String transactionKindName = "TRAN_KIND_NM";
        private String managementItem1 = "MGMT1";
        private String managementItem1ListNumber = "MGMT1_LIST_NO";
        private String managementItem1Name = "MGMT1_NM";
        private String managementItem2 = "MGMT2";
        private String managementItem2ListNumber = "MGMT2_LIST_NO";
        private String managementItem2Name = "MGMT2_NM";
        private String managementItem3 = "MGMT3";
        private String managementItem3ListNumber = "MGMT3_LIST_NO";
        private String managementItem3Name = "MGMT3_NM";
        private String managementItem4 = "MGMT4";
        private String managementItem4ListNumber = "MGMT4_LIST_NO";
        private String managementItem4Name = "MGMT4_NM";
        private String managementItem5 = "MGMT5";
        private String managementItem5ListNumber = "MGMT5_LIST_NO";
        private String managementItem5Name = "MGMT5_NM";
        private String managementItem6 = "MGMT6";
        private String managementItem6ListNumber = "MGMT6_LIST_NO";
        private String managementItem6Name = "MGMT6_NM";
        private String managementItem7 = "MGMT7";
        private String managementItem7ListNumber = "MGMT7_LIST_NO";
        private String managementItem7Name = "MGMT7_NM";
        private String managementItem8 = "MGMT8";
        private String managementItem8ListNumber = "MGMT8_LIST_NO";
        private String managementItem8Name = "MGMT8_NM";
        private String businessDistinctionCode = "BSNS_DSNC_CD";
        private String businessDistinctionName = "BSNS_DSNC_NM";
        private String additionalCode = "ADDN_CD";
        private String additionalName = "ADDN_NM";
        private String budgetDivisionCode = "BGT_DVSN_CD";
        private String budgetDivisionName = "BGT_DVSN_NM";
        private String requestAmount = "REQ_AMT";
        private String transactionDateTime = "TX_DTM";
        private String startDateTime = "START_DTM";
        private String endDateTime = "END_DTM";
        private String carInfo = "CAR_INFO";
        private String deductionYn = "DEDCT_YN";
        /**
         * Every key ending in _REC, plus ADVN_INFO and BIZTRP_INFO, has a setter that takes a
         * JSONArray. All other keys take strings, including CAR_INFO.
         */
        private String bpEmployeeRecord = "BP_EMPL_REC";
        private String bpCustomerRecord = "BP_CUST_REC";
        private String receiptUserRecord = "RCPT_USER_REC";
        private String receiptImageRecord = "RCPT_IMG_REC";
        private String deductionChangeYn = "DEDCT_CHG_YN";
        private String item18Record = "ITEM18_REC";
        private String item19Record = "ITEM19_REC";
        private String item20Record = "ITEM20_REC";
        private String processUserRecord = "PROC_USER_REC";
        private String researchRecord = "RSCH_REC";
        private String advanceInfo = "ADVN_INFO";
        private String bpDivisionRecord = "BP_DVSN_REC";
        private String attachedReceiptRecord = "ATT_RCPT_REC";
        /**
         * BANK_CD, ACCT_NO, BANK_NM and OWNR are written both by the bank setters and by the
         * budget setters at the end of the class.
         */
        private String bankCode = "BANK_CD";
        private String accountNumber = "ACCT_NO";
        private String bankName = "BANK_NM";
        private String owner = "OWNR";
        private String bizTripInfo = "BIZTRP_INFO";
        private String regTxCode = "REG_TX_CD";
        private String txGb = "TX_GB";
    }

    /**
     * One key holder per request, created by this initializer before the constructor body runs, so
     * no setter sees it as null.
     */
    private CardExpenseKeys keys = new CardExpenseKeys();

    /**
     * Takes no input; the caller fills the record through the setters below, in any order.
     */
    public CardExpenseRequest() {
        super.create();
    }

    /**
     * 발생 건 TX 코드
     * @param regTxCode
     */
    public void setRegTxCode(String regTxCode) {
        // Setter order has no effect on the record, because each call writes only its own key;
        // REG_TX_CD and TX_GB are set first here but declared last in the key holder.
        this.data.put(this.keys.regTxCode, regTxCode);
    }

    /**
     * 거래구분 코드
     * @param txGb
     */
    public void setTxGb(String txGb) {
        this.data.put(this.keys.txGb, txGb);
    }

    /**
     * 카드사코드
     * @param cardCorpCode
     */
    public void setCardCorpCode(String cardCorpCode) {
        // CARD_CORP_CD and CARD_NO are the same names CardInfo reads and the search requests
        // write, so values read from a CardInfo can be set here under identical keys.
        this.data.put(this.keys.cardCorpCode, cardCorpCode);
    }

    /**
     * 카드번호
     * @param cardNumber
     */
    public void setCardNumber(String cardNumber) {
        this.data.put(this.keys.cardNumber, cardNumber);
    }

    /**
     * 승인일자
     * @param approvalDate
     */
    public void setApprovalDate(String approvalDate) {
        // APV_DT, APV_SEQ and APV_NO are also the keys ApprovalCancelRequest2 writes, so one
        // approval is identified the same way in both requests.
        this.data.put(this.keys.approvalDate, approvalDate);
    }

    /**
     * 승인일련번호
     * @param approvalSequence
     */
    public void setApprovalSequence(String approvalSequence) {
        this.data.put(this.keys.approvalSequence, approvalSequence);
    }

    /**
     * 승인시간
     * @param approvalTime
     */
    public void setApprovalTime(String approvalTime) {
        // The time goes under APV_TM, separate from APV_DT; neither setter combines or splits date
        // and time.
        this.data.put(this.keys.approvalTime, approvalTime);
    }

    /**
     * 승인번호
     * @param approvalNumber
     */
    public void setApprovalNumber(String approvalNumber) {
        this.data.put(this.keys.approvalNumber, approvalNumber);
    }

    /**
     * 승인금액
     * @param approvalAmount
     */
    public void setApprovalAmount(String approvalAmount) {
        // Amounts are strings, so a value such as "11,000" is stored with its comma; nothing here
        // converts or strips it.
        this.data.put(this.keys.approvalAmount, approvalAmount);
    }

    /**
     * 공급가액
     * @param supplyAmount
     */
    public void setSupplyAmount(String supplyAmount) {
        this.data.put(this.keys.supplyAmount, supplyAmount);
    }

    /**
     * VAT 부가세
     * @param vatAmount
     */
    public void setVatAmount(String vatAmount) {
        this.data.put(this.keys.vatAmount, vatAmount);
    }

    /**
     * 사업자번호
     * @param businessNumber
     */
    public void setBusinessNumber(String businessNumber) {
        // BIZ_NO is stored as given, with or without separators; nothing here reformats it.
        this.data.put(this.keys.businessNumber, businessNumber);
    }

    /**
     * 통화번호
     * @param currencyNumber
     */
    public void setCurrencyNumber(String currencyNumber) {
        this.data.put(this.keys.currencyNumber, currencyNumber);
    }

    /**
     * 통화코드
     * @param currencyCode
     */
    public void setCurrencyCode(String currencyCode) {
        this.data.put(this.keys.currencyCode, currencyCode);
    }

    /**
     * MEST_NM 거래가맹점명
     * @param merchantName
     */
    public void setMerchantName(String merchantName) {
        // MEST_NM is also written, as a literal, by ApprovalCancelRequest2.setMerchantName.
        this.data.put(this.keys.merchantName, merchantName);
    }

    /**
     * OVRS_TX_AMT 해외거래금액
     * @param overseasAmount
     */
    public void setOverseasAmount(String overseasAmount) {
        // Kept separate from APV_AMT; setting one leaves the other untouched.
        this.data.put(this.keys.overseasAmount, overseasAmount);
    }

    /**
     * TRAN_KIND_CD 거래종류코드
     * @param transactionKindCode
     */
    public void setTransactionKindCode(String transactionKindCode) {
        // Kind code and kind name are written by independent setters, so nothing stops a code from
        // being sent without its name.
        this.data.put(this.keys.transactionKindCode, transactionKindCode);
    }

    /**
     * TRAN_KIND_NM 거래종류명
     * @param transactionKindName
     */
    public void setTransactionKindName(String transactionKindName) {
        this.data.put(this.keys.transactionKindName, transactionKindName);
    }

    /**
     * MGMT1 관리항목1코드
     * @param managementItem1
     */
    public void setManagementItem1(String managementItem1) {
        // The code, list number and name of a management item take three independent calls;
        // setting MGMT1 does not write MGMT1_LIST_NO or MGMT1_NM.
        this.data.put(this.keys.managementItem1, managementItem1);
    }

    /**
     * MGMT1_LIST_NO 관리항목1 list번호
     * @param managementItem1ListNumber
     */
    public void setManagementItem1ListNumber(String managementItem1ListNumber) {
        // The list number is its own string and is not derived from the item code.
        this.data.put(this.keys.managementItem1ListNumber, managementItem1ListNumber);
    }

    /**
     * MGMT1_NM 관리항목1명
     * @param managementItem1Name
     */
    public void setManagementItem1Name(String managementItem1Name) {
        this.data.put(this.keys.managementItem1Name, managementItem1Name);
    }

    /**
     * MGMT2 관리항목2코드
     * @param managementItem2
     */
    public void setManagementItem2(String managementItem2) {
        this.data.put(this.keys.managementItem2, managementItem2);
    }

    /**
     * MGMT2_LIST_NO 관리항목2 list번호
     * @param managementItem2ListNumber
     */
    public void setManagementItem2ListNumber(String managementItem2ListNumber) {
        this.data.put(this.keys.managementItem2ListNumber, managementItem2ListNumber);
    }

    /**
     * MGMT2_NM 관리항목2명
     * @param managementItem2Name
     */
    public void setManagementItem2Name(String managementItem2Name) {
        this.data.put(this.keys.managementItem2Name, managementItem2Name);
    }

    /**
     * MGMT3 관리항목3코드
     * @param managementItem3
     */
    public void setManagementItem3(String managementItem3) {
        this.data.put(this.keys.managementItem3, managementItem3);
    }

    /**
     * MGMT3_LIST_NO 관리항목3 list번호
     * @param managementItem3ListNumber
     */
    public void setManagementItem3ListNumber(String managementItem3ListNumber) {
        this.data.put(this.keys.managementItem3ListNumber, managementItem3ListNumber);
    }

    /**
     * MGMT3_NM 관리항목3명
     * @param managementItem3Name
     */
    public void setManagementItem3Name(String managementItem3Name) {
        this.data.put(this.keys.managementItem3Name, managementItem3Name);
    }

    /**
     * MGMT4 관리항목4코드
     * @param managementItem4
     */
    public void setManagementItem4(String managementItem4) {
        this.data.put(this.keys.managementItem4, managementItem4);
    }

    /**
     * MGMT4_LIST_NO 관리항목4 list번호
     * @param managementItem4ListNumber
     */
    public void setManagementItem4ListNumber(String managementItem4ListNumber) {
        this.data.put(this.keys.managementItem4ListNumber, managementItem4ListNumber);
    }

    /**
     * MGMT4_NM 관리항목4명
     * @param managementItem4Name
     */
    public void setManagementItem4Name(String managementItem4Name) {
        this.data.put(this.keys.managementItem4Name, managementItem4Name);
    }

    /**
     * MGMT5 관리항목5코드
     * @param managementItem5
     */
    public void setManagementItem5(String managementItem5) {
        this.data.put(this.keys.managementItem5, managementItem5);
    }

    /**
     * MGMT5_LIST_NO 관리항목5 list번호
     * @param managementItem5ListNumber
     */
    public void setManagementItem5ListNumber(String managementItem5ListNumber) {
        this.data.put(this.keys.managementItem5ListNumber, managementItem5ListNumber);
    }

    /**
     * MGMT5_NM 관리항목5명
     * @param managementItem5Name
     */
    public void setManagementItem5Name(String managementItem5Name) {
        this.data.put(this.keys.managementItem5Name, managementItem5Name);
    }

    /**
     * MGMT6 관리항목6코드
     * @param managementItem6
     */
    public void setManagementItem6(String managementItem6) {
        this.data.put(this.keys.managementItem6, managementItem6);
    }

    /**
     * MGMT6_LIST_NO 관리항목6 list번호
     * @param managementItem6ListNumber
     */
    public void setManagementItem6ListNumber(String managementItem6ListNumber) {
        this.data.put(this.keys.managementItem6ListNumber, managementItem6ListNumber);
    }

    /**
     * MGMT6_NM 관리항목6명
     * @param managementItem6Name
     */
    public void setManagementItem6Name(String managementItem6Name) {
        this.data.put(this.keys.managementItem6Name, managementItem6Name);
    }

    /**
     * MGMT7 관리항목7코드
     * @param managementItem7
     */
    public void setManagementItem7(String managementItem7) {
        this.data.put(this.keys.managementItem7, managementItem7);
    }

    /**
     * ACCT_NO 계좌번호
     * @param accountNumber
     */
    public void setAccountNumber(String accountNumber) {
        // Writes the same ACCT_NO entry that setBudgetNo writes at the end of the class.
        this.data.put(this.keys.accountNumber, accountNumber);
    }

    /**
     * MGMT7_LIST_NO 관리항목7 list번호
     * @param managementItem7ListNumber
     */
    public void setManagementItem7ListNumber(String managementItem7ListNumber) {
        // Declared among unrelated setters, but like each of them it writes only its own key,
        // MGMT7_LIST_NO.
        this.data.put(this.keys.managementItem7ListNumber, managementItem7ListNumber);
    }

    /**
     * ADDN_CD 추가항목코드
     * @param additionalCode
     */
    public void setAdditionalCode(String additionalCode) {
        // ADDN_CD and ADDN_NM follow the same code-and-name pattern as the management items, with
        // one setter per key.
        this.data.put(this.keys.additionalCode, additionalCode);
    }

    /**
     * MGMT7_NM 관리항목7명
     * @param managementItem7Name
     */
    public void setManagementItem7Name(String managementItem7Name) {
        this.data.put(this.keys.managementItem7Name, managementItem7Name);
    }

    /**
     * ADDN_NM 추가항목 코드명
     * @param additionalName
     */
    public void setAdditionalName(String additionalName) {
        this.data.put(this.keys.additionalName, additionalName);
    }

    /**
     * MGMT8 관리항목8코드
     * @param managementItem8
     */
    public void setManagementItem8(String managementItem8) {
        // MGMT8 is the last management item; the key holder has no key for a ninth.
        this.data.put(this.keys.managementItem8, managementItem8);
    }

    /**
     * ADVN_INFO 가지급내역
     * @param advanceInfo
     */
    public void setAdvanceInfo(JSONArray advanceInfo) {
        // Sets ADVN_INFO to a whole array in one call; no method adds a single advance entry.
        this.data.put(this.keys.advanceInfo, advanceInfo);
    }

    /**
     * MGMT8_LIST_NO 관리항목8 list번호
     * @param managementItem8ListNumber
     */
    public void setManagementItem8ListNumber(String managementItem8ListNumber) {
        this.data.put(this.keys.managementItem8ListNumber, managementItem8ListNumber);
    }

    /**
     * MGMT8_NM 관리항목8명
     * @param managementItem8Name
     */
    public void setManagementItem8Name(String managementItem8Name) {
        this.data.put(this.keys.managementItem8Name, managementItem8Name);
    }

    /**
     * BSNS_DSNC_CD 업무구분코드
     * @param businessDistinctionCode
     */
    public void setBusinessDistinctionCode(String businessDistinctionCode) {
        // The business distinction's code and name go under two keys written by two independent
        // setters.
        this.data.put(this.keys.businessDistinctionCode, businessDistinctionCode);
    }

    /**
     * BSNS_DSNC_NM 업무구분명
     * @param businessDistinctionName
     */
    public void setBusinessDistinctionName(String businessDistinctionName) {
        this.data.put(this.keys.businessDistinctionName, businessDistinctionName);
    }

    /**
     * CAR_INFO 차량정보
     * @param carInfo
     */
    public void setCarInfo(String carInfo) {
        // CAR_INFO takes a plain string, unlike ADVN_INFO and BIZTRP_INFO, which take arrays.
        this.data.put(this.keys.carInfo, carInfo);
    }

    /**
     * BANK_CD 은행코드
     * @param bankCode
     */
    public void setBankCode(String bankCode) {
        // Writes BANK_CD, the same entry setBudgetCode writes.
        this.data.put(this.keys.bankCode, bankCode);
    }

    /**
     * BANK_NM 은행명
     * @param bankName
     */
    public void setBankName(String bankName) {
        // Writes BANK_NM, the same entry setBudgetName writes.
        this.data.put(this.keys.bankName, bankName);
    }

    /**
     * OWNR 소유자명
     * @param owner
     */
    public void setOwner(String owner) {
        // Writes OWNR, the same entry setBudgetDept writes.
        this.data.put(this.keys.owner, owner);
    }

    /**
     * BGT_DVSN_CD 예산부서코드
     * @param budgetDivisionCode
     */
    public void setBudgetDivisionCode(String budgetDivisionCode) {
        // The budget division's code and name are separate keys; neither is looked up from the
        // other.
        this.data.put(this.keys.budgetDivisionCode, budgetDivisionCode);
    }

    /**
     * BGT_DVSN_NM 예산부서명
     * @param budgetDivisionName
     */
    public void setBudgetDivisionName(String budgetDivisionName) {
        this.data.put(this.keys.budgetDivisionName, budgetDivisionName);
    }

    /**
     * REQ_AMT 청구금액
     * @param requestAmount
     */
    public void setRequestAmount(String requestAmount) {
        // REQ_AMT is its own string, independent of APV_AMT; nothing here derives one from the
        // other.
        this.data.put(this.keys.requestAmount, requestAmount);
    }

    /**
     * TX_DTM 거래일시
     * @param transactionDateTime
     */
    public void setTransactionDateTime(String transactionDateTime) {
        this.data.put(this.keys.transactionDateTime, transactionDateTime);
    }

    /**
     * START_DTM 시작일시
     * @param startDateTime
     */
    public void setStartDateTime(String startDateTime) {
        // START_DTM and END_DTM are stored without comparison, so the caller keeps the start at or
        // before the end.
        this.data.put(this.keys.startDateTime, startDateTime);
    }

    /**
     * END_DTM 종료일시
     * @param endDateTime
     */
    public void setEndDateTime(String endDateTime) {
        this.data.put(this.keys.endDateTime, endDateTime);
    }

    /**
     * DEDCT_YN 공제여부
     * @param deductionYn
     */
    public void setDeductionYn(String deductionYn) {
        this.data.put(this.keys.deductionYn, deductionYn);
    }

    /**
     * DEDCT_CHG_YN 공제변경여부
     * @param deductionChangeYn
     */
    public void setDeductionChangeYn(String deductionChangeYn) {
        // DEDCT_CHG_YN is a separate flag from DEDCT_YN; setting one does not change the other.
        this.data.put(this.keys.deductionChangeYn, deductionChangeYn);
    }

    /**
     * ITEM18_REC Item 18
     * @param item18Record
     */
    public void setItem18Record(JSONArray item18Record) {
        // ITEM18_REC, ITEM19_REC and ITEM20_REC each take a whole JSONArray, and each setter
        // writes only its own key.
        this.data.put(this.keys.item18Record, item18Record);
    }

    /**
     * ITEM19_REC Item 19
     * @param item19Record
     */
    public void setItem19Record(JSONArray item19Record) {
        this.data.put(this.keys.item19Record, item19Record);
    }

    /**
     * ITEM20_REC Item 20
     * @param item20Record
     */
    public void setItem20Record(JSONArray item20Record) {
        this.data.put(this.keys.item20Record, item20Record);
    }

    /**
     * PROC_USER_REC 처리자정보
     * @param processUserRecord
     */
    public void setProcessUserRecord(JSONArray processUserRecord) {
        // Takes the whole array for PROC_USER_REC in one call, like the other record setters.
        this.data.put(this.keys.processUserRecord, processUserRecord);
    }

    /**
     * RSCH_REC 조사서정보
     * @param researchRecord
     */
    public void setResearchRecord(JSONArray researchRecord) {
        this.data.put(this.keys.researchRecord, researchRecord);
    }

    /**
     * BP_EMPL_REC  담당자정보
     * @param bpEmployeeRecord
     */
    public void setBpEmployeeRecord(JSONArray bpEmployeeRecord) {
        this.data.put(this.keys.bpEmployeeRecord, bpEmployeeRecord);
    }

    /**
     * BP_CUST_REC  거래처정보
     * @param bpCustomerRecord
     */
    public void setBpCustomerRecord(JSONArray bpCustomerRecord) {
        // BP_CUST_REC is also the name ReceiptInquiryRequest writes its customer array under.
        this.data.put(this.keys.bpCustomerRecord, bpCustomerRecord);
    }

    /**
     * RCPT_USER_REC 영수증사용자정보
     * @param receiptUserRecord
     */
    public void setReceiptUserRecord(JSONArray receiptUserRecord) {
        // RCPT_USER_REC is the same key ReceiptUserRequest sets through its own array setter.
        this.data.put(this.keys.receiptUserRecord, receiptUserRecord);
    }

    /**
     * RCPT_IMG_REC 이미지정보
     * @param receiptImageRecord
     */
    public void setReceiptImageRecord(JSONArray receiptImageRecord) {
        // RCPT_IMG_REC and ATT_RCPT_REC are distinct keys with distinct setters.
        this.data.put(this.keys.receiptImageRecord, receiptImageRecord);
    }

    /**
     * BP_DVSN_REC  부서정보
     * @param bpDivisionRecord
     */
    public void setBpDivisionRecord(JSONArray bpDivisionRecord) {
        this.data.put(this.keys.bpDivisionRecord, bpDivisionRecord);
    }

    /**
     * ATT_RCPT_REC  첨부영수증정보
     * @param attachedReceiptRecord
     */
    public void setAttachedReceiptRecord(JSONArray attachedReceiptRecord) {
        this.data.put(this.keys.attachedReceiptRecord, attachedReceiptRecord);
    }

    /**
     * BIZTRP_INFO  출장정보
     * @param bizTripInfo
     */
    public void setBizTripInfo(JSONArray bizTripInfo) {
        // BIZTRP_INFO takes a JSONArray, even though it shares the _INFO suffix with the string
        // field CAR_INFO.
        this.data.put(this.keys.bizTripInfo, bizTripInfo);
    }

    // Read/written by ReceiptDetailActivity.
    // The account of item 26 (ReceiptDetailActivity's budgetItem) goes out under the bank keys.
    public void setBudgetCode(String value) { data.put(keys.bankCode, value); }
    /**
     * Like setBudgetCode on the line above, which writes BANK_CD, this writes ACCT_NO, the same
     * entry as setAccountNumber. A record filled by both the bank and the budget setters therefore
     * has these four entries written twice.
     */
    public void setBudgetNo(String value) { data.put(keys.accountNumber, value); }
    /**
     * Writes BANK_NM, the same entry as setBankName.
     */
    public void setBudgetName(String value) { data.put(keys.bankName, value); }
    /**
     * Writes OWNR, the same entry as setOwner.
     */
    public void setBudgetDept(String value) { data.put(keys.owner, value); }
    /**
     * From here on the keys are literals that are absent from the key holder, so searching
     * CardExpenseKeys will not find CTGR_CD or any key after it.
     */
    public void setCategoryCode(String value) { data.put("CTGR_CD", value); }
    /**
     * CST_CNTR_CD is separate from the budget division keys BGT_DVSN_CD and BGT_DVSN_NM.
     */
    public void setCostCenter(String value) { data.put("CST_CNTR_CD", value); }
    /**
     * EXPS_GB, EXTR_CD, LDGR_NO, RCMD_NM and SLIP_NO each get one literal key and are written as
     * given.
     */
    public void setExpenseType(String value) { data.put("EXPS_GB", value); }
    public void setExtraCode(String value) { data.put("EXTR_CD", value); }
    public void setLedgerNo(String value) { data.put("LDGR_NO", value); }
    public void setRecommenderName(String value) { data.put("RCMD_NM", value); }
    public void setSlipNo(String value) { data.put("SLIP_NO", value); }
    /**
     * The installment value is a string, so a count of 3 is stored as "3", not as a number.
     */
    public void setInstallment(String value) { data.put("ITLM_MM", value); }
    /**
     * APV_GB is a different key from APV_DT, APV_SEQ and APV_NO despite the shared prefix.
     */
    public void setApprovalCategory(String value) { data.put("APV_GB", value); }
}
