/*
 * Reads a business number and name from a response record. Both values come back as strings, keyed
 * by BIZ_NO and BIZ_NM from the private Keys holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class BusinessNoResponse extends BizRecord {

    private Keys keys = new Keys();

    public BusinessNoResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getBizNm() throws JSONException {
        return getString(keys.bizNm);
    }

    public String getBizNo() throws JSONException {
        return getString(keys.bizNo);
    }


    private class Keys {

        private String bizNo = "BIZ_NO";
        private String bizNm = "BIZ_NM";

    }

}
