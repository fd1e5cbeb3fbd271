/*
 * Gives each renderer its own lock object guarding the session field.
 */
package playback;

public class RendererBase {
    public final Object lock = new Object();
    /**
     * Read and written under {@link #lock}.
     */
    public Session session;
}
