/*
 * Static checks that throw NullPointerException or IllegalArgumentException; checkNotNull returns
 * its argument so it can sit inside an expression.
 */
package app.common.validation;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}
