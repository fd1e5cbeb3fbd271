/*
 * Shared mutable state of one audio sink, read and updated by its track callbacks; the fields are
 * public and unguarded, and the pending release count is static, shared by every engine.
 */
package playback;

import java.util.concurrent.atomic.AtomicInteger;

import io.flutter.plugin.platform.OutputConfiguration;

/**
 * The audio sink's state that the track callbacks read and update.
 */
public class Engine {
    /**
     * Tracks whose release has been asked for and not yet reported.
     */
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();

    public TrackCallback currentTrack;
    public Listener listener;
    public OutputConfiguration configuration;
    public Wrapper wrapper;
    public long lastFeedElapsedRealtimeMs;
    public boolean wakeupEnabled;
    public boolean endOfStreamHandled;
}
