package j5;

public interface Provider {
}
