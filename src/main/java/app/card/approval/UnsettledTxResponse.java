/*
 * Reads one entry of UN_-prefixed fields from a response and returns a date, a name, two amounts
 * and a record date as strings. The getter names drop the UN_ prefix that every key in the private
 * Keys holder carries. For example, getTxAmount reads UN_TX_AMT.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class UnsettledTxResponse extends BizRecord {

    private Keys keys = new Keys();

    public UnsettledTxResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getMestName() throws JSONException {
        return getString(keys.mestName);
    }

    public String getRecDate() throws JSONException {
        return getString(keys.recDate);
    }

    /**
     * UN_REQ_AMT and UN_TX_AMT are separate strings. Nothing here compares or combines them.
     */
    public String getReqAmount() throws JSONException {
        return getString(keys.reqAmount);
    }

    public String getTxAmount() throws JSONException {
        return getString(keys.txAmount);
    }

    public String getTxDate() throws JSONException {
        return getString(keys.txDate);
    }


    private class Keys {

        private String txDate = "UN_TX_DT";
        private String mestName = "UN_MEST_NM";
        private String txAmount = "UN_TX_AMT";
        private String reqAmount = "UN_REQ_AMT";
        private String recDate = "UN_REC_DT";

    }

}
