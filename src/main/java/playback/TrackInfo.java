/*
 * Identifies a track by a single final int id.
 */
package playback;

public class TrackInfo {
    public final int id;

    public TrackInfo(int id) {
        this.id = id;
    }
}
