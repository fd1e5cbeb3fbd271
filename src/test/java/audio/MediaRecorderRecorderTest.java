/*
 * Runs MediaRecorderRecorder under Robolectric and reads back, through ShadowMediaRecorder, what
 * start set on the platform recorder. It covers the record, pause, resume and discarding stop
 * cycle, the amplitude floor while idle, and how the encoder type picks the output format and
 * audio encoder while the channel count is clamped.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import settings.EncoderType;
import settings.RecordConfig;

@RunWith(RobolectricTestRunner.class)
public class MediaRecorderRecorderTest {
    /**
     * Every recorder here uses the microphone at 64000 bps and 48000 Hz, so only path, channels
     * and encoder vary.
     */
    private MediaRecorderRecorder recorder(String path, int channels, EncoderType encoder) {
        return new MediaRecorderRecorder(RuntimeEnvironment.getApplication(),
                new RecordConfig(path, MediaRecorder.AudioSource.MIC, 64000, 48000, channels, encoder));
    }

    @Test
    public void recordsPausesResumesAndDiscards() throws Exception {
        File file = File.createTempFile("rec", ".ogg");
        MediaRecorderRecorder recorder = recorder(file.getPath(), 6, EncoderType.OPUS);
        // Before start the amplitude reads the floor of -160 dB.
        assertEquals(-160, recorder.getAmplitudeDb(), 0);

        RecordConfig used = recorder.start();
        assertSame(recorder.config, used);
        ShadowMediaRecorder shadow = shadowOf(recorder.recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(64000, shadow.getAudioEncodingBitRate());
        assertEquals(48000, shadow.getAudioSamplingRate());
        // Six requested channels are clamped to two.
        assertEquals(2, shadow.getAudioChannels());
        assertEquals(MediaRecorder.OutputFormat.OGG, shadow.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.OPUS, shadow.getAudioEncoder());
        assertEquals(file.getPath(), shadow.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertTrue(recorder.pause());
        assertTrue(recorder.resume());

        // Seeded with a non-null value so that assertNull proves the callback ran and reported no
        // error.
        Throwable[] stopped = {new Throwable()};
        recorder.stop(true, error -> stopped[0] = error);
        assertNull(stopped[0]);
        // Stopping with true removes the recorded file, and pause and resume then report false.
        assertFalse(file.exists());
        assertFalse(recorder.pause());
        assertFalse(recorder.resume());
        assertEquals(-160, recorder.getAmplitudeDb(), 0);
    }

    @Test
    public void encoderPicksTheOutputFormatAndChannelsAreClamped() throws Exception {
        int[][] expected = {
            {EncoderType.AAC_ELD.ordinal(), MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC_ELD},
            {EncoderType.AMR_WB.ordinal(), MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_WB},
            {EncoderType.FLAC.ordinal(), MediaRecorder.OutputFormat.DEFAULT, MediaRecorder.AudioEncoder.AAC},
        };
        for (int[] row : expected) {
            // A null path and zero channels; FLAC falls back to the default format with AAC, and
            // the channel count is raised to one.
            MediaRecorderRecorder recorder = recorder(null, 0, EncoderType.values()[row[0]]);
            recorder.start();
            ShadowMediaRecorder shadow = shadowOf(recorder.recorder);
            assertEquals(row[1], shadow.getOutputFormat());
            assertEquals(row[2], shadow.getAudioEncoder());
            assertEquals(1, shadow.getAudioChannels());
        }
    }
}
