package app.state;

/**
 * The flags start false and are shared across the whole process.
 */
public class AppFlags {

    // Demo tag
    public static String demoTag = "DEMOZ";

    // Global state flags
    public static boolean stateFlagA = false;
    public static boolean stateFlagB = false;

    public static boolean pushDismissed = false;
    public static boolean responseReceived = false;

    // Preference key marking the card history tutorial as seen
    public static String tutorialPrefKey = "TUTORIAL_RECEIPT_HISTORY";

    // Refresh marks of the lists
    public static boolean refreshNeeded = false;
    public static boolean reloadNeeded = false;
    public static boolean resumeReload = false;
    public static boolean reloadFromDb = false;
    public static boolean listDirty = false;
    public static boolean mainStarted = false;

    // Notice kinds waiting to be shown
    public static boolean noticeApproval = false;
    public static boolean noticeCard = false;
    public static boolean noticeRefund = false;
    public static boolean noticeEtc = false;
    public static boolean noticeDecision = false;
    public static boolean noticeRequest = false;
    public static boolean noticeLast = false;

    // Messages waiting to be shown
    public static boolean pendingMessageThree = false;
    public static boolean pendingMessageFour = false;
    public static boolean pendingMessageFive = false;
    public static boolean pendingMessageSix = false;
    public static boolean showMsg3 = false;
    public static boolean showMsg4 = false;
    public static boolean showMsg5 = false;
    public static boolean showMsg6 = false;
    public static boolean showMsg7 = false;
    public static boolean showMsg8 = false;
    public static boolean showMsg9 = false;

}
