package m0;

public interface Consumer {
    void accept(Object object);
}
