package C0;

/** Text helpers. */
public final class b_2 {
    public static CharSequence b0(CharSequence text) {
        return text.toString().strip();
    }

    /** Drops the char from the end, as often as it stands there. */
    public static String c0(String text, char end) {
        int length = text.length();
        while (length > 0 && text.charAt(length - 1) == end) {
            length--;
        }
        return text.substring(0, length);
    }

    /** True when the text is empty or only white space. */
    public static boolean Y(CharSequence text) {
        return text.toString().isBlank();
    }

    /** The text that a failed job shows for an upload error's message. */
    public static String a0(String message) {
        return b0(message).toString();
    }
}
