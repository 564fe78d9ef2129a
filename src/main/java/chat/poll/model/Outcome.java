/*
 * Immutable pair of a success flag and a message; the one-argument constructor always marks
 * success, while the two-argument one takes the flag explicitly.
 */
package chat.poll.model;

public class Outcome {

    private final boolean success;
    private final String message;

    public Outcome(String message) {
        this.success = true;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Outcome(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

}
