package com.my.bizcard.item;

/**
 * An employee in the employee picker (the BP_* fields of the employee list) with its place in the
 * list and its selection. The employee name and number read from a receipt are the BP name and
 * number.
 */
public class Employee {
    private String bpEmplNo, bpEmplNm, bpEmplEngNm, bpEmplBkGb, bpDvsnNm, emplNo, clphNo, jbclNm, userId;
    private String code, name;
    private int index;
    private boolean selected;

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

    public String getEmployeeNo() {
        return bpEmplNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.bpEmplNo = employeeNo;
    }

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

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
