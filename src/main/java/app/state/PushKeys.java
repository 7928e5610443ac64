package app.state;

/**
 * Mutable public statics; reassigning one affects every later reader.
 */
public class PushKeys {

    // Push receive key
    public static String pushReceiveKey = "PUSH_RECEIVE";

    // Key suffixes
    public static String suffixC = "_c";
    public static String suffixD = "_d";

}
