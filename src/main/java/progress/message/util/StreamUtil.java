package progress.message.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes primitive values on plain streams, in the byte layout of
 * java.io.DataOutput. Nothing is buffered, so a stream can carry other data after them.
 */
public final class StreamUtil
{
    /**
     * Writes one byte, 1 for true and 0 for false.
     */
    public static void writeBoolean(final boolean value, final OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeBoolean(value);
    }

    /**
     * Writes four bytes, high byte first.
     */
    public static void writeInt(final int value, final OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeInt(value);
    }

    /**
     * Writes eight bytes, high byte first.
     */
    public static void writeLong(final long value, final OutputStream os) throws IOException
    {
        new DataOutputStream(os).writeLong(value);
    }

    /**
     * Reads what writeBoolean wrote.
     *
     * @exception java.io.EOFException if the stream ends first; likewise for readInt and readLong.
     */
    public static boolean readBoolean(final InputStream is) throws IOException
    {
        return new DataInputStream(is).readBoolean();
    }

    /**
     * Reads what writeInt wrote.
     */
    public static int readInt(final InputStream is) throws IOException
    {
        return new DataInputStream(is).readInt();
    }

    /**
     * Reads what writeLong wrote.
     */
    public static long readLong(final InputStream is) throws IOException
    {
        return new DataInputStream(is).readLong();
    }
}
