package capture;

/**
 * Called once a recorder has stopped.
 */
public interface StopCallback {
    /**
     * @param error what stop or release threw, or null when both went well
     */
    void invoke(Throwable error);
}
