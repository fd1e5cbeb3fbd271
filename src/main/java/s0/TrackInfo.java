package s0;

public class TrackInfo {
    public final int id;

    public TrackInfo(int id) {
        this.id = id;
    }
}
