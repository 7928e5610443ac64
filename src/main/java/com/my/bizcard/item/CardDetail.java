/*
 * Holds one business-card or code-list record as plain string fields plus a favorite flag, filled
 * through setters and read back through getters. Besides one accessor per field, a second set of
 * domain-named accessors reads and writes the same four fields (position, memo, department,
 * title), so a value set under one name is read back under another. getTitle is the only derived
 * value: it falls back to name when no title has been set. Nothing is validated or trimmed; unset
 * fields read as null and favorite reads as false.
 */
package com.my.bizcard.item;

public class CardDetail {
    private String code, name, phone, mobile, fax, email, address, title, company, position, department, website, photoPath, memo;
    private boolean favorite;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getWebsite() {
        return website;
    }

    public String getDepartment() {
        return department;
    }

    public String getMemo() {
        return memo;
    }

    public String getPosition() {
        return position;
    }
    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
    // A code item (category, budget division) is given by code and name only: its name is the title
    // SingleSelectActivity shows and matches.
    public String getTitle() {
        // Only null triggers the fallback; an empty title is returned as it is. Example:
        // setName("Sales") alone gives getTitle() "Sales"; after setTitle("Head") or
        // setTypeCode("Head") it gives "Head".
        return title != null ? title : name;
    }
    public String getCompany() {
        return company;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setReserved(String reserved) {
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    // ReceiptDetailActivity's names for the account row (item 26), on the fields SingleSelectActivity
    // fills from L029: memo BANK_CD, position BANK_NM, department ACCT_NO (raw), title OWNR.
    public String getBankName() { return position; }
    /**
     * Each alias here shares storage with the plain accessors: getBankName, getBudgetName and
     * getPosition all return position, so setBankName("A") followed by setOriginalName("B") leaves
     * all three reading "B".
     */
    public String getBudgetName() { return position; }
    public void setBankName(String value) { position = value; }
    public void setOriginalName(String value) { position = value; }
    public String getBudgetCode() { return memo; }
    public void setBankCode(String value) { memo = value; }
    public void setOriginalCode(String value) { memo = value; }
    public String getAccountNo() { return department; }
    public String getBudgetNo() { return department; }
    public void setAccountNo(String value) { department = value; }
    public void setGroupCode(String value) { department = value; }
    public String getAccountHolder() { return title; }
    public String getBudgetDept() { return title; }
    /**
     * setTypeCode writes title, so once it has been called with a non-null value getTitle stops
     * falling back to name.
     */
    public void setTypeCode(String value) { title = value; }

    // Budget-division and business codes also carry their parent code, use flag and level.
    private String parentCode, useYn, level;
    public void setParentCode(String value) { parentCode = value; }
    public void setUseYn(String value) { useYn = value; }
    public void setLevel(String value) { level = value; }
}
