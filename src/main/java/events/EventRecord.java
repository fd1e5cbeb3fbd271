package events;

import payloads.EventPayload;

/**
 * Pairs a payload with product data. Priority is not stored; equals, hashCode and toString all use
 * the default priority.
 */
public final class EventRecord
{
    public final EventPayload payload;
    public final ProductData productData;

    public EventRecord(EventPayload e, ProductData b) {
        payload = e;
        productData = b;
    }

    public final boolean equals(Object other)
    {
        boolean flag = true;
        if(other != this) {
            if(other instanceof EventRecord) {
                EventRecord evt = (EventRecord)other;
                flag = false;
                // Both fields are dereferenced here and in hashCode, so neither may be null.
                if(payload.equals(evt.payload)) {
                    Priority f = Priority.DEFAULT;
                    if(f.equals(f) && productData.equals(evt.productData))
                        flag = true;
                }
            } else {
                flag = false;
            }
        }
        return flag;
    }

    public final int hashCode()
    {
        // Hashes the same fields that equals compares, so equal records get equal hashes.
        int i = payload.hashCode();
        int j = Priority.DEFAULT.hashCode();
        int l = productData.hashCode();
        return (((0xf4243 * 0xf4243 ^ i) * 0xf4243 ^ j) * 0xf4243 ^ l) * 0xf4243;
    }

    public final String toString()
    {
        return (new StringBuilder()).append("Event{code=null, payload=").append(payload).append(", priority=").append(Priority.DEFAULT).append(", productData=").append(productData).append(", eventContext=null}").toString();
    }
}
