// Stand-in for a class of an outside library that is not served here: only the fields that
// app.pigeon.ChannelHandler reads from an audio engine's configuration.
package io.flutter.plugin.platform;

public class OutputConfiguration {
    /**
     * The frame size in bytes, or -1 when it is not known.
     */
    public int frameSize;
    /**
     * The output buffer, a playback.Buffer.
     */
    public Object buffer;
}
