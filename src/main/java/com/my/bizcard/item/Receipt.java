/*
 * Models one card transaction receipt and carries it between screens as a Parcelable. Most fields
 * are strings named after server keys, and toString prints them in that server spelling. A second
 * set of alias methods reads and writes the same fields under other names, so both names of a pair
 * always see one value. writeToParcel and the Parcel constructor move 38 strings in one shared
 * order. The UI flags checked, longClicked and index, plus memo and the merchant detail strings,
 * are not parcelled and come back false, 0 or null on a copy.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

public class Receipt implements Parcelable {

    /**
     * The 34 strings from cardNo to imgYn are parcelled in declaration order, and toString prints
     * each under its server key; for example, apvDate appears as APV_DT.
     */
    private String cardNo;
    private String apvDate;
    private String apvSeq;
    private String apvTime;
    private String apvNo;
    private String apvAmount;
    private String cancelYn;
    private String cancelDate;
    private String installmentCount;
    private String settlementDate;
    private String merchantName;
    private String merchantNo;
    private String merchantBizNo;
    private String receiptTxStatus;
    private String receiptRefuseStatus;
    private String cardNickname;
    private String dayName;
    private String tranKindCode;
    private String tranKindName;
    private String cardOrgName;
    private String cardCorpCode;
    /**
     * pppApprYn has no accessor here, so only the Parcel constructor fills it; it is still written
     * to the parcel and printed as PPP_APPR_YN.
     */
    private String pppApprYn;
    private String apprSeqNo;
    private String docNo;
    private String inquiryGroup;
    private String txType;
    private String etcRegYn;
    private String etcImgYn;
    private String etcReceiptImgUrl;
    private String currencyCode;
    private String overseasAmount;
    private String pppApprStatus;
    private String pppApprType;
    private String imgYn;
    
    private boolean checked; // default: false, isCheck
    private boolean longClicked; // default: false, isLongClick
    /**
     * Position of the receipt in its list. toString prints it as id, but it is not parcelled, so a
     * copy reads 0.
     */
    private int index;

    /**
     * extra, supplyAmount, vatAmount and submitYn are parcelled after the 34 server-key strings,
     * in that order, but toString leaves them out.
     */
    private String extra;
    private String supplyAmount, vatAmount, submitYn, memo;
    /**
     * The five merchant and list strings have setters only; they are neither parcelled nor
     * printed, so they live only in the instance that received them.
     */
    private String merchantAddress, merchantTel, serviceCharge, merchantType, listType;

    /**
     * Leaves every string null, the flags false and index 0; callers fill the receipt through the
     * setters or their aliases.
     */
    public Receipt() { }

    /**
     * Reads the 38 strings in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so one field out of place shifts every later value into the wrong field without any
     * error. A reordering, insertion or removal must be made in both methods at the same position.
     */
    public Receipt(Parcel in) {
        cardNo = in.readString();
        apvDate = in.readString();
        apvSeq = in.readString();
        apvTime = in.readString();
        apvNo = in.readString();
        apvAmount = in.readString();
        cancelYn = in.readString();
        cancelDate = in.readString();
        installmentCount = in.readString();
        settlementDate = in.readString();
        merchantName = in.readString();
        merchantNo = in.readString();
        merchantBizNo = in.readString();
        receiptTxStatus = in.readString();
        receiptRefuseStatus = in.readString();
        cardNickname = in.readString();
        dayName = in.readString();
        tranKindCode = in.readString();
        tranKindName = in.readString();
        cardOrgName = in.readString();
        cardCorpCode = in.readString();
        pppApprYn = in.readString();
        apprSeqNo = in.readString();
        docNo = in.readString();
        inquiryGroup = in.readString();
        txType = in.readString();
        etcRegYn = in.readString();
        etcImgYn = in.readString();
        etcReceiptImgUrl = in.readString();
        currencyCode = in.readString();
        overseasAmount = in.readString();
        pppApprStatus = in.readString();
        pppApprType = in.readString();
        imgYn = in.readString();
        extra = in.readString();
        supplyAmount = in.readString();
        vatAmount = in.readString();
        // submitYn is the last of the 38 reads. When receipts are packed back to back in one
        // parcel, any read after it would consume the next object's data.
        submitYn = in.readString();
    }

    /**
     * txType is the field toString labels TX_GB.
     */
    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getPppApprType() {
        return pppApprType;
    }

    public void setPppApprType(String pppApprType) {
        this.pppApprType = pppApprType;
    }

    /**
     * checked is printed by toString as isCheck but not parcelled, so a copy starts unchecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getApprSeqNo(){
        return apprSeqNo;
    }

    public void setApprSeqNo(String apprSeqNo){
        this.apprSeqNo = apprSeqNo;
    }

    public String getApvAmount() {
        return apvAmount;
    }

    public void setApvAmount(String apvAmount) {
        this.apvAmount = apvAmount;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCardNickname(){
        return cardNickname;
    }

    public void setCardNickname(String cardNickname){
        this.cardNickname = cardNickname;
    }

    public String getApvNo() {
        return apvNo;
    }

    public void setApvNo(String apvNo) {
        this.apvNo = apvNo;
    }

    public String getApvSeq(){
        return apvSeq;
    }

    public void setApvSeq(String apvSeq){
        this.apvSeq = apvSeq;
    }
    
    public String getApvDate(){
        return apvDate;
    }

    public void setApvDate(String apvDate){
        this.apvDate = apvDate;
    }
    
    public String getApvTime(){
        return apvTime;
    }

    public void setApvTime(String apvTime){
        this.apvTime = apvTime;
    }
    
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo){
        this.cardNo = cardNo;
    }
    
    public String getOverseasAmount(){
        return overseasAmount;
    }

    public void setOverseasAmount(String overseasAmount){
        this.overseasAmount = overseasAmount;
    }
    
    public String getCardOrgName(){
        return cardOrgName;
    }

    public void setCardOrgName(String cardOrgName){
        this.cardOrgName = cardOrgName;
    }
    
    public String getCardCorpCode(){
        return cardCorpCode;
    }

    public void setCardCorpCode(String cardCorpCode){
        this.cardCorpCode = cardCorpCode;
    }

    public String getCurrencyCode(){
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode){
        this.currencyCode = currencyCode;
    }

    /**
     * cancelYn is a string flag, printed as APV_CAN_YN; nothing here parses it.
     */
    public String getCancelYn(){
        return cancelYn;
    }

    public void setCancelYn(String cancelYn){
        this.cancelYn = cancelYn;
    }

    public String getTranKindName(){
        return tranKindName;
    }

    public void setTranKindName(String tranKindName){
        this.tranKindName = tranKindName;
    }

    /**
     * tranKindCode has no getter under this name; getExpenseType returns it, and setExpenseType
     * also writes it.
     */
    public void setTranKindCode(String tranKindCode){
        this.tranKindCode = tranKindCode;
    }
    
    public String getDayName(){
        return dayName;
    }

    public void setDayName(String dayName){
        this.dayName = dayName;
    }

    /**
     * The same applies to longClicked: it is printed as isLongClick and not parcelled.
     */
    public boolean isLongClicked() {
        return longClicked;
    }

    public void setLongClicked(boolean longClicked) {
        this.longClicked = longClicked;
    }

    /**
     * index changes only through setIndex; nothing here keeps it in step with the receipt's place
     * in any list.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    

    public String getDocNo(){
        return docNo;
    }

    public void setDocNo(String docNo){
        this.docNo = docNo;
    }

    public String getInquiryGroup(){
        return inquiryGroup;
    }

    /**
     * inquiryGroup is printed as INQ_GRP and parcelled right after docNo.
     */
    public void setInquiryGroup(String group){
        this.inquiryGroup = group;
    }

    public String getMerchantBizNo(){
        return merchantBizNo;
    }

    public String getMerchantName(){
        return merchantName;
    }

    public String getReceiptRefuseStatus(){
        return receiptRefuseStatus;
    }

    public String getReceiptTxStatus(){
        return receiptTxStatus;
    }

    /**
     * installmentCount and settlementDate have setters but no getters; they show only in toString,
     * as ITLM_MMS_CNT and SETL_SCHE_DT, and in the parcel.
     */
    public void setInstallmentCount(String installmentCount){
        this.installmentCount = installmentCount;
    }

    public void setSettlementDate(String date){
        this.settlementDate = date;
    }

    public String getMerchantNo(){
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo){
        this.merchantNo = merchantNo;
    }

    public void setMerchantName(String merchantName){
        this.merchantName = merchantName;
    }

    public void setMerchantBizNo(String bizNo){
        this.merchantBizNo = bizNo;
    }

    public void setReceiptTxStatus(String status){
        this.receiptTxStatus = status;
    }

    public void setReceiptRefuseStatus(String status){
        this.receiptRefuseStatus = status;
    }

    public String getEtcRegYn(){
        return etcRegYn;
    }

    public void setEtcRegYn(String etcRegYn){
        this.etcRegYn = etcRegYn;
    }

    public String getEtcImgYn(){
        return etcImgYn;
    }

    public void setEtcImgYn(String etcImgYn){
        this.etcImgYn = etcImgYn;
    }

    public String getEtcReceiptImgUrl(){
        return etcReceiptImgUrl;
    }

    public void setEtcReceiptImgUrl(String etcReceiptImgUrl){
        this.etcReceiptImgUrl = etcReceiptImgUrl;
    }

    public String getPppApprStatus(){
        return pppApprStatus;
    }

    public void setPppApprStatus(String status){
        this.pppApprStatus = status;
    }

    /**
     * imgYn is the last of the 34 server-key strings in the parcel, just before extra.
     */
    public String getImgYn(){
        return imgYn;
    }

    public void setImgYn(String imgYn){
        this.imgYn = imgYn;
    }

    // Names ReceiptTranHistoryActivity uses; the first ones are the fields above under other names.
    public String getBusinessNo() { return merchantBizNo; }
    /**
     * setBusinessNo and setMerchantBizNo write one field, so whichever runs last decides what
     * getBusinessNo and getMerchantBizNo return.
     */
    public void setBusinessNo(String value) { merchantBizNo = value; }
    /**
     * getApprovalAmount returns the same apvAmount as getApvAmount. Amounts are kept as strings,
     * so any arithmetic needs the caller to parse them.
     */
    public String getApprovalAmount() { return apvAmount; }
    public void setApprovalAmount(String value) { apvAmount = value; }
    /**
     * There is no getApprovalDate, so the value is read back with getApvDate; for example,
     * setApprovalDate("X") followed by getApvDate() gives "X".
     */
    public void setApprovalDate(String value) { apvDate = value; }
    public String getApprovalTime() { return apvTime; }
    /**
     * getApprovalSeq and getApvSeq share apvSeq; setApprovalSeq and setApvSeq both overwrite it.
     */
    public String getApprovalSeq() { return apvSeq; }
    public void setApprovalSeq(String value) { apvSeq = value; }
    /**
     * getApprovalNo and setApprovalNo reach apvNo, the same field as getApvNo and setApvNo.
     */
    public String getApprovalNo() { return apvNo; }
    public void setApprovalNo(String value) { apvNo = value; }
    /**
     * Writes installmentCount, the same field as setInstallmentCount.
     */
    public void setInstallment(String value) { installmentCount = value; }
    /**
     * getExpenseName and getExpenseType read tranKindName and tranKindCode, the transaction kind
     * fields.
     */
    public String getExpenseName() { return tranKindName; }
    public void setExpenseName(String value) { tranKindName = value; }
    public String getExpenseType() { return tranKindCode; }
    public void setExpenseType(String value) { tranKindCode = value; }
    /**
     * getCardCode and getCardCorpCode return the same field, printed as CARD_CORP_CD.
     */
    public String getCardCode() { return cardCorpCode; }
    public void setCardCode(String value) { cardCorpCode = value; }
    /**
     * setCardTitle writes cardOrgName, so getCardOrgName then returns the title.
     */
    public void setCardTitle(String value) { cardOrgName = value; }
    /**
     * The receipt number is apprSeqNo, the same value getApprSeqNo returns.
     */
    public String getReceiptNo() { return apprSeqNo; }
    public String getSupplyAmount() { return supplyAmount; }
    public void setSupplyAmount(String value) { supplyAmount = value; }
    public String getVatAmount() { return vatAmount; }
    public void setVatAmount(String value) { vatAmount = value; }
    public String getSubmitYn() { return submitYn; }
    public void setSubmitYn(String value) { submitYn = value; }
    public String getMemo() { return memo; }
    public void setMerchantAddress(String value) { merchantAddress = value; }
    public void setMerchantTel(String value) { merchantTel = value; }
    public void setServiceCharge(String value) { serviceCharge = value; }
    public void setMerchantType(String value) { merchantType = value; }
    public void setListType(String value) { listType = value; }

    @Override
    public String toString() {
        // Prints index as id, then the 34 server-key fields and the two flags under their server
        // spellings. Concatenation prints null fields as the text null; for example, a new Receipt
        // with index 3 starts "Receipt{id=3, CARD_NO='null'".
        return "Receipt{" +
                "id=" + index +
                ", CARD_NO='" + cardNo + '\'' +
                ", APV_DT='" + apvDate + '\'' +
                ", APV_SEQ='" + apvSeq + '\'' +
                ", APV_TM='" + apvTime + '\'' +
                ", APV_NO='" + apvNo + '\'' +
                ", APV_AMT='" + apvAmount + '\'' +
                ", APV_CAN_YN='" + cancelYn + '\'' +
                ", APV_CAN_DT='" + cancelDate + '\'' +
                ", ITLM_MMS_CNT='" + installmentCount + '\'' +
                ", SETL_SCHE_DT='" + settlementDate + '\'' +
                ", MEST_NM='" + merchantName + '\'' +
                ", MEST_NO='" + merchantNo + '\'' +
                ", MEST_BIZ_NO='" + merchantBizNo + '\'' +
                ", RCPT_TX_STS='" + receiptTxStatus + '\'' +
                ", RCPT_RFS_STS='" + receiptRefuseStatus + '\'' +
                ", CARD_NICK_NM='" + cardNickname + '\'' +
                ", DAY_NM='" + dayName + '\'' +
                ", TRAN_KIND_CD='" + tranKindCode + '\'' +
                ", TRAN_KIND_NM='" + tranKindName + '\'' +
                ", CARD_ORG_NM='" + cardOrgName + '\'' +
                ", CARD_CORP_CD='" + cardCorpCode + '\'' +
                ", PPP_APPR_YN='" + pppApprYn + '\'' +
                ", APPR_SEQ_NO='" + apprSeqNo + '\'' +
                ", DOC_NO='" + docNo + '\'' +
                ", isCheck=" + checked +
                ", isLongClick=" + longClicked +
                ", INQ_GRP='" + inquiryGroup  + '\'' +
                ", TX_GB='" + txType  + '\'' +
                ", ETC_REG_YN='" + etcRegYn  + '\'' +
                ", ETC_IMG_YN='" + etcImgYn  + '\'' +
                ", ETC_RCPT_IMG_URL='" + etcReceiptImgUrl  + '\'' +
                ", CURR_CD='" + currencyCode  + '\'' +
                ", OVRS_TX_AMT='" + overseasAmount  + '\'' +
                ", PPP_APPR_STS='" + pppApprStatus  + '\'' +
                ", PPP_APPR_GB='" + pppApprType  + '\'' +
                ", IMG_YN='" + imgYn  + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 38 strings, cardNo first, then extra, supplyAmount, vatAmount, submitYn. The Parcel constructor must read them back
     * in this same order. A null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int i is the Parcelable flags argument; nothing here depends on it, so every call
        // writes the same 38 strings.
        parcel.writeString(cardNo);
        parcel.writeString(apvDate);
        parcel.writeString(apvSeq);
        parcel.writeString(apvTime);
        parcel.writeString(apvNo);
        parcel.writeString(apvAmount);
        parcel.writeString(cancelYn);
        parcel.writeString(cancelDate);
        parcel.writeString(installmentCount);
        parcel.writeString(settlementDate);
        parcel.writeString(merchantName);
        parcel.writeString(merchantNo);
        parcel.writeString(merchantBizNo);
        parcel.writeString(receiptTxStatus);
        parcel.writeString(receiptRefuseStatus);
        parcel.writeString(cardNickname);
        parcel.writeString(dayName);
        parcel.writeString(tranKindCode);
        parcel.writeString(tranKindName);
        parcel.writeString(cardOrgName);
        parcel.writeString(cardCorpCode);
        parcel.writeString(pppApprYn);
        parcel.writeString(apprSeqNo);
        parcel.writeString(docNo);
        parcel.writeString(inquiryGroup);
        parcel.writeString(txType);
        parcel.writeString(etcRegYn);
        parcel.writeString(etcImgYn);
        parcel.writeString(etcReceiptImgUrl);
        parcel.writeString(currencyCode);
        parcel.writeString(overseasAmount);
        parcel.writeString(pppApprStatus);
        parcel.writeString(pppApprType);
        parcel.writeString(imgYn);
        parcel.writeString(extra);
        parcel.writeString(supplyAmount);
        parcel.writeString(vatAmount);
        parcel.writeString(submitYn);
    }

    /**
     * Android looks up this public static field by name to rebuild receipts; createFromParcel
     * calls the Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
