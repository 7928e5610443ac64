/*
 * Holds one language entry as seven independent strings: code, native name, region, flag, display
 * name, nation code and label. Each of the seven matching setters stores its value unchanged, and
 * each getter returns it. No field is derived from another, and every field reads as null until it
 * is set.
 */
package com.my.bizcard.item;

public class LanguageItem {

    public LanguageItem(){}
    private String code, nativeName, region, flag, displayName, nationCode, label;
    public String getCode() {
        return code;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getRegion() {
        return region;
    }

    public String getFlag() {
        return flag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public void setReserved1(String reserved1) {
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setReserved2(String reserved2) {
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setReserved3(String reserved3) {
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
