package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The input rule of one management item of a receipt, as the receipt screen fills it from the
 * transaction detail: whether the user may type a value of his own (MGMTn_INPUT_YN), whether the
 * length is limited (MGMTn_LMT_YN) and to what (MGMTn_LMT_LEN), the input type (MGMTn_METH: "1" text,
 * "2" pick from a list), whether only digits may be typed (MGMTn_NUM_YN) and the title. Parcelable,
 * so it travels to the input screens.
 */
public class MGMTValidateItem implements Parcelable {
    private String useYn, requiredYn, inputType, maxLength, title, digitsOnly;

    public MGMTValidateItem() {
    }

    private MGMTValidateItem(Parcel in) {
        useYn = in.readString();
        requiredYn = in.readString();
        inputType = in.readString();
        maxLength = in.readString();
        title = in.readString();
        digitsOnly = in.readString();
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

    public String isLengthLimited() {
        return requiredYn;
    }

    public void setDigitsOnly(String digitsOnly) {
        this.digitsOnly = digitsOnly;
    }

    public String isDigitsOnly() {
        return digitsOnly;
    }

    public String getAddYn() {
        return useYn;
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
        out.writeString(digitsOnly);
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
