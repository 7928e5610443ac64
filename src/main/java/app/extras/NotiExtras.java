/*
 * Read-only view over an incoming intent's extras that gives the notification sequence and send
 * time as strings; each reads "" when the intent lacks that key.
 */
package app.extras;

import android.app.Activity;
import android.content.Intent;

public class NotiExtras extends BaseExtras {

    public NotiFields fields;

    // Wrap incoming intent extras
    public NotiExtras(Activity activity, Intent intent) {
        super(activity, intent);
        this.fields = new NotiFields();
    }

    // Notification extras field accessors
    public class NotiFields {
        public String getNotiSeq() { return NotiExtras.this.getString("NOTI_SEQ"); }
        public String getSendDtm() { return NotiExtras.this.getString("SEND_DTM"); }
    }

}
