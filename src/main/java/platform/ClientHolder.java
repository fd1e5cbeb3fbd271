package platform;

import android.content.Context;

import clients.ServiceClient;

public final class ClientHolder
{
    public static final ClientHolder instance;

    public ServiceClient client;

    public ClientHolder()
    {
        client = null;
    }

    /**
     * Lazily creates one process-wide client under the instance lock. Later calls return it
     * whatever context they pass.
     */
    public static ServiceClient getClient(Context context)
    {
        ClientHolder clientholder;
        ServiceClient client;
        synchronized(clientholder = instance)
        {
            if(instance.client == null)
            {
                android.content.Context context1;
                // Prefers the application context, so the shared client keeps no activity alive.
                // Falls back to the given context when there is none.
                if(context.getApplicationContext() != null)
                    context1 = context.getApplicationContext();
                else
                    context1 = context;
                instance.client = new ServiceClient(context1);
            }
            client = instance.client;
        }
        return client;
    }

    static 
    {
        instance = new ClientHolder();
    }
}
