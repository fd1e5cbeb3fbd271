/*
 * Pairs one track's info with its engine; the engine's currentTrack field names the one in use.
 */
package playback;

/**
 * The callbacks of one audio track of an engine.
 */
public class TrackCallback {
    public final Engine engine;
    public final TrackInfo info;

    public TrackCallback(Engine engine, TrackInfo info) {
        this.engine = engine;
        this.info = info;
    }
}
