package app.pigeon;

/**
 * An entry handed to variant 0 of {@link ChannelHandler#accept(Object)}.
 */
public class ChannelEntry {
}
