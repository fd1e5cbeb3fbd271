/*
 * Kinds of SSL error; UNKNOWN covers codes matching none of the others.
 */
package webview;

public enum SslErrorType {
    NOT_YET_VALID,
    EXPIRED,
    ID_MISMATCH,
    UNTRUSTED,
    DATE_INVALID,
    INVALID,
    UNKNOWN
}
