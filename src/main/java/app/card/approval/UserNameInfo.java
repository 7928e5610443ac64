/*
 * Minimal wrapper: it parses the given JSON and returns the USER_NM string through the inherited
 * getString.
 */
package app.card.approval;

import org.json.JSONException;

public class UserNameInfo extends app.common.data.json.record.BizRecord {
    public UserNameInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getUserNm() throws JSONException {
        return getString(keys.userNm);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String userNm="USER_NM";
    }
}
