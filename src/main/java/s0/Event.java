package s0;

/**
 * Reported when a track has been released.
 */
public class Event {
}
