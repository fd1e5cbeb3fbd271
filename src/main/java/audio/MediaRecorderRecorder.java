/*
 * Records audio straight to a file through the platform MediaRecorder and serves the Recorder
 * contract. start() builds and starts a recorder from the stored config. It keeps that recorder in
 * the recorder field, and only does so once start has succeeded. pause(), resume() and
 * getAmplitudeDb() act on that field and answer with false or -160 while it is null. stop() takes
 * the field and clears it, then releases the recorder. It can delete the output file and always
 * reports through the callback.
 */
package audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import capture.StopCallback;

import java.io.File;
import java.io.IOException;

import settings.EncoderType;
import settings.RecordConfig;

public final class MediaRecorderRecorder implements Recorder {
    private static final String TAG = "f";

    public final Context context;
    public final RecordConfig config;
    public MediaRecorder recorder;

    public MediaRecorderRecorder(Context context, RecordConfig config) {
        // getClass() throws NullPointerException on a null argument, so a null context or config
        // fails here before any field is assigned.
        context.getClass();
        config.getClass();
        this.context = context;
        this.config = config.copy();
    }

    @Override
    public void stop(final boolean discard, final StopCallback callback) {
        // The field is read and cleared before release, so a repeated stop() skips the release
        // block and pause/resume/getAmplitudeDb treat the recorder as gone.
        MediaRecorder recorder = this.recorder;
        this.recorder = null;
        Throwable err = null;

        if (recorder != null) {
            try {
                // MediaRecorder.stop() throws a RuntimeException when nothing valid was recorded,
                // for example when it is called right after start. That case does not reach the
                // callback.
                recorder.stop();
            } catch (RuntimeException ignored) {
                // ignored, the recorder is released below
            } finally {
                try {
                    recorder.reset();
                    recorder.release();
                } catch (Exception e) {
                    // Only a failure from reset() or release() is handed to the callback. When
                    // neither fails, the callback gets null.
                    err = e;
                }
            }
        }

        if (discard && config.path != null) {
            try {
                File file = new File(config.path);
                if (file.exists()) file.delete();
            } catch (SecurityException e) {
                // deleting the recording is best effort
            }
        }
        // The callback runs on every path, even when there was no recorder, so callers can always
        // wait on it.
        callback.invoke(err);
    }

    @Override
    public double getAmplitudeDb() {
        int amplitude = 0;
        MediaRecorder recorder = this.recorder;
        if (recorder != null) {
            try {
                // getMaxAmplitude() reports the peak since the previous call, so each poll covers
                // only the interval since the last one.
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                // no data available
            }
        } else {
            return -160;
        }
        // Converts the 16-bit peak to dBFS. For example, 16384 gives 20*log10(0.5), about -6.02,
        // and 32767 gives almost 0. A zero reading, from silence or from the exception above, maps
        // to -160 because log10(0) would be negative infinity.
        return amplitude != 0 ? 20 * Math.log10(amplitude / 32768.0) : -160;
    }

    @Override
    public boolean pause() {
        if (recorder == null) return false;
        try {
            recorder.pause();
            return true;
        } catch (IllegalStateException e) {
            Log.d(TAG, "pause() called before start() or after stop(): " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean resume() {
        if (recorder == null) return false;
        try {
            recorder.resume();
            return true;
        } catch (IllegalStateException e) {
            Log.d(TAG, "resume() called before start() or after stop(): " + e.getMessage());
            return false;
        }
    }

    @Override
    public RecordConfig start() throws IOException {
        final RecordConfig configuration = this.config;
        // From Android S onward the recorder is made by MediaRecorders.create with the context.
        // Older releases use the no-argument constructor.
        final MediaRecorder recorder =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? new MediaRecorder() : MediaRecorders.create(context);
        try {
            recorder.setAudioSource(configuration.audioSource);
            recorder.setAudioEncodingBitRate(configuration.bitRate);
            recorder.setAudioSamplingRate(configuration.sampleRate);
            // Clamps the channel count to the range 1..2. For example, 0 becomes 1 and 6 becomes
            // 2.
            recorder.setAudioChannels(Math.max(1, Math.min(configuration.numChannels, 2)));

            // The output format is picked from the encoder before the encoder itself is set
            final EncoderType encoder = configuration.encoder;
            final int outputFormat;
            // FLAC and PCM16BITS take the default branches of both switches.
            switch (encoder) {
                case AAC_LC:
                case AAC_ELD:
                case HE_AAC:
                    outputFormat = MediaRecorder.OutputFormat.MPEG_4;
                    break;
                case AMR_NB:
                case AMR_WB:
                    outputFormat = MediaRecorder.OutputFormat.THREE_GPP;
                    break;
                case OPUS:
                    // OGG is only available from Android 10
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        outputFormat = MediaRecorder.OutputFormat.OGG;
                    } else {
                        outputFormat = MediaRecorder.OutputFormat.MPEG_4;
                    }
                    break;
                default:
                    outputFormat = MediaRecorder.OutputFormat.DEFAULT;
                    break;
            }

            // MediaRecorder needs setAudioSource before setOutputFormat, and setOutputFormat
            // before setAudioEncoder, or it throws IllegalStateException. That is why the two
            // switches are split around this call.
            recorder.setOutputFormat(outputFormat);

            final int audioEncoder;
            switch (encoder) {
                case AAC_LC:
                    audioEncoder = MediaRecorder.AudioEncoder.AAC;
                    break;
                case AAC_ELD:
                    audioEncoder = MediaRecorder.AudioEncoder.AAC_ELD;
                    break;
                case HE_AAC:
                    audioEncoder = MediaRecorder.AudioEncoder.HE_AAC;
                    break;
                case AMR_NB:
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
                    break;
                case AMR_WB:
                    audioEncoder = MediaRecorder.AudioEncoder.AMR_WB;
                    break;
                case OPUS:
                    // OPUS is only available from Android 10
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        audioEncoder = MediaRecorder.AudioEncoder.OPUS;
                    } else {
                        // Before Q, OPUS falls back to an MPEG_4 container with AAC, which matches
                        // the first switch.
                        Log.d(TAG, "Falling back to AAC LC");
                        audioEncoder = MediaRecorder.AudioEncoder.AAC;
                    }
                    break;
                default:
                    Log.d(TAG, "Falling back to AAC LC");
                    audioEncoder = MediaRecorder.AudioEncoder.AAC;
                    break;
            }
            recorder.setAudioEncoder(audioEncoder);

            // Set output
            recorder.setOutputFile(configuration.path);

            // prepare() must come after every setter and before start(). A bad path or an
            // unsupported combination fails here.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the half-built recorder before rethrowing. The field is never assigned on
            // failure, so the instance stays without a recorder.
            recorder.release();
            throw e;
        }
        this.recorder = recorder;
        return configuration;
    }
}
