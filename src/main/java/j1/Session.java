package j1;

public class Session {
    public final Object lock = new Object();
    /**
     * Read under {@link #lock}.
     */
    public Object parameters;
}
