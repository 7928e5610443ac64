/*
 * Describes one transaction kind and travels between screens as a Parcelable. writeToParcel and
 * readFromParcel move eight strings in one order; visible is not written, so a parcelled copy
 * reads false there. Alias setters write the same fields under other names, two names per field in
 * several cases, so the last alias called decides the stored value.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TranKindItem implements Parcelable {
    private String code;
    private String name;
    private String shortName;
    /**
     * group and subGroup start as empty strings, so getGroup, getSubGroup, getKindCode and
     * getKindName return "" rather than null on a new item. readFromParcel replaces them with
     * whatever was written, which is null if the sender set null.
     */
    private String group = "";
    private String subGroup = "";
    private String description;
    private String label;
    private String iconUrl;
    private boolean visible;

    public TranKindItem() {}

    private TranKindItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in writeToParcel's order, code first and iconUrl last; it never touches visible, which
     * stays at its default false.
     */
    private void readFromParcel(Parcel in) {
        code = in.readString();
        name = in.readString();
        shortName = in.readString();
        group = in.readString();
        subGroup = in.readString();
        description = in.readString();
        label = in.readString();
        iconUrl = in.readString();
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

    public String getGroup() {
        return group;
    }

    public String getShortName() { return shortName; }

    public String getSubGroup() {
        return subGroup;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() { return iconUrl; }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setShortName (String shortName) {
        this.shortName = shortName;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setCode (String code) {
        this.code = code;
    }

    public void setDescription (String description) {
        this.description = description;
    }

    public void setGroup (String group) {
        this.group = group;
    }

    public void setSubGroup (String subGroup) {
        this.subGroup = subGroup;
    }

    public void setLabel (String label) {
        this.label = label;
    }

    public void setIconUrl (String url) {
        this.iconUrl = url;
    }

    public void setVisible (boolean visible) {
        this.visible = visible;
    }

    // ReceiptDetailActivity's names, on the fields UsageActivity fills from TransactionKindInfo:
    // code TRAN_KIND_BK_GB, name TRAN_GRP_CD, shortName TRAN_GRP_NM, group TRAN_KIND_CD, subGroup
    // TRAN_KIND_NM, description MEMO, label DEDCT_YN, iconUrl ERP_CD.
    public String getKindCode() { return group; }
    /**
     * getKindCode and getTranKindCode both return group; setKindCode and setGroup write it.
     */
    public String getTranKindCode() { return group; }
    public String getKindName() { return subGroup; }
    public void setKindCode(String value) { group = value; }
    public void setKindName(String value) { subGroup = value; }
    /**
     * setSortOrder writes code, which getCode reads back.
     */
    public void setSortOrder(String value) { code = value; }
    /**
     * setTemplateCode and setGroupCode both write name, so setGroupCode("A") followed by
     * setTemplateCode("B") leaves getName returning "B". The template/group, trade/account name
     * and trade/account code setter pairs work the same way on shortName, description and iconUrl.
     */
    public void setTemplateCode(String value) { name = value; }
    public void setGroupCode(String value) { name = value; }
    public void setTemplateName(String value) { shortName = value; }
    public void setGroupName(String value) { shortName = value; }
    public void setTradeName(String value) { description = value; }
    public void setAccountName(String value) { description = value; }
    /**
     * setUseYn writes label, which getLabel reads back.
     */
    public void setUseYn(String value) { label = value; }
    public void setTradeCode(String value) { iconUrl = value; }
    public void setAccountCode(String value) { iconUrl = value; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(name);
        out.writeString(shortName);
        out.writeString(group);
        out.writeString(subGroup);
        out.writeString(description);
        out.writeString(label);
        out.writeString(iconUrl);
    }

    /**
     * Android rebuilds items through this field by name; createFromParcel calls the private Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public TranKindItem createFromParcel(Parcel in) {
            return new TranKindItem(in);
        }

        public TranKindItem[] newArray(int size) {
            return new TranKindItem[size];
        }
    };
}
