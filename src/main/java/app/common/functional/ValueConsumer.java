/*
 * A callback taking one value, as OptionalValue.ifPresent calls it.
 */
package app.common.functional;

public interface ValueConsumer<T> {
    void accept(T value);
}
