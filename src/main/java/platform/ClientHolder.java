/*
 * Lazily creates a single ServiceClient for the process and hands the same one to every caller. It
 * builds the client from the application context where one exists.
 */
package platform;

import android.content.Context;

import clients.ServiceClient;

public final class ClientHolder
{
    public static final ClientHolder instance = new ClientHolder();

    public ServiceClient client;

    public ClientHolder()
    {
        client = null;
    }

    public static ServiceClient getClient(Context context)
    {
        ServiceClient client;
        // Locking on the shared instance means threads that race on the first call still create
        // only one client.
        synchronized(instance)
        {
            if(instance.client == null)
            {
                Context appContext;
                // Falls back to the given context when getApplicationContext() returns null. After
                // the first call, the context argument is ignored.
                if(context.getApplicationContext() != null)
                    appContext = context.getApplicationContext();
                else
                    appContext = context;
                instance.client = new ServiceClient(appContext);
            }
            client = instance.client;
        }
        return client;
    }
}
