package d5;

public interface Function {
    Object apply(Object object);
}
