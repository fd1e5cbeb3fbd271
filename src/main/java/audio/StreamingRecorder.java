/*
 * Records audio through an AudioCapture and a StreamSession, and routes control through a queue
 * read by a background capture thread. start() creates the session and capture and starts
 * recording, then launches the thread, which is built with this instance. captureThread is set
 * only after that succeeds. pause(), resume() and stop() post requests to the queue while the
 * thread exists. stop() releases directly when there is no thread. releaseAndNotify() clears
 * currentRecorder and streamSession and frees the audio resources, then hands any error on.
 */
package audio;

import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.audiofx.AudioEffect;

import capture.AudioCapture;
import capture.StopCallback;

import effects.AudioEffects;

import encoding.EncoderSupport;

import handlers.ResultHandler;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.jvm.functions.Function1;

import plugin.DeferredCall;
import plugin.RecordSink;

import refs.ObjectHolder;

import settings.RecordConfig;

import streaming.StreamSession;

import tasks.DispatchRunnable;

import tuples.Tuple;

public final class StreamingRecorder implements Recorder {
    public final RecordSink sink;
    public final RecordConfig config;
    /**
     * Unbounded, so put() never waits for space. It can only throw when the calling thread is
     * interrupted.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    /**
     * Volatile because getAmplitudeDb() and releaseAndNotify() read it from threads other than the
     * one that set it.
     */
    public volatile AudioCapture currentRecorder;
    public StreamSession streamSession;
    public Thread captureThread;

    public StreamingRecorder(RecordConfig config, RecordSink sink) {
        config.getClass();
        this.sink = sink;
        this.config = config.copy();
    }

    @Override
    public void stop(final boolean discard, final StopCallback callback) {
        final Thread captureThread = this.captureThread;
        // Clearing the reference first means a second stop() takes the direct-release branch
        // instead of queuing another StopRequest.
        this.captureThread = null;
        if (captureThread == null) {
            // Capture thread is not running, release resources here:
            releaseAndNotify(t -> {
                notifyStopped(discard, (Throwable) t, callback);
                return null;
            });
        } else {
            // Request capture loop to stop, and await callback:
            StopRequest stopMessage = new StopRequest(
                    discard,
                    callback);
            try {
                queue.put(stopMessage);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
    }

    @Override
    public double getAmplitudeDb() {
        AudioCapture recorder = this.currentRecorder;
        return recorder != null ? recorder.amplitudeDb : -160;
    }

    public final void notifyStopped(boolean discard, Throwable t, StopCallback callback) {
        // Deleting the file is skipped when path is null, which is the streaming case. The
        // callback still runs with the release error, or with null when nothing failed.
        if (discard && config.path != null) {
            try {
                File file = new File(config.path);
                if (file.exists()) file.delete();
            } catch (SecurityException e) {
                // deleting the recording is best effort
            }
        }
        callback.invoke(t);
    }

    public final void releaseAndNotify(final Function1 stopperFun) {
        AudioCapture recorder = this.currentRecorder;
        StreamSession session = this.streamSession;
        // Both fields are cleared before release, so getAmplitudeDb() returns -160 at once and a
        // later call has nothing to release.
        this.currentRecorder = null;
        this.streamSession = null;
        ObjectHolder throwable = new ObjectHolder();

        if (recorder != null) {
            // Release AudioRecord and AudioEffect resources that are being used:
            try {
                AudioRecord audioRecord = recorder.audioRecord;
                // stop() is called only while the AudioRecord is recording. The effects are
                // released before the AudioRecord itself.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                AudioEffects audioEffects = recorder.effects;
                AudioEffect firstEffect = audioEffects.firstEffect;
                if (firstEffect != null) {
                    firstEffect.release();
                }
                AudioEffect secondEffect = audioEffects.secondEffect;
                if (secondEffect != null) {
                    secondEffect.release();
                }
                AudioEffect thirdEffect = audioEffects.thirdEffect;
                if (thirdEffect != null) {
                    thirdEffect.release();
                }
                audioRecord.release();
            } catch (Exception err) {
                // The first exception ends the block, so any releases after the failing one in
                // this block are skipped. The exception is kept in the holder for stopperFun.
                throwable.value = err;
            }
        }

        // Without a session we can notify immediately, otherwise after closing the session:
        if (session == null) {
            stopperFun.invoke(throwable.value);
        } else {
            // With a session, stopperFun and the error holder are wrapped in a DeferredCall and
            // passed to session.close.
            session.close(new DeferredCall(4, stopperFun, throwable));
        }
    }

    @Override
    public boolean pause() {
        final Thread captureThread = this.captureThread;
        // true means a request was queued, not that capture has already paused. With no live
        // thread nothing is queued.
        if (captureThread != null && captureThread.isAlive()) {
            try {
                queue.put(PauseRequest.INSTANCE);
            } catch (InterruptedException e) {
                // sneakyThrow lets the checked InterruptedException escape a method that does not
                // declare it.
                throw sneakyThrow(e);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean resume() {
        final Thread captureThread = this.captureThread;
        if (captureThread != null && captureThread.isAlive()) {
            try {
                queue.put(ResumeRequest.INSTANCE);
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
            return true;
        }
        return false;
    }

    @Override
    public RecordConfig start() throws IOException, IllegalAccessException {
        final RecordConfig configuration = this.config;
        try {
            // Without an output file the encoder has to support streaming
            if (configuration.path == null && !EncoderSupport.encoderFor(configuration).supportsStreaming(configuration)) {
                io.sentry.f_2.d("Streaming is not supported for encoder '" + configuration.encoder.label + "'");
            }

            // createSession returns a pair: the session is stored, and the MediaFormat configures
            // the new AudioCapture.
            Tuple instance = EncoderSupport.createSession(config, this);
            final StreamSession session = (StreamSession) instance.first;
            final MediaFormat format = (MediaFormat) instance.second;
            streamSession = session;
            // Both fields are assigned before recording starts, so the catch below can release
            // whatever was created even when startRecording or begin fails.
            currentRecorder = new AudioCapture(config, format);

            currentRecorder.audioRecord.startRecording();
            session.begin();
        } catch (Exception e) {
            // Resource initialisation failed -- release everything acquired so far:
            releaseAndNotify(new ResultHandler(9));
            throw e;
        }

        // Create a capture thread that is used to consume requests from the queue
        final String path = config.path;
        // The thread is named "record-capture-stream" when path is null, otherwise
        // "record-capture-" plus the path. As a daemon it does not keep the process alive.
        Thread thread = new Thread(new DispatchRunnable(19, this), "record-capture-" + (path == null ? "stream" : path));
        thread.setDaemon(true);
        thread.start();
        // Assigned only after the thread has started. Until then pause() and resume() return
        // false.
        captureThread = thread;
        return configuration;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the compiler accepts a checked
        // exception here. The return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
