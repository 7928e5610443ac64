package app.state;

/**
 * Both flags start false and are shared across the whole process.
 */
public class AppFlags {

    // Demo tag
    public static String demoTag = "DEMOZ";

    // Global state flags
    public static boolean primaryFlag = false;
    public static boolean secondaryFlag = false;

}
