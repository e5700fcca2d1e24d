package progress.message.zclient;

import progress.message.client.EGeneralException;

/**
 * Keeps the exception that rejected an envelope.
 */
public class RejectionTracker
{
    /**
     * The exception that rejected the envelope, or null.
     */
    private EGeneralException m_rejection;

    /**
     * @param ege - the exception that rejected the envelope.
     */
    public synchronized void processRejection(final EGeneralException ege)
    {
        m_rejection = ege;
    }

    /**
     * @return EGeneralException - the exception that rejected the envelope, or null.
     */
    public synchronized EGeneralException getRejection()
    {
        return m_rejection;
    }
}
