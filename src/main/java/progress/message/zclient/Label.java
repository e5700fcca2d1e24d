package progress.message.zclient;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Objects;

import progress.message.util.StreamUtil;

/**
 * A Label class used to identify published messages as guaranteed
 * or persistent, as well as setting expiration and routing limits.
 *
 * @see IEnvelope
 * @see ISubject
 */
public class Label implements Cloneable
{
    /**
     * Associated with the IEnvelope guaranteed flag
     *
     * @see IEnvelope
     */
    private boolean m_guaranteed;

    /**
     * Associated with the IEnvelope expiration time
     *
     * @see IEnvelope
     */
    private long m_expirationTime = -1;

    /**
     * Associated with the IEnvelope persistent flag
     *
     * @see IEnvelope
     */
    private boolean m_persistent;

    /**
    * Associated with the IEnvelope non-stop flag
    *
    * @see IEnvelope
    */
    private boolean m_nonstop;

    /**
     * Associated with the IEnvelope route limit
     *
     * @see IEnvelope
     */
    private int m_route_limit;

    /**
     * Associated with the IEnvelope priority level.
     *
     * @see IEnvelope
     */
    private byte m_priority;

    /**
     * Associated with the IEnvelope reply priority level.
     *
     * @see IEnvelope
     */
    private byte m_replyPriority;

    /**
     * Creates a new Label with default attributes.
     */
    public Label()
    {
        // Route limit starts at 7 hops and expiration at -1, meaning none; m_nonstop is left at
        // its field default, false.
        m_guaranteed = false;
        m_expirationTime = -1;
        m_persistent = false;
        m_route_limit = 7;
        m_priority = 0;
        m_replyPriority = 0;
    }

    /**
     * Used for Label cloning
     */
    public Label(final Label pattern)
    {
        // Copies all seven fields, including the non-stop flag and both priorities, which the
        // serializers do not carry.
        m_guaranteed = pattern.m_guaranteed;
        m_expirationTime = pattern.m_expirationTime;
        m_route_limit = pattern.m_route_limit;
        m_persistent = pattern.m_persistent;
        m_nonstop= pattern.m_nonstop;

        m_priority = pattern.m_priority;
        m_replyPriority = pattern.m_replyPriority;
    }

    /**
     * Marks the label (and associated message(s) as guaranteed or non-guaranteed).
     *
     * @param on - <code>true</code> if the marked IEnvelope is guaranteed.
     * @see IEnvelope
     */
    public synchronized void setGuaranteed(final boolean on)
    {
        m_guaranteed = on;
    }

    /**
     * Determines whether the label (and associated messages) are guaranteed
     *
     * @return boolean - Returns <code>true</code> if the IEnvelope is guaranteed
     * @see IEnvelope
     */
    public synchronized boolean isGuaranteed()
    {
        return m_guaranteed;
    }

    /**
     * Sets the label's(and associated messages) expiration time.
     *
     * @param expirationTime  The time value indicating when the label expires.
     */
    public synchronized void setExpirationTime(final long expirationTime)
    {
        m_expirationTime = expirationTime;
    }

    /**
     * Sets the label's(and associated messages) expiration date
     *
     * @param expirationDate  A java.util.Date type representing the label's
     *                        expiration date (converted internally to a long data type).
     */
    public synchronized void setExpiration(final Date expirationDate)
    {
        if (expirationDate == null)
        {
            // Null is stored as the -1 sentinel, which getExpiration turns back into null.
            m_expirationTime = -1;
        }
        else
        {
            m_expirationTime = expirationDate.getTime();
        }
    }

    /**
     * Determines the label's (and message's) expiration time.
     *
     * @return long - The time value representing the label's expiration time (-1 denotes no expiration)
     */
    public synchronized long getExpirationTime()
    {
        return m_expirationTime;
    }

    /**
     * Determines the label's (and message's) expiration date.
     *
     * @return Date - The java.util.Date type representing the label's expiration date (
     *                converted internally from a long data type).
     */
    public synchronized Date getExpiration()
    {
        // -1 always means no expiration, so a Date one millisecond before the epoch also reads
        // back as null.
        if (m_expirationTime == -1)
            return null;
        else
            return new Date(m_expirationTime);
    }

