/* A failed validation: the key of the value that failed and the message for the user. */
package unnamed;

public class ValidationError {
    private final String field;
    private final String message;

    public ValidationError(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public final String getField() {
        return field;
    }

    public final String getMessage() {
        return message;
    }
}
