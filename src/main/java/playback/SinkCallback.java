/*
 * Ties a sink callback to the engine whose state it reaches.
 */
package playback;

public class SinkCallback {
    public final Engine engine;

    public SinkCallback(Engine engine) {
        this.engine = engine;
    }
}
