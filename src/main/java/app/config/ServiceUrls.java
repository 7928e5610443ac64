package app.config;

/**
 * All fields are public, static and not final, so any class can reassign them at runtime and every
 * later reader sees the new value.
 */
public class ServiceUrls {

    // User-agent string
    public static String userAgent = "Mozilla/5.0 (Linux; U; Android 2.1; en-us; sdk Build/ERD79) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17";

    // Bootstrap configuration (MG_DATA) URL; the start command and the tests point it at the local server
    public static String bootstrapUrl = "https://www.service-gate.example/MgGate?master_id=A_MY_G_1";

    // Paymall job check URL (B-pay gate); the start command and the tests point it at the local server
    public static String paymallJobUrl = "https://www.paymall.example/bp_mall_gate_job.jct?SVC_GB=BPAY";

    // Point payment gate URL
    public static String bizpointPayUrl = "https://points.portal.example/pay/api/view_gate_pay.jsp?KEY=payview_0006&SECR_KEY=YOUR_SECRET_KEY";


    // Relative mobile approval document path
    public static String approvalDocumentPath = "/public/approval/document/mobile?";

    // Banking service entry URL
    public static String webankUrl = "https://banking.mobilegate.example/mbps_0001_01.act";

    // Channeling authorization entry URL
    public static String channelingAuthUrl = "https://channeling.partner.example/portal/auth";

    // Partner web service opened when no SERVICE URL is given
    public static String defaultServiceUrl = "https://channeling.partner.example/portal/main";


    // Card popup URL
    public static String cardPopupUrl = "https://cards.mobilegate.example/portal-custom-popup/b001.jsp";

}