    /**
     * Sets the label's (and its messages) persistence attribute.
     *
     * @param persistent - A boolean indicating whether the label is to be persistent or not.
     */
    public synchronized void setPersistent(final boolean persistent)
    {
        m_persistent = persistent;
    }

    /**
     * Determines whether the label (and its messages) are persistent.
     *
     * @return boolean - <code>true</code> if the label is persistent or guaranteed
     */
    public synchronized boolean isPersistent()
    {
        // Guaranteed implies persistent: with guaranteed set, this is true even after
        // setPersistent(false). equals, visit and the serializers use the raw m_persistent flag
        // instead.
        return m_persistent || m_guaranteed;
    }


    /**
     * Determines whether the label (and its messages) are non-stop.
     *
     * @return boolean - <code>true</code> if the label is non-stop
     */
    public boolean isNonStop()
    {
        return m_nonstop;
    }

    /**
     * Sets the label's (and its messages) non-stop attribute.
     *
     * @param ns - A boolean indicating whether the label is to be non-stop or not.
     */
    public void setNonStop(final boolean ns)
    {
        m_nonstop = ns;
    }

    /**
     * Sets the label's (and its messages) route limit.<br>
     *
     * @param route_limit - Number of hops the label can make before it becomes undeliverable.
     */
    public synchronized void setRouteLimit(final int route_limit)
    {
        m_route_limit = route_limit;
    }

    /**
     * Determines the label's (and its messages) route limit.<br>
     *
     * @return int - Number of hops the label can make before it becomes undeliverable.
     */
    public synchronized int getRouteLimit()
    {
        return m_route_limit;
    }


    /**
     * Sets the priority of the label (and its messages).
     *
     * @param priority - Value between 0 and 12 where 0 is the lowest priority
     * and 12 is the highest; values outside this range are clamped.
     */
    public void setPriority(byte priority)
    {
        // Clamps to the range 0..12, for example 20 becomes 12 and -5 becomes 0.
        if (priority > 12)
        {
            priority = 12;
        }
        else if (priority < 0)
        {
            priority = 0;
        }
        m_priority = priority;
    }

    /**
     * Returns the priority of the label (and its messages).
     *
     * @return byte - Value between 0 and 12 where 0 is the lowest priority
     *                and 12 is the highest.
     */
    public byte getPriority()
    {
        return m_priority;
    }

    /**
      * Returns the priority to be used in the reply, provided a reply is requested at some point down the
      * delivery path and the messaging system puts the source publisher into "reply-to" mode.
      *
      * @return byte - the reply priority.
      */
     public byte getReplyPriority()
     {
         return m_replyPriority;
     }

    /**
      * Sets the priority for routing and delivering the reply, if one has been requested by the
      * source publisher and the messaging system replies on its behalf.
      *
      * @param priority  the reply priority.
      */
     public void setReplyPriority(byte priority)
     {
         // Stored as given, with no clamping, unlike setPriority.
         m_replyPriority = priority;
     }

    /**
     * Passes the guaranteed, persistent and route limit attributes
     * of this label to the given visitor.
     *
     * @param visitor - A pointer to an instance of the ILabelVisitor interface
     *
     * @see ILabelVisitor
     */
    public void visit(final ILabelVisitor visitor)
    {
        // Passes the raw persistent flag, not isPersistent(). Expiration, non-stop and the
        // priorities are not passed to the visitor.
        visitor.setGuaranteed(m_guaranteed);
        visitor.setPersistent(m_persistent);
        visitor.setRouteLimit(m_route_limit);
    }

    /**
     * Comparison based on the attributes of the Label.
     */
    @Override
    public boolean equals(final Object obj)
    {
        // Uses an exact class match, so a subclass instance never equals a plain Label.
        if (obj == null || getClass() != obj.getClass())
            return false;

        final Label lab = (Label)obj;

        // Compares the raw persistent flag. A guaranteed label with persistent false differs from
        // one with both set, although isPersistent() is true for both.
        return (m_guaranteed == lab.m_guaranteed &&
                m_nonstop == lab.m_nonstop &&
                m_persistent == lab.m_persistent &&
                m_route_limit == lab.m_route_limit &&
                m_priority == lab.m_priority &&
                m_replyPriority == lab.m_replyPriority &&
                m_expirationTime == lab.m_expirationTime);
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields that equals compares, which keeps the equals/hashCode
        // contract.
        return Objects.hash(m_guaranteed, m_nonstop, m_persistent,
                            m_route_limit, m_priority, m_replyPriority,
                            m_expirationTime);
    }

