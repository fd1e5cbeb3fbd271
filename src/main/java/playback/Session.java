/*
 * Holds parameters along with a lock object of its own.
 */
package playback;

public class Session {
    public final Object lock = new Object();
    /**
     * Read under {@link #lock}.
     */
    public Object parameters;
}
