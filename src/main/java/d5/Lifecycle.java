package d5;

import f5.Payload;

public interface Lifecycle {
    void onStart(Payload payload);

    void onStop(Payload payload);
}
