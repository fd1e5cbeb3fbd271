/*
 * Checks the value semantics of Encoding and EventRecord: equality and hash by their fields, the
 * exact toString text, and the null check on an encoding's name.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import payloads.EventPayload;

public class EventsTest {
    @Test
    public void encodingComparesHashesAndPrintsItsName() {
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        // Names compare case-sensitively.
        assertNotEquals(new Encoding("proto"), new Encoding("Proto"));
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());
        assertEquals("name is null", assertThrows(NullPointerException.class, () -> new Encoding(null)).getMessage());
    }

    @Test
    public void eventRecordComparesHashesAndPrintsBothFields() {
        EventRecord record = new EventRecord(new EventPayload("p"), new ProductData("d"));
        EventRecord same = new EventRecord(new EventPayload("p"), new ProductData("d"));
        assertEquals(record, same);
        assertEquals(record.hashCode(), same.hashCode());
        assertNotEquals(record, new EventRecord(new EventPayload("p"), new ProductData("other")));
        assertNotEquals(record, new EventRecord(new EventPayload("other"), new ProductData("d")));
        // The text starts with Event, not EventRecord; the unset code and eventContext print as
        // null and the priority as DEFAULT.
        assertEquals("Event{code=null, payload=" + record.payload + ", priority=DEFAULT, productData="
                + record.productData + ", eventContext=null}", record.toString());
    }
}
