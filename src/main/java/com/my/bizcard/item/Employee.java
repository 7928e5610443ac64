/*
 * Carries one employee's text fields, their position in the list and a selected flag. The object
 * can be written to a Parcel and rebuilt from it. Several accessor pairs (EmployeeNo/EmployeeName,
 * Code/Name) read and write the same two BP fields, so a value set under one name is read back
 * under the others. The Parcel constructor and writeToParcel must keep the same field order for a
 * round trip to restore the object.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An employee in the employee picker (the BP_* fields of the employee list) with its place in the
 * list and its selection. The employee name and number read from a receipt are the BP name and
 * number. Parcelable, so a selection travels between the receipt and the picker.
 */
public class Employee implements Parcelable {
    /**
     * bpEmplNo and bpEmplNm back the number and name under every alias. emplNo is a separate field
     * that those aliases never touch.
     */
    private String bpEmplNo, bpEmplNm, bpEmplEngNm, bpEmplBkGb, bpDvsnNm, emplNo, clphNo, jbclNm, userId;
    /**
     * The position in the list is not derived here; whoever builds the list sets it.
     */
    private int index;
    private boolean selected;

    public Employee() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Nine strings come first,
     * then the index, then the flag, and any reordering would shift every later value.
     */
    private Employee(Parcel in) {
        bpEmplNo = in.readString();
        bpEmplNm = in.readString();
        bpEmplEngNm = in.readString();
        bpEmplBkGb = in.readString();
        bpDvsnNm = in.readString();
        emplNo = in.readString();
        clphNo = in.readString();
        jbclNm = in.readString();
        userId = in.readString();
        index = in.readInt();
        // The flag travels as an int, and only 1 reads back as true.
        selected = in.readInt() == 1;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        out.writeString(bpEmplNo);
        out.writeString(bpEmplNm);
        out.writeString(bpEmplEngNm);
        out.writeString(bpEmplBkGb);
        out.writeString(bpDvsnNm);
        out.writeString(emplNo);
        out.writeString(clphNo);
        out.writeString(jbclNm);
        out.writeString(userId);
        out.writeInt(index);
        out.writeInt(selected ? 1 : 0);
    }

    /**
     * The platform uses this to rebuild an Employee, or an array of them, from a Parcel when it is
     * passed between screens.
     */
    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };

    public String getBpEmplNo() {
        return bpEmplNo;
    }

    public void setBpEmplNo(String bpEmplNo) {
        this.bpEmplNo = bpEmplNo;
    }

    public String getBpEmplNm() {
        return bpEmplNm;
    }

    public void setBpEmplNm(String bpEmplNm) {
        this.bpEmplNm = bpEmplNm;
    }

    /**
     * This is another name for bpEmplNo, so setBpEmplNo, setEmployeeNo and setCode all change what
     * it returns.
     */
    public String getEmployeeNo() {
        return bpEmplNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.bpEmplNo = employeeNo;
    }

    /**
     * This is another name for bpEmplNm, shared with getBpEmplNm and getName.
     */
    public String getEmployeeName() {
        return bpEmplNm;
    }

    public void setEmployeeName(String employeeName) {
        this.bpEmplNm = employeeName;
    }

    public void setBpEmplEngNm(String bpEmplEngNm) {
        this.bpEmplEngNm = bpEmplEngNm;
    }

    public String getBpEmplBkGb() {
        return bpEmplBkGb;
    }

    public void setBpEmplBkGb(String bpEmplBkGb) {
        this.bpEmplBkGb = bpEmplBkGb;
    }

    public String getBpDvsnNm() {
        return bpDvsnNm;
    }

    public void setBpDvsnNm(String bpDvsnNm) {
        this.bpDvsnNm = bpDvsnNm;
    }

    public String getEmplNo() {
        return emplNo;
    }

    public void setEmplNo(String emplNo) {
        this.emplNo = emplNo;
    }

    public String getClphNo() {
        return clphNo;
    }

    public void setClphNo(String clphNo) {
        this.clphNo = clphNo;
    }

    public void setJbclNm(String jbclNm) {
        this.jbclNm = jbclNm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // The receipt screen's names for the employee number and name (the BP fields the picker and the replies fill).
    public void setCode(String code) {
        // Writes the same field as setBpEmplNo and setEmployeeNo.
        this.bpEmplNo = code;
    }

    public String getName() {
        return bpEmplNm;
    }

    /**
     * Writes the same field as setBpEmplNm and setEmployeeName.
     */
    public void setName(String name) {
        this.bpEmplNm = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
