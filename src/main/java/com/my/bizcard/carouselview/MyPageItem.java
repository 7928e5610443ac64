/*
 * Holds ten string fields for one page item, filled through setters, and implements Parcelable.
 * Parceling carries only the text field, which has no setter. An item rebuilt through CREATOR
 * therefore returns null from every getter.
 */
package com.my.bizcard.carouselview;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPageItem implements Parcelable {
    private String title;
    private String subtitle;
    private String bizImage;
    private String nikImage;
    private String company;
    private String name;
    private String detail;
    private String memo;
    private String text;
    private String extra;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getBizImage() {
        return bizImage;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCompany() {
        return company;
    }

    public String getNikImage() {
        return nikImage;
    }

    public String getMemo() {
        return memo;
    }

    public String getExtra() {
        return extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setBizImage(String bizImage) {
        this.bizImage = bizImage;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setNikImage(String nikImage) {
        this.nikImage = nikImage;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The write order must match the private Parcel constructor, which reads back this one string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    /**
     * Parcelable requires this static CREATOR field. The framework uses it to rebuild single items
     * and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<MyPageItem> CREATOR = new Parcelable.Creator<MyPageItem>() {
        @Override
        public MyPageItem createFromParcel(Parcel source) {
            return new MyPageItem(source);
        }

        @Override
        public MyPageItem[] newArray(int size) {
            return new MyPageItem[size];
        }
    };

    private MyPageItem(Parcel source) {
        text = source.readString();
    }

    /**
     * Builds an empty item to be filled field by field with the setters; every field starts null.
     */
    public MyPageItem() {
        super();
    }
}
