package biz.card.app.consts;

/**
 * Preference keys of the login screens.
 */
public class PrefConst {
    /** The ID of the last user who logged in. */
    public static final String LAST_LOGIN_USER_ID = "LAST_LOGIN_USER_ID";
}
