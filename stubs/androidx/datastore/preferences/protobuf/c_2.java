// Stand-in for a class of an outside library that is not served here: only the member that
// app.pigeon.ChannelHandler calls, joining four values into one text.
package androidx.datastore.preferences.protobuf;

public final class c_2 {
    private c_2() {
    }

    public static String q(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
