/*
 * Holds a single final string value, set once at construction.
 */
package parsing;

public class Entry {
    public final String value;

    public Entry(String value) {
        this.value = value;
    }
}
