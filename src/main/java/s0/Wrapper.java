package s0;

import android.media.AudioTrack;

public class Wrapper {
    public final AudioTrack track;

    public Wrapper(AudioTrack track) {
        this.track = track;
    }
}
