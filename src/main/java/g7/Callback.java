package g7;

import b1.Reply;

/**
 * Handles a host-API call and answers it through the reply.
 */
public interface Callback {
    void call(Object object, Reply reply);
}
