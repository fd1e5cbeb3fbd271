/*
 * Unchecked exception carrying the reply fields; the message also goes to the superclass, so
 * getMessage returns the same text.
 */
package geocoding;

/**
 * An error of the geocoding channels, with the code, message and details sent in an error reply.
 */
public class GeocodingError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public GeocodingError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
