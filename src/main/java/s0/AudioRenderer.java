package s0;

import m1.EventDispatcher;

import q0.RendererBase;
import q0.WakeupListener;

public class AudioRenderer extends RendererBase {
    public EventDispatcher eventDispatcher;
    public WakeupListener wakeupListener;
}
