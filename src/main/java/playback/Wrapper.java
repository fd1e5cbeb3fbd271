/*
 * Holds one AudioTrack, fixed at construction, for an engine to use.
 */
package playback;

import android.media.AudioTrack;

public class Wrapper {
    public final AudioTrack track;

    public Wrapper(AudioTrack track) {
        this.track = track;
    }
}
