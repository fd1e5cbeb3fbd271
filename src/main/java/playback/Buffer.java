/*
 * Records a buffer size as a single final int.
 */
package playback;

public class Buffer {
    public final int size;

    public Buffer(int size) {
        this.size = size;
    }
}
