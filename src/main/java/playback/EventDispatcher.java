/*
 * Pairs a handler with the listener receiving audio reports; Listener here is the nested
 * interface, not the playback.Listener class.
 */
package playback;

import android.os.Handler;

/**
 * Carries audio reports to the listener on the handler's thread. Without a handler no report is
 * posted.
 */
public class EventDispatcher {
    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onUnderrun(int bufferSize, long durationMs, long elapsedMs);

        void onTrackReleased(Event event);
    }
}
