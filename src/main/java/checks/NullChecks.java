/*
 * Throws NullPointerException with the given message and never returns normally, so callers need
 * nothing after it.
 */
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Reports a null value that is not allowed by throwing a NullPointerException with the message.
     */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}
