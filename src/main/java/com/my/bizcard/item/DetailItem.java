/*
 * Holds eight independent strings for one detail row, each with a plain getter and setter and no
 * checks, defaults or links between fields. Every field stays null until its setter is called. The
 * class is not Parcelable, so unlike Receipt or TranItem it cannot be put into an Intent as a
 * Parcelable extra.
 */
package com.my.bizcard.item;

public class DetailItem {
    private String title;
    private String kind;
    private String number;
    private String date;
    private String time;
    private String owner;
    private String status;
    private String note;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public String getKind() {
        return kind;
    }

    public String getStatus() {
        return status;
    }

    public String getOwner() {
        return owner;
    }

    public String getNumber() {
        return number;
    }

    public void setTime (String time) {
        this.time = time;
    }

    // The value is not stored.
    public void onAttachFirst(String value) {}

    public void setTitle (String title) {
        this.title = title;
    }

    public void setDate (String date) {
        this.date = date;
    }

    // The value is not stored.
    public void onAttachSecond(String value) {}

    public void setKind (String kind) {
        this.kind = kind;
    }

    public void setStatus (String status) {
        this.status = status;
    }

    public void setNote (String note) {
        this.note = note;
    }

    public void setNumber (String number) {
        this.number = number;
    }

    public void setOwner (String owner) {
        this.owner = owner;
    }
}
