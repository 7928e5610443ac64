package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of eleven strings. Unlike CusEmp it has a code and an extra, and no count or
 * selected state.
 */
public class TranItem implements Parcelable {
    private String code;
    private String name;
    private String phone;
    private String address;
    private String fax;
    private String email;
    private String memo;
    private String company;
    private String position;
    private String website;
    private String extra;

    public TranItem() {}

    private TranItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Same order as the field declarations and writeToParcel. A field added to the class must go
     * into both methods at the same position, or every later field receives the wrong value.
     */
    private void readFromParcel(Parcel in) {
        code = in.readString();
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        fax = in.readString();
        email = in.readString();
        memo = in.readString();
        company = in.readString();
        position = in.readString();
        website = in.readString();
        extra = in.readString();
    }

    public String getName() {
        return name;
    }

    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getPosition() {
        return position;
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

    public String getExtra() {
        return extra;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setCode (String code) {
        this.code = code;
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

    public void setPhone (String phone) {
        this.phone = phone;
    }

    public void setPosition (String position) {
        this.position = position;
    }

    public void setExtra (String extra) {
        this.extra = extra;
    }

    public void setWebsite (String website) {
        this.website = website;
    }
    
    /**
     * Writes all eleven fields. Nulls are written as null and come back as null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(name);
        out.writeString(phone);
        out.writeString(address);
        out.writeString(fax);
        out.writeString(email);
        out.writeString(memo);
        out.writeString(company);
        out.writeString(position);
        out.writeString(website);
        out.writeString(extra);
    }

    /**
     * Raw Creator. createFromParcel goes through the private Parcel constructor, which only this
     * class can call.
     */
    public static final Creator CREATOR = new Creator() {
        public TranItem createFromParcel(Parcel in) {
            return new TranItem(in);
        }

        public TranItem[] newArray(int size) {
            return new TranItem[size];
        }
    };
}
