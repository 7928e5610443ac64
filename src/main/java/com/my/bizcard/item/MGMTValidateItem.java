package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The input rule of one management item of a receipt (from the code information): whether it is
 * used and required, its input type ("1" text, "2" pick from a list), its maximum length and its
 * title. Parcelable, so it travels to the input screens.
 */
public class MGMTValidateItem implements Parcelable {
    private String useYn, requiredYn, inputType, maxLength, title;

    public MGMTValidateItem() {
    }

    private MGMTValidateItem(Parcel in) {
        useYn = in.readString();
        requiredYn = in.readString();
        inputType = in.readString();
        maxLength = in.readString();
        title = in.readString();
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    public void setRequiredYn(String requiredYn) {
        this.requiredYn = requiredYn;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** "Y" when a maximum length above zero is given. */
    public String isLengthLimited() {
        try {
            return Integer.parseInt(maxLength) > 0 ? "Y" : "N";
        } catch (NumberFormatException e) {
            return "N";
        }
    }

    /** "N": the code information marks no item as numbers-only. */
    public String isDigitsOnly() {
        return "N";
    }

    /** "N": the code information carries no flag letting the user add his own list value. */
    public String getAddYn() {
        return "N";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(useYn);
        out.writeString(requiredYn);
        out.writeString(inputType);
        out.writeString(maxLength);
        out.writeString(title);
    }

    public static final Creator<MGMTValidateItem> CREATOR = new Creator<MGMTValidateItem>() {
        public MGMTValidateItem createFromParcel(Parcel in) {
            return new MGMTValidateItem(in);
        }

        public MGMTValidateItem[] newArray(int size) {
            return new MGMTValidateItem[size];
        }
    };
}
