/*
 * Carries one person's contact and organisation details between screens as a Parcelable.
 * writeToParcel and readFromParcel move eleven strings in one fixed order, starting with role and
 * ending with positionName. jobClassName, responsibilityName and checked are left out, so a
 * parcelled copy has null, null and false there. A few alias methods expose role, phone and name
 * under other names, so they share state with the plain accessors.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person on a receipt or in the contact list. Parcelable; the fields are package-private, so
 * classes in this package can set them without the setters.
 */
public class ParticipantItem implements Parcelable {

    public ParticipantItem() {
    }

    /**
     * Public, unlike the private Parcel constructors of the other Parcelable items here, so code
     * outside CREATOR can also rebuild an item from a Parcel positioned at its first string.
     */
    public ParticipantItem (Parcel in) {
        readFromParcel(in);
    }

    /**
     * The read order must stay identical to writeToParcel. One missing or extra read shifts every
     * later value; for example, dropping the memo read would put departmentName's text into memo.
     */
    private void readFromParcel (Parcel in) {
        role = in.readString();
        email = in.readString();
        name = in.readString();
        phone = in.readString();
        company = in.readString();
        memo = in.readString();
        departmentName = in.readString();
        divisionName = in.readString();
        photoUrl = in.readString();
        userId = in.readString();
        positionName = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getEmail () {
        return email;
    }

    public String getCompanyName () {
        return company;
    }

    public String getMemo () {
        return memo;
    }

    public String getName () {
        return name;
    }

    public String getPhone () {
        return phone;
    }

    public String getRole () {
        return role;
    }

    public void setEmail (String email) {
        this.email = email;
    }

    public void setCompanyName (String company) {
        this.company = company;
    }

    public void setMemo (String memo) {
        this.memo = memo;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setPhone (String phone) {
        this.phone = phone;
    }

    public void setRole (String role) {
        this.role = role;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(role);
        out.writeString(email);
        out.writeString(name);
        out.writeString(phone);
        out.writeString(company);
        out.writeString(memo);
        out.writeString(departmentName);
        out.writeString(divisionName);
        out.writeString(photoUrl);
        out.writeString(userId);
        out.writeString(positionName);
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    /**
     * jobClassName and responsibilityName have setters but no getters; they can be read only
     * through the package-private fields.
     */
    public void setJobClassName(String jobClassName) {
        this.jobClassName = jobClassName;
    }

    public void setResponsibilityName(String responsibilityName) {
        this.responsibilityName = responsibilityName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    // ReceiptDetailActivity's names (RCPT_USER_NO is kept in role, as AddManagerActivity does).
    public String getUserNo() { return role; }
    /**
     * getPhoneNo returns the same field as getPhone, and setUserName writes the same field as
     * setName, so each name of a pair sees the other's writes.
     */
    public String getPhoneNo() { return phone; }
    public void setUserName(String userName) { this.name = userName; }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Android finds this public static field by its name to recreate items; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public ParticipantItem createFromParcel(Parcel in) {
            return new ParticipantItem(in);
        }

        public ParticipantItem[] newArray(int size) {
            return new ParticipantItem[size];
        }
    };

    String role;
    String email;
    String name;
    String phone;
    String company;
    String memo;
    String departmentName;
    String divisionName;
    String jobClassName;
    String responsibilityName;
    String photoUrl;
    String userId;
    String positionName;
    boolean checked;
}
