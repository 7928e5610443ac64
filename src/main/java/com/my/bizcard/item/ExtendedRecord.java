/*
 * Holds one card approval row: card and approval numbers, approval date, time and amount,
 * merchant, category, a checked flag and four free strings (memo, tag, code, type).
 * getApprovalDate and getSeq are aliases over tag and type, so calling setTag or setType changes
 * what those aliases return. The class is not Parcelable and needs no particular order of calls.
 */
package com.my.bizcard.item;

public class ExtendedRecord {
    /**
     * Leaves every string null and checked false; callers fill the row through the setters.
     */
    public ExtendedRecord () {}

    public void setCardNo (String no) {
        cardNo = no;
    }

    public void setChecked (boolean value) {
        checked = value;
    }

    public String getType () {
        return type;
    }

    public String getTag () {
        return tag;
    }

    public String getCode () {
        return code;
    }

    public String getMemo () {
        return memo;
    }

    public String getApvDate () {
        return apvDate;
    }

    public String getApvTime () {
        return apvTime;
    }

    public String getApvAmount () {
        return apvAmount;
    }

    public String getMerchant () {
        return merchant;
    }

    public String getCategory () {
        return category;
    }

    public String getApvNo () {
        return apvNo;
    }

    public String getCardNo () {
        return cardNo;
    }

    /**
     * Selection state written only by setChecked.
     */
    public boolean isChecked () {
        return checked;
    }

    public void setType (String type) {
        this.type = type;
    }

    // The value is not stored.
    public void onAttachFirst (String value) {}

    public void setTag (String tag) {
        this.tag = tag;
    }

    public void setCode (String code) {
        this.code = code;
    }

    public void setMemo (String memo) {
        this.memo = memo;
    }

    // The value is not stored.
    public void onAttachSecond (String value) {}

    // The value is not stored.
    public void onAttachThird (String value) {}

    public void setApvDate(String apvDate) {
        this.apvDate = apvDate;
    }

    public void setApvTime(String apvTime) {
        this.apvTime = apvTime;
    }

    public void setApvAmount (String apvAmount) {
        this.apvAmount = apvAmount;
    }

    public void setMerchant (String merchant) {
        this.merchant = merchant;
    }

    public void setCategory (String category) {
        this.category = category;
    }

    // The value is not stored.
    public void onAttachFourth (String value) {}

    public void setApvNo (String apvNo) {
        this.apvNo = apvNo;
    }

    // ReceiptDetailActivity's names for an attached card receipt: the approval date (ATT_APV_DT)
    // is in tag, as MultiSelectActivity2 fills it, and ATT_SEQ in type.
    public String getApprovalDate () { return tag; }
    /**
     * Returns type, the same field as getType, so setType("2") makes both getType and getSeq
     * return "2".
     */
    public String getSeq () { return type; }

    /**
     * Each field starts null (checked false) and changes only through its own setter; the aliases
     * above read tag and type but never write them.
     */
    private String cardNo;
    private String apvNo;
    private String apvDate;
    private String apvTime;
    private String apvAmount;
    private String merchant;
    private String category;
    private boolean checked;
    private String memo;
    private String tag;
    private String code;
    private String type;

    // MultiSelectActivity2's L027 document rows also carry the approval status, drafter and subject.
    private String approvalStatus, drafterId, drafterName, approvalSubject;
    public void setApprovalStatus(String value) { approvalStatus = value; }
    public void setDrafterId(String value) { drafterId = value; }
    public void setDrafterName(String value) { drafterName = value; }
    public void setApprovalSubject(String value) { approvalSubject = value; }
}
