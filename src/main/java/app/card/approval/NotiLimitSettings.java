/*
 * Holds notification and limit settings. Each field has a getter and a setter on the same key from
 * Keys, so reading and writing always use one name. The limit window is given by a start am/pm
 * marker plus a time, and an end am/pm marker plus a time, with LIMIT_END_GB alongside. Nothing
 * here checks that the end comes after the start.
 */
package app.card.approval;

import org.json.JSONException;

/**
 * Parsed from a response and then edited in place. Unlike the request classes, its setters call
 * the inherited put, which declares JSONException, rather than writing data directly.
 */
public class NotiLimitSettings extends app.common.data.json.record.BizRecord {
    public NotiLimitSettings(Object json) throws JSONException {
        super.parse(json);
    }
    
    public String getNotiSts() throws JSONException{
        return getString(keys.notiSts);
    }
    
    /**
     * Declares JSONException because the inherited put does, so callers must catch or declare it
     * even for a plain string.
     */
    public void setNotiSts(String value) throws JSONException{
        put(keys.notiSts, value);
    }
    
    public String getLimitSts() throws JSONException{
        return getString(keys.limitSts);
    }
    
    public void setLimitSts(String value) throws JSONException{
        put(keys.limitSts, value);
    }
    
    /**
     * The window start is split into two strings, LIMIT_STRT_AMPM and LIMIT_STRT_TM; set both
     * together so the pair stays consistent.
     */
    public String getLimitStrtAmpm() throws JSONException{
        return getString(keys.limitStrtAmpm);
    }
    
    public void setLimitStrtAmpm(String value) throws JSONException{
        put(keys.limitStrtAmpm, value);
    }
    
    public String getLimitStrtTm() throws JSONException{
        return getString(keys.limitStrtTm);
    }
    
    public void setLimitStrtTm(String value) throws JSONException{
        put(keys.limitStrtTm, value);
    }
    
    public String getLimitEndGb() throws JSONException{
        return getString(keys.limitEndGb);
    }
    
    public void setLimitEndGb(String value) throws JSONException{
        put(keys.limitEndGb, value);
    }
    
    public String getLimitEndAmpm() throws JSONException{
        return getString(keys.limitEndAmpm);
    }
    
    public void setLimitEndAmpm(String value) throws JSONException{
        put(keys.limitEndAmpm, value);
    }
    
    public String getLimitEndTm() throws JSONException{
        return getString(keys.limitEndTm);
    }
    
    public void setLimitEndTm(String value) throws JSONException{
        put(keys.limitEndTm, value);
    }
    
    /**
     * NRST_INPUT_YN is read and written as a string, with no check on its value here.
     */
    public String getNrstInputYn() throws JSONException{
        return getString(keys.nrstInputYn);
    }
    
    public void setNrstInputYn(String value) throws JSONException{
        put(keys.nrstInputYn, value);
    }

    /**
     * Set before the constructor body calls parse, so getters and setters always find their keys.
     */
    private Keys keys = new Keys();
    private class Keys {
        private String notiSts="NOTI_STS";
        private String limitSts="LIMIT_STS";
        private String limitStrtAmpm="LIMIT_STRT_AMPM";
        private String limitStrtTm="LIMIT_STRT_TM";
        private String limitEndGb="LIMIT_END_GB";
        private String limitEndAmpm="LIMIT_END_AMPM";
        private String limitEndTm="LIMIT_END_TM";
        private String nrstInputYn="NRST_INPUT_YN";
    }
}
