package lifecycle;

public interface Function {
    Object apply(Object object);
}
