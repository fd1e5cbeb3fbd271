/*
 * Unchecked exception whose code, message and details become the three elements of an error reply;
 * getMessage gives the same message.
 */
package webview;

/**
 * An error of the webview channels, with the code, message and details sent in an error reply.
 */
public class WebViewError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public WebViewError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
