/*
 * Immutable pair; MapUtils reads first as a map key and second as its value.
 */
package tuples;

/**
 * An ordered pair of values; either may be null.
 */
public final class Tuple {
    public final Object first;
    public final Object second;

    public Tuple(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
