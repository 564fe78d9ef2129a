/*
 * Pairs a type string with an untyped value; valueAs casts with Class.cast, so a mismatch throws
 * ClassCastException and a null value passes through.
 */
package chat.poll.model.response;

public class TypedValue2 {

    private final Object value;

    private final String type;

    public TypedValue2(String type, Object value) {
        this.value = value;
        this.type = type;
    }

    public <T> T valueAs(Class<T> klass) {
        return klass.cast(this.value);
    }

    public String getType() {
        return type;
    }

}
