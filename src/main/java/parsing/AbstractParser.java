/*
 * Turns a string into its UTF-8 bytes; a null value throws NullPointerException.
 */
package parsing;

import java.nio.charset.StandardCharsets;

public abstract class AbstractParser {
    /**
     * The value's encoded form: its UTF-8 bytes.
     */
    public static byte[] encode(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
