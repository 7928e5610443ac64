/*
 * Builds a request with a nation code and a USE_INTT_ID value, written as given under keys from
 * the private Keys holder. Neither value is checked before it is stored.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class NationRequest extends BizRecord {

    private Keys keys = new Keys();

    public NationRequest() {
        super.create();
    }

    public void setNationCode(String nationCode) {
        data.put(keys.nationCode, nationCode);
    }

    public void setUseInttId(String useInttId) {
        data.put(keys.useInttId, useInttId);
    }


    private class Keys {

        private String useInttId = "USE_INTT_ID";
        private String nationCode = "NATION_CD";

    }

}
