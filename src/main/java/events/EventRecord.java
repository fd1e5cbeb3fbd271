/*
 * Pairs an event payload with product data. Equality, hashing and text also fold in the constant
 * Priority.DEFAULT, so only payload and productData tell two records apart.
 */
package events;

import payloads.EventPayload;

public final class EventRecord
{
    public final EventPayload payload;
    public final ProductData productData;

    public EventRecord(EventPayload payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    public final boolean equals(Object other)
    {
        boolean flag = true;
        if(other != this) {
            if(other instanceof EventRecord) {
                EventRecord evt = (EventRecord)other;
                flag = false;
                // The fields are not null-checked. A null payload or productData throws
                // NullPointerException here or in hashCode.
                if(payload.equals(evt.payload)) {
                    Priority priority = Priority.DEFAULT;
                    if(priority.equals(priority) && productData.equals(evt.productData))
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
        int payloadHash = payload.hashCode();
        int priorityHash = Priority.DEFAULT.hashCode();
        int productDataHash = productData.hashCode();
        // Folds the three hashes in a fixed order by repeated multiply and XOR with the same
        // constant, so swapping payload and productData values changes the result.
        return (((0xf4243 * 0xf4243 ^ payloadHash) * 0xf4243 ^ priorityHash) * 0xf4243 ^ productDataHash) * 0xf4243;
    }

    public final String toString()
    {
        // code and eventContext are printed as the literal null, and priority is always
        // Priority.DEFAULT.
        return (new StringBuilder()).append("Event{code=null, payload=").append(payload).append(", priority=").append(Priority.DEFAULT).append(", productData=").append(productData).append(", eventContext=null}").toString();
    }
}
