package o1;

public interface Plugin {
}
