package playback;

/**
 * Reported when a track has been released.
 */
public class Event {
}
