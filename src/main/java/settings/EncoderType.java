/*
 * Lists the audio encoders a record config can name.
 */
package settings;

/**
 * FLAC and PCM16BITS have no MediaRecorder output format.
 */
public enum EncoderType {
    AAC_LC,
    AAC_ELD,
    HE_AAC,
    AMR_NB,
    AMR_WB,
    FLAC,
    PCM16BITS,
    OPUS
}
