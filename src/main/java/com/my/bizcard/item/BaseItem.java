package com.my.bizcard.item;

/**
 * Superclass of ExtendedItem. Plain holder, not Parcelable. The fields are private, so subclasses
 * reach code, label, value, extra and enabled only through these accessors.
 */
public class BaseItem {

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public String getCode () {
        return code;
    }

    public String getLabel () {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // The value is not stored.
    public void onAttachFirst(String value) {}

    public void setCode (String code) {
        this.code = code;
    }

    // The value is not stored.
    public void onAttachSecond(String value) {}

    public void setEnabled (boolean enabled) {
        this.enabled = enabled;
    }

    private String code;
    private String label;
    private String value;
    private String extra;
    private boolean enabled;

    // MultiSelectActivity's BP division rows also carry the division's ERP code and number.
    private String erpCode, divisionNo;
    public void setErpCode(String value) { erpCode = value; }
    public void setDivisionNo(String value) { divisionNo = value; }
}
