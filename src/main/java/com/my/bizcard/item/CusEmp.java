/*
 * Carries one customer or contact person as ten strings plus a count and a selection flag, and
 * travels between screens as a Parcelable. The Parcel constructor calls readFromParcel, which
 * reads the ten strings in the order writeToParcel writes them. count, selected and favoriteFlag
 * are never written, so a copy made through CREATOR comes back with 0, false and null. Several
 * alias accessors read and write the same fields under other names, so a value set through one
 * name is what every alias of that field returns.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CusEmp implements Parcelable {
    private String name;
    private String phone;
    private String email;
    private String company;
    private String position; // 직책
    private String address;
    private String fax;
    private String mobile;
    private String memo;
    /**
     * Also exposed as getIndex and setIndex; the two names share this one int.
     */
    private int count;
    /**
     * Selection state read by isSelected; it is not parcelled, so a copy always starts false.
     */
    private boolean selected;
    private String website;

    public CusEmp() {}

    private CusEmp(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in the same order as writeToParcel: name, phone, email, company, position,
     * address, fax, mobile, memo, website. Swapping two reads silently swaps the two values.
     */
    private void readFromParcel(Parcel in) {
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        company = in.readString();
        position = in.readString();
        address = in.readString();
        fax = in.readString();
        mobile = in.readString();
        memo = in.readString();
        website = in.readString();
    }

    public String getName() {
        return name;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getCount() {
        return count;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getMemo() {
        return memo;
    }

    public String getPosition() {
        return position;
    }

    public String getWebsite () {
        return website;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    public void setCount (int count) {
        this.count = count;
    }

    public void setAddress (String address) {
        this.address = address;
    }

    public void setCompany (String company) {
        this.company = company;
    }

    public void setEmail (String email) {
        this.email = email;
    }

    public void setFax (String fax) {
        this.fax = fax;
    }

    public void setMemo (String memo) {
        this.memo = memo;
    }

    public void setMobile (String mobile) {
        this.mobile = mobile;
    }

    public void setPhone (String phone) {
        this.phone = phone;
    }

    public void setPosition (String position) {
        this.position = position;
    }

    public void setWebsite (String website) {
        this.website = website;
    }

    public void setName (String name) {
        this.name = name;
    }

    // ReceiptDetailActivity's names, on the fields CreateNewCustomerActivity fills: phone BP_CUST_NO,
    // email BP_MAGR_NO ("0" for the customer itself), company BP_CUST_NM, position BP_MAGR_NM.
    public String getCustomerNo() { return phone; }
    public String getCustRecNo() { return phone; }
    public String getManagerNo() { return email; }
    /**
     * Same field as getManagerNo, and setEmployeeNo writes it, so setEmployeeNo("0") makes both
     * getType and getManagerNo return "0".
     */
    public String getType() { return email; }
    public String getCustomerName() { return company; }
    public String getManagerName() { return position; }
    /**
     * getManagerName, getDeptName and getEmpName all return position, and setPosition,
     * setEmployeeName and setEmpName all write it; the last call wins.
     */
    public String getDeptName() { return position; }
    public void setCustomerNo(String value) { phone = value; }
    public void setEmployeeNo(String value) { email = value; }
    public void setCustomerName(String value) { company = value; }
    public void setEmployeeName(String value) { position = value; }
    // AddCustomerActivity's names, on the same fields (CreateNewCustomerActivity fills mobile CLPH_NO,
    // fax BP_ERP_CD, address BP_CUST_CD, website BP_MAGR_ERP_CD); the favourite flag and index are not parcelled.
    private String favoriteFlag;
    public String getCusName() { return company; }
    public void setCusName(String value) { company = value; }
    public String getEmpName() { return position; }
    public void setEmpName(String value) { position = value; }
    public String getEmpPhone() { return mobile; }
    public void setEmpPhone(String value) { mobile = value; }
    public String getBpErpCd() { return fax; }
    public void setBpErpCd(String value) { fax = value; }
    public String getParentBpErpCd() { return address; }
    public void setParentBpErpCd(String value) { address = value; }
    public String getChildBpErpCd() { return website; }
    public void setChildBpErpCd(String value) { website = value; }
    public String getFavoriteFlag() { return favoriteFlag; }
    public void setFavoriteFlag(String value) { favoriteFlag = value; }
    public int getIndex() { return count; }
    public void setIndex(int value) { count = value; }

    @Override
    public String toString() {
        // Prints the four fields the customer aliases use, in the order phone, email, company,
        // position, ending in a newline. String concatenation turns a null field into the text
        // null, so phone "C1", email "0", company "N" and no position give "C1, 0, N, null" plus
        // the newline.
        return (getPhone() + ", " + getEmail() + ", " + getCompany() + ", " + getPosition() + "\n");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(phone);
        out.writeString(email);
        out.writeString(company);
        out.writeString(position);
        out.writeString(address);
        out.writeString(fax);
        out.writeString(mobile);
        out.writeString(memo);
        out.writeString(website);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild parcelled
     * instances; createFromParcel routes to the private Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public CusEmp createFromParcel(Parcel in) {
            return new CusEmp(in);
        }

        public CusEmp[] newArray(int size) {
            return new CusEmp[size];
        }
    };
}
