package app.extras;

import android.content.Context;
import android.content.Intent;

public class PhotoExtras extends BaseExtras {

    public PhotoFields fields;

    // Wrap incoming photo intent extras
    public PhotoExtras(Context context, Intent intent) {
        super(context, intent);
        this.fields = new PhotoFields();
    }

    // Create fresh photo extras
    public PhotoExtras(Context context) {
        super(context);
        this.fields = new PhotoFields();
    }

    // Photo extras field accessors
    public class PhotoFields {
        /**
         * A missing key reads as 0, so an unset value cannot be told apart from a stored 0.
         */
        public int getPhotoCurrentItem() { return PhotoExtras.this.getInt("PHOTO_CURRENTITEM"); }
        /**
         * Stored as an int, unlike the String fields of the other extras classes.
         */
        public void setPhotoCurrentItem(int value) { PhotoExtras.this.putInt("PHOTO_CURRENTITEM", value); }
        /** How many photos the viewer is handed (ReceiptDetailActivity shares one). */
        public void setCount(int value) { PhotoExtras.this.putInt("PHOTO_COUNT", value); }
    }

}
