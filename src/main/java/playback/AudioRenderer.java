/*
 * A renderer holding its audio report dispatcher and a wakeup listener.
 */
package playback;

public class AudioRenderer extends RendererBase {
    public EventDispatcher eventDispatcher;
    public WakeupListener wakeupListener;
}
