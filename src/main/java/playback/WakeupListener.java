/*
 * One callback, run when the renderer is woken up.
 */
package playback;

public interface WakeupListener {
    void onWakeup();
}
