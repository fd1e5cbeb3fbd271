/*
 * Holds no state; the private constructor blocks instances, leaving create as the one entry point.
 */
package audio;

import android.content.Context;
import android.media.MediaRecorder;

final class MediaRecorders {
    private MediaRecorders() {
    }

    /**
     * A MediaRecorder made for the context, through the constructor added in API 31.
     */
    static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
