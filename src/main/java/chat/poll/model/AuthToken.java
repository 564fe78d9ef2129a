/*
 * Wraps a single token string, set in the constructor and returned unchanged.
 */
package chat.poll.model;

public class AuthToken {

    private String value;

    public AuthToken(String token) {
        value = token;
    }

    public String getValue() {
        return value;
    }

}
