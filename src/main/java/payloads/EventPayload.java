/*
 * Wraps one string, possibly null, as a value: instances are equal, hash alike and print alike
 * exactly when their strings are equal.
 */
package payloads;

import java.util.Objects;

public final class EventPayload {
    public final String value;

    public EventPayload(String value) {
        this.value = value;
    }

    public final boolean equals(Object other) {
        return other instanceof EventPayload && Objects.equals(value, ((EventPayload) other).value);
    }

    public final int hashCode() {
        return Objects.hashCode(value);
    }

    public final String toString() {
        return "EventPayload{value=" + value + "}";
    }
}
