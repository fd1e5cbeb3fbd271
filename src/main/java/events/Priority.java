/*
 * A single-constant priority; DEFAULT is the only value available.
 */
package events;

public enum Priority {
    DEFAULT
}
