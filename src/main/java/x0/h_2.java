package x0;

import java.util.Objects;

/** Null checks of the app's files. */
public final class h_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Throws when a value that an expression gives is null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Throws when a parameter is null. */
    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }
}
