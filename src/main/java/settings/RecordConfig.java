/*
 * Carries recording settings as public mutable fields set by the constructor; copy gives an
 * independent object, so changing one leaves the other alone.
 */
package settings;

/**
 * What a recorder records: the output path (null for none), the MediaRecorder audio source, the
 * bit rate, sample rate and channel count, and the encoder.
 */
public final class RecordConfig {
    public String path;
    public int audioSource;
    public int bitRate;
    public int sampleRate;
    public int numChannels;
    public EncoderType encoder;

    public RecordConfig(String path, int audioSource, int bitRate, int sampleRate, int numChannels,
            EncoderType encoder) {
        this.path = path;
        this.audioSource = audioSource;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        this.encoder = encoder;
    }

    /**
     * A new config with the same values.
     */
    public RecordConfig copy() {
        // Fields are copied one by one; the path and encoder references are shared, and neither
        // can be changed in place.
        return new RecordConfig(path, audioSource, bitRate, sampleRate, numChannels, encoder);
    }
}
