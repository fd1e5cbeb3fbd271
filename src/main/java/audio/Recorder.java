package audio;

import capture.StopCallback;

import java.io.IOException;

import settings.RecordConfig;

/**
 * Abstraction over Android {@code MediaRecorder} semantics, allowing for alternative recorder
 * implementations.
 */
public interface Recorder {
    /**
     * Starts an audio recording.
     *
     * @return Returns the configuration used by this recorder.
     */
    RecordConfig start() throws IOException, IllegalAccessException;

    /**
     * Stops and releases the recorder if one has been set. Calls the {@code callback} with an
     * optional {@code Throwable} for any exceptions encountered during stop and release operations
     */
    void stop(boolean discard, StopCallback callback);

    /**
     * Pauses an active recorder if one is configured (See {@link #start()}). It will return true if the
     * recorder has been paused, false otherwise.
     */
    boolean pause();

    /**
     * Resumes a paused recorder if one is configured (See {@link #start()}). It will return true if
     * the recorder has been resumed, false otherwise.
     */
    boolean resume();

    /**
     * Returns the current amplitude, if a recorder is up and running, -160 otherwise.
     */
    double getAmplitudeDb();
}
