/*
 * Two callbacks, start and stop, each given the change's payload.
 */
package lifecycle;

public interface Lifecycle {
    void onStart(Payload payload);

    void onStop(Payload payload);
}
