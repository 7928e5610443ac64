/*
 * Describes one input item of a form and travels between screens as a Parcelable. Its eleven
 * generic string fields are reused for item settings. Many alias getters and setters map onto
 * them, several onto the same field, so the last write through any alias is what every other alias
 * of that field returns. writeToParcel and readFromParcel move all eleven fields in one order, so
 * a parcelled copy keeps every value.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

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
     * Reads code first and extra last, matching writeToParcel; a new field must be added at the
     * same position in both methods.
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

    // ReceiptDetailActivity's names. The fields follow ItemInfo's keys in order: code ITEM_CD, name
    // ITEM_NM, phone ITEM_HINT, address CMPL_YN, fax HUB_INPUT_YN, email HUB_LINK_URL, memo
    // ENTR_SEL_GB, company BASIC_USE_YN, position BASIC_LIST_NO, website BASIC_LIST_NM, extra
    // HUB_POPUP_GB.
    public String getItemCd() { return code; }
    /**
     * getItemCd, getItemCode and getId are three names for code; setItemCode and setCode write it.
     */
    public String getItemCode() { return code; }
    public String getId() { return code; }
    public String getItemNm() { return name; }
    public String getPlaceholder() { return phone; }
    /**
     * getRequiredYn and getRequired both return address, which setRequiredYn and setAddress write.
     */
    public String getRequiredYn() { return address; }
    public String getRequired() { return address; }
    /**
     * setEditableYn, setFax and the two readers getSelectYn and getTriggerClear all share fax, so
     * setEditableYn("Y") makes both readers return "Y".
     */
    public String getSelectYn() { return fax; }
    /** A later linked (HUB_INPUT_YN) item depends on the earlier picks, so a new pick clears it. */
    public String getTriggerClear() { return fax; }
    /**
     * getUrl reads email, which setUrl and setEmail write.
     */
    public String getUrl() { return email; }
    /**
     * getDisplayType returns extra, so it reports whatever setItemType or setExtra last stored.
     */
    public String getDisplayType() { return extra; }
    public void setItemCode(String value) { code = value; }
    public void setItemName(String value) { name = value; }
    public void setPlaceholder(String value) { phone = value; }
    public void setRequiredYn(String value) { address = value; }
    public void setEditableYn(String value) { fax = value; }
    public void setUrl(String value) { email = value; }
    /**
     * memo, company, position and website have setters under item names here, but they are read
     * back only through getMemo, getCompany, getPosition and getWebsite.
     */
    public void setInputType(String value) { memo = value; }
    public void setDisplayYn(String value) { company = value; }
    public void setCodeGroup(String value) { position = value; }
    public void setDefaultValue(String value) { website = value; }
    public void setItemType(String value) { extra = value; }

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
     * Writes all eleven fields, nulls included, in the same order readFromParcel reads them.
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
     * Android rebuilds items through this field; createFromParcel calls the private Parcel
     * constructor.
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
