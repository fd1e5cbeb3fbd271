/*
 * Holds the context a shared client is built on, in a public final field.
 */
package clients;

import android.content.Context;

/**
 * The client shared through {@link platform.ClientHolder}. It keeps the context it was built on.
 */
public final class ServiceClient {
    public final Context context;

    public ServiceClient(Context context) {
        this.context = context;
    }
}
