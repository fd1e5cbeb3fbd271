package media;

public interface Consumer {
    void accept(Object object);
}
