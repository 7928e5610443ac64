package app.lib.base.util;

/**
 * Small shared helpers.
 */
public class CommonUtil {

    /** Ids for saved files: the current time in milliseconds, never the same twice in a run. */
    public static class IdGenerator {
        private static long last;

        public static synchronized long newId() {
            last = Math.max(last + 1, System.currentTimeMillis());
            return last;
        }
    }
}
