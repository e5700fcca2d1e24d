/*
 * Checks Label's attribute rules, equality and copying, and its byte forms. A stream form is read
 * back with and without the remaining-time flag, a truncated stream is read, and the DataOutput
 * form is compared with the stream form. The visitor test checks that the raw persistent flag is
 * passed on rather than the derived one.
 */
package progress.message.zclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

class LabelTest
{
    /**
     * Guaranteed, with route limit 3 and the given expiration; the tests pass -1 for a label with
     * no expiration.
     */
    private static Label label(final long expirationTime)
    {
        final Label label = new Label();
        label.setGuaranteed(true);
        label.setRouteLimit(3);
        label.setExpirationTime(expirationTime);
        return label;
    }

    /**
     * With ttl true, the stream holds the time left rather than the absolute expiration.
     */
    private static byte[] streamed(final Label label, final boolean ttl) throws IOException
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        label.serialize(out, ttl);
        return out.toByteArray();
    }

    @Test
    void attributes()
    {
        final Label label = new Label();
        assertFalse(label.isPersistent());
        assertEquals(-1, label.getExpirationTime());
        assertEquals(7, label.getRouteLimit());
        label.setGuaranteed(true);
        // Guaranteed alone makes isPersistent true, although setPersistent was never called.
        assertTrue(label.isPersistent());

        label.setPriority((byte)20);
        // Priority is clamped to 0..12: 20 becomes 12 and -5 becomes 0, while the reply priority
        // of 20 is kept as given.
        assertEquals(12, label.getPriority());
        label.setPriority((byte)-5);
        assertEquals(0, label.getPriority());
        label.setReplyPriority((byte)20);
        assertEquals(20, label.getReplyPriority());

        label.setExpiration(new Date(5000));
        assertEquals(5000, label.getExpirationTime());
        // Null clears the expiration back to -1, and getExpiration then gives null.
        label.setExpiration(null);
        assertEquals(-1, label.getExpirationTime());
        assertNull(label.getExpiration());

        label.setNonStop(true);
        // A clone and a copy-constructed label both equal the original, with the same hash;
        // nonStop takes part in equality, and changing the copy leaves the original set.
        final Label copy = (Label)label.clone();
        assertEquals(label, copy);
        assertEquals(label.hashCode(), copy.hashCode());
        assertEquals(label, new Label(label));
        copy.setNonStop(false);
        assertNotEquals(label, copy);
        assertTrue(label.isNonStop());
    }

    @Test
    void streamsGiveTheLabelBack() throws IOException
    {
        final Label label = label(123456789L);
        label.setPersistent(true);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        label.serialize(out);
        // The single-argument serialize reads back with ttl false, so it writes the absolute time.
        assertEquals(label, Label.unserialize(new ByteArrayInputStream(out.toByteArray()), false));

        final byte[] none = streamed(label(-1), true);
        // A label with no expiration survives the ttl form as -1 instead of being rebased onto the
        // clock.
        assertEquals(-1, Label.unserialize(new ByteArrayInputStream(none), true).getExpirationTime());

        // One byte short of Label.length(), so reading must fail with an IOException rather than
        // return a partial label.
        final byte[] cut = Arrays.copyOf(none, Label.length() - 1);
        assertThrows(IOException.class, () -> Label.unserialize(new ByteArrayInputStream(cut), false));
    }

    @Test
    void ttlWritesTheRemainingTimeAndRebasesIt() throws IOException
    {
        final long expiration = System.currentTimeMillis() + 10000;
        final byte[] bytes = streamed(label(expiration), true);
        // Bytes 1 to 8 hold the time left as a big-endian long: 10000 ms less what passed before
        // serializing, hence the lower bound of 9000.
        final long remaining = ByteBuffer.wrap(bytes, 1, 8).getLong();
        assertTrue(remaining > 9000 && remaining <= 10000, "remaining " + remaining);

        final long before = System.currentTimeMillis();
        final long read = Label.unserialize(new ByteArrayInputStream(bytes), true).getExpirationTime();
        // Reading adds the time left to the clock at read time, so the result lies between before
        // + remaining and now + remaining.
        assertTrue(read >= before + remaining && read <= System.currentTimeMillis() + remaining);
    }

    @Test
    void dataOutputWritesLengthBytes() throws IOException
    {
        final Label label = label(42);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        label.serialize((DataOutput)new DataOutputStream(out));
        // The DataOutput form is exactly Label.length() bytes, matches the stream form with ttl
        // false, and reads back through DataInput.
        assertEquals(Label.length(), out.size());
        assertArrayEquals(streamed(label, false), out.toByteArray());
        assertEquals(label, Label.unserialize(new DataInputStream(new ByteArrayInputStream(out.toByteArray()))));
    }

    @Test
    void visitPassesTheRawFlags()
    {
        final StringBuilder seen = new StringBuilder();
        label(-1).visit(new ILabelVisitor()
        {
            public void setGuaranteed(final boolean on)
            {
                seen.append("guaranteed=").append(on);
            }

            public void setPersistent(final boolean persistent)
            {
                seen.append(" persistent=").append(persistent);
            }

            public void setRouteLimit(final int route_limit)
            {
                seen.append(" routeLimit=").append(route_limit);
            }
        });
        // persistent=false, although isPersistent reports true for this guaranteed label.
        assertEquals("guaranteed=true persistent=false routeLimit=3", seen.toString());
    }
}
