// Stand-in for a class of an outside library that is not served here: only the member that
// app.pigeon.ChannelHandler calls, joining four values into one text.
package androidx.datastore.preferences.protobuf;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
