/*
 * One method: handle the decoded call and answer through reply.
 */
package messaging;

/**
 * Handles a host-API call and answers it through the reply.
 */
public interface Callback {
    void call(Object object, Reply reply);
}
