/*
 * One method, send, passing the answer object back to the caller.
 */
package messaging;

/**
 * Sends the answer to a host-API call back over its channel.
 */
public interface Reply {
    void send(Object reply);
}
