/*
 * Wraps one string, possibly null, as a value: two instances are equal, hash alike and print alike
 * exactly when their strings match.
 */
package events;

import java.util.Objects;

public final class ProductData {
    public final String value;

    public ProductData(String value) {
        this.value = value;
    }

    public final boolean equals(Object other) {
        return other instanceof ProductData && Objects.equals(value, ((ProductData) other).value);
    }

    public final int hashCode() {
        return Objects.hashCode(value);
    }

    public final String toString() {
        return "ProductData{value=" + value + "}";
    }
}
