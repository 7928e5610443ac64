package app.core.base.state;

/**
 * Marks the receipt detail screen leaves for the lists: what it changed on the server.
 */
public class RefreshFlags {
    public static boolean registered = false;
    public static boolean reRegistered = false;
    public static boolean updated = false;
    public static boolean imageUpdated = false;
    public static boolean statusUpdated = false;
}
