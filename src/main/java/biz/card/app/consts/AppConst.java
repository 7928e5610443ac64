package biz.card.app.consts;

/**
 * App-wide keys of the login screens.
 */
public class AppConst {
    /** The auto-login record, cleared when another user logs in. */
    public static final String LAST_LOGIN_USER_AUTO = "LAST_LOGIN_USER_AUTO";
}
