/*
 * Time conversions for audio sample counts.
 */
package media;

public final class MediaUtil {
    private MediaUtil() {
    }

    /**
     * The duration of that many samples at the rate: 1024 at 48000 Hz is 21333 us.
     */
    public static long sampleCountToDurationUs(long sampleCount, int sampleRate) {
        // A zero rate throws ArithmeticException.
        return sampleCount * 1000000L / sampleRate;
    }

    public static long usToMs(long us) {
        // Truncates, so 21333 us gives 21 ms.
        return us / 1000;
    }
}
