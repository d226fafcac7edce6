package text;

import java.util.regex.Pattern;

/**
 * The string helpers the screens and the listener use.
 */
public final class StringUtils {
    /** The " (3 messages)" tail a chat app adds to a conversation title. */
    private static final Pattern MESSAGE_COUNT_TAIL = Pattern.compile("\\s*\\(\\d+ \\S+\\)$");

    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String trim(String s) {
        return s.trim();
    }

    /** Case-insensitive; a null text contains nothing. */
    public static boolean contains(String s, String part) {
        return s != null && s.toLowerCase().contains(part.toLowerCase());
    }

    public static boolean sameText(String a, String b) {
        return a.equals(b);
    }

    /** The conversation title without the message count a chat app appends. */
    public static String cleanTitle(String title) {
        return MESSAGE_COUNT_TAIL.matcher(title).replaceFirst("");
    }
}
