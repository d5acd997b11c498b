package amk.sdk.deeplink.utils;

/**
 * String helpers for the field checks.
 */
public class StringUtils {
    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}