    /**
     * Will write data for this object out to the given
     * output stream.
     */
    public void serialize(final OutputStream out) throws IOException
    {
        // Writes the absolute expiration time, with no TTL conversion.
        serialize(out, false);
    }

    public void serialize(final DataOutput out) throws IOException
    {
        // The layout is boolean, long, boolean, int, which is 1 + 8 + 1 + 4 = 14 bytes and matches
        // length(). unserialize(DataInput) must read in the same order. Non-stop and the
        // priorities are not written.
        out.writeBoolean(m_guaranteed);
        out.writeLong(m_expirationTime);
        out.writeBoolean(m_persistent);
        out.writeInt(m_route_limit);
    }

	/**
	 * Will write data for this object out to the given
	 * output stream.
	 * @param tteTTLConvert If true, the expiration time is written as the time remaining from now.
	 */
    public void serialize(final OutputStream os, final boolean tteTTLConvert) throws IOException
    {
        StreamUtil.writeBoolean(m_guaranteed, os);
        // The -1 sentinel is written unchanged even in TTL mode, so "no expiration" is never
        // turned into a remaining time.
        if (m_expirationTime == -1)
        {
            StreamUtil.writeLong(-1, os);
        }
        else
        {
            if (tteTTLConvert)
            {
                // Writes the time remaining. For example, an expiration 10000 ms after now writes
                // 10000, and an already expired label writes a negative value.
                StreamUtil.writeLong((m_expirationTime - System.currentTimeMillis()), os);
            }
            else
            {
                StreamUtil.writeLong(m_expirationTime, os);
            }
        }
        StreamUtil.writeBoolean(m_persistent, os);
        StreamUtil.writeInt(m_route_limit, os);
    }

    /**
     * @param is - the InputStream the label is coming from.
     * @param tteTTLConvert If true, the stored value is a time remaining and is converted back to an absolute time
     */
    public static Label unserialize( final InputStream is, final boolean tteTTLConvert )
            throws IOException
    {
        // Starts from defaults, so fields absent from the stream keep constructor values: non-stop
        // false and both priorities 0.
        final Label lbl = new Label();
        lbl.m_guaranteed = StreamUtil.readBoolean(is);
        final long result =  StreamUtil.readLong(is);

        if ( tteTTLConvert )
        {
            // The remaining time is rebased on the reader's clock. For example, 5000 read at time
            // T gives T + 5000.
            lbl.m_expirationTime = ( result == -1) ? -1 : System.currentTimeMillis() + result;
        }
        else
        {
            lbl.m_expirationTime = ( result == -1 ) ? -1 : result;
        }

        lbl.m_persistent = StreamUtil.readBoolean(is);
        lbl.m_route_limit = StreamUtil.readInt(is);
        return lbl;
    }

    public static Label unserialize(final DataInput in) throws IOException
    {
        final Label lbl = new Label();
        lbl.m_guaranteed = in.readBoolean();
        lbl.m_expirationTime = in.readLong();
        lbl.m_persistent = in.readBoolean();
        lbl.m_route_limit = in.readInt();
        return lbl;
    }

   /**
    * @return int -  the number of bytes needed to serialize this data
    * class.
    */
   public static final int length()
   {
       // 14 bytes is the DataOutput layout of serialize: boolean (1) + long (8) + boolean (1) +
       // int (4).
       return 14;
   }


    /**
     * Returns a copy of the label so that changes to the new label
     * do not affect the original.
     *
     * @return Object
     */
    @Override
    public Object clone()
    {
        // Built with the copy constructor, not super.clone(), so the result is always a plain
        // Label.
        return new Label(this);
    }


    @Override
    public String toString()
    {
        // Expiration, route limit and the priorities are left out of the text.
        return
            "Label: guar= " + m_guaranteed +
            " pers= " + m_persistent +
            " nonStop= " + m_nonstop
        ;
    }
}
