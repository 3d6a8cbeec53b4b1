package movieplayer.voicecalldialer.utils;

public class LogUtils {

    private LogUtils() {
    }

    // Set Log prefix using "gdg_"
    private static final String LOG_PREFIX = "gdg_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * Android's log tag length limit.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Builds a log tag with the prefix, shortening the name so the tag fits the maximum length.
     */
    public static String makeLogTag(String str) {
        // Names over 19 characters are cut to 18. For example, "StringSimilarityFinder" (22)
        // becomes "gdg_StringSimilarityFi", 22 in total.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

}
