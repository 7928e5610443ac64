package app.state;

/**
 * Process-wide screen state: the card chosen on the my-card tab, values handed between screens,
 * and the pending/refresh marks the tabs read when they come back. Strings start "", marks false.
 */
public class AppState {

    // Preference keys
    public static final String selectedCardPrefKey = "SELECTED_CARD_NO";
    public static final String CARD_NUMBER_KEY = "CARD_NUMBER";

    // The chosen card
    public static String cardNo = "";
    public static String cardCorpCode = "";
    public static String cardNickName = "";
    public static String cardOrgName = "";
    public static String cardManagerName = "";

    // Values handed between screens
    public static String sharedCode = "";
    public static String sharedKey = "";
    public static String sharedText = "";
    public static String sharedValue = "";
    public static String sharedData = "";
    public static String savedKeyA = "";
    public static String savedKeyB = "";
    public static String pendingApprKey = "";
    public static String pendingApprSeq = "";
    public static String menuCode = "";
    public static String entryType = "";
    public static String emptyMessage = "";

    // Marks
    public static boolean pushReceived = false;
    public static boolean pushClosed = false;
    public static boolean launchedFromPush = false;
    public static boolean mainShown = false;
    public static boolean pendingReceiptOpen = false;
    public static boolean pendingReload = false;
    public static boolean pendingRefresh = false;
    public static boolean refreshPending = false;
    public static boolean returnToMyCard = false;
    public static boolean receiptChanged = false;
}
