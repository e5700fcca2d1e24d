package progress.message.zclient;

/**
 * A published message's envelope.
 */
public class Envelope
{
    /**
     * Told when the envelope is rejected; may be null.
     */
    private final RejectionTracker m_rejectionTracker;

    /**
     * @param rejectionTracker - told when the envelope is rejected; may be null.
     */
    public Envelope(final RejectionTracker rejectionTracker)
    {
        m_rejectionTracker = rejectionTracker;
    }

    /**
     * @return RejectionTracker - the envelope's tracker, or null.
     */
    public RejectionTracker getRejectionTracker()
    {
        return m_rejectionTracker;
    }
}
