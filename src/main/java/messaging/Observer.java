/*
 * One method, decodeError, given the raw reply object to check.
 */
package messaging;

/**
 * Receives the reply of a call made to the other side of a channel.
 */
public interface Observer {
    void decodeError(Object object);
}
