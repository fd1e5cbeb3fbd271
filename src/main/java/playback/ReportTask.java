/*
 * A runnable that delivers one report to a dispatcher's listener when run, with every field fixed
 * at construction.
 */
package playback;

/**
 * Hands one report to the dispatcher's listener. Its variant picks the report: 0 a released
 * track's event, 1 an underrun.
 */
public final class ReportTask implements Runnable {
    public final int variant;
    public final EventDispatcher dispatcher;
    public final Event event;
    public final int bufferSize;
    public final long durationMs;
    public final long elapsedMs;

    /**
     * Underrun constructor: always variant 1, with no event.
     */
    public ReportTask(EventDispatcher dispatcher, int bufferSize, long durationMs, long elapsedMs) {
        this.variant = 1;
        this.dispatcher = dispatcher;
        this.event = null;
        this.bufferSize = bufferSize;
        this.durationMs = durationMs;
        this.elapsedMs = elapsedMs;
    }

    /**
     * Event constructor: the caller picks the variant, and the underrun numbers stay zero.
     */
    public ReportTask(EventDispatcher dispatcher, Event event, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.event = event;
        this.bufferSize = 0;
        this.durationMs = 0;
        this.elapsedMs = 0;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                dispatcher.listener.onTrackReleased(event);
                return;
            // Any variant but 0 lands here, so an event-built task given variant 1 would report an
            // underrun of zeros.
            default:
                dispatcher.listener.onUnderrun(bufferSize, durationMs, elapsedMs);
                return;
        }
    }
}
