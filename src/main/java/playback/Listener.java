/*
 * Links an engine back to the object owning it, kept as Object.
 */
package playback;

/**
 * Listens to an engine for its owner, the renderer.
 */
public class Listener {
    public final Object owner;

    public Listener(Object owner) {
        this.owner = owner;
    }
}
