/*
 * Carries one selectable reference row between screens as a Parcelable: an int sequence, eight
 * strings and a selected flag. writeToParcel and readFromParcel move every field, with seq first
 * as an int and selected as a byte before note, so a copy keeps all values. Alias methods expose
 * title as an id, category as a name and note as a group code.
 */
package com.my.bizcard.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedItem implements Parcelable {

    private int seq;
    private String title;
    private String category;
    private String reference;
    private String owner;
    private String status;
    private String message;
    private String path;
    private String code;
    private boolean selected;
    private String note;

    public RelatedItem() {}

    private RelatedItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The reads mirror writeToParcel type for type; a read of the wrong type or in the wrong order
     * misaligns every later field.
     */
    private void readFromParcel(Parcel in) {
        seq = in.readInt();
        title = in.readString();
        category = in.readString();
        reference = in.readString();
        owner = in.readString();
        status = in.readString();
        message = in.readString();
        path = in.readString();
        code = in.readString();
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
        note = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getNote() {
        return note;
    }

    public String getOwner() {
        return owner;
    }

    public int getSequence() {
        return seq;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getReference() {
        return reference;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public void setCode (String code) {
        this.code = code;
    }

    public void setNote (String note) {
        this.note = note;
    }

    public void setOwner (String owner) {
        this.owner = owner;
    }

    public void setCategory (String category) {
        this.category = category;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSequence (int seq) {
        this.seq = seq;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    // ReceiptDetailActivity's names: title holds the code (RESP_CD, *_NO) and category the name,
    // as the selection screens read them; note holds the favourite flag (*_BK_GB).
    public String getId() { return title; }
    /**
     * setId and setTitle write the same field, as do setName and setCategory; for example,
     * setId("R1") makes getTitle return "R1".
     */
    public void setId(String id) { title = id; }
    public String getName() { return category; }
    public void setName(String name) { category = name; }
    /**
     * Overwrites note, so getNote returns the group code after this call.
     */
    public void setGroupCode(String groupCode) { note = groupCode; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(seq);
        out.writeString(title);
        out.writeString(category);
        out.writeString(reference);
        out.writeString(owner);
        out.writeString(status);
        out.writeString(message);
        out.writeString(path);
        out.writeString(code);
        // The boolean goes out as a byte, 1 for true and 0 for false, because readFromParcel reads
        // it back with readByte.
        out.writeByte((byte) (selected ? 1 : 0));
        out.writeString(note);
    }

    /**
     * Found by Android under the name CREATOR; createFromParcel reaches the private Parcel
     * constructor, which other classes cannot call.
     */
    public static final Creator CREATOR = new Creator() {
        public RelatedItem createFromParcel(Parcel in) {
            return new RelatedItem(in);
        }

        public RelatedItem[] newArray(int size) {
            return new RelatedItem[size];
        }
    };
}
