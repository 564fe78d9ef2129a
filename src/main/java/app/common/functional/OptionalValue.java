/*
 * Wraps a value that may be absent; absence is a null field, which only the shared empty instance
 * holds.
 */
package app.common.functional;

/**
 * A value that may be absent.
 */
public final class OptionalValue<T> {
    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);
    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    /**
     * The cast cannot fail at runtime, because the shared instance holds no value of any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    public static <T> OptionalValue<T> of(T value) {
        if (value == null) throw new NullPointerException();
        return new OptionalValue<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(ValueConsumer<T> consumer) {
        if (value != null) consumer.accept(value);
    }
}
