// Stand-in for a class of an outside library that is not served here: only the fields that
// app.pigeon.ChannelHandler reads from an audio engine's configuration.
package io.flutter.plugin.platform;

public class c_2 {
    /**
     * The frame size in bytes, or -1 when it is not known.
     */
    public int q;
    /**
     * The output buffer, an playback.Buffer.
     */
    public Object t;
}
