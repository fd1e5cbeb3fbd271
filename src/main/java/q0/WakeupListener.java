package q0;

public interface WakeupListener {
    void onWakeup();
}
