/*
 * Turns one value into another, as AsyncResult.map applies it.
 */
package app.common.functional;

public interface ValueMapper<A, B> {
    B apply(A value);
}
