package progress.message.zclient;

import progress.message.client.EConnectionNotResumable;
import progress.message.client.EGeneralException;
import progress.message.client.EIntegrityCompromised;
import progress.message.client.EInterrupted;
import progress.message.client.ENetworkFailure;
import progress.message.client.ENoSubscribersFound;
import progress.message.client.ENotConnected;
import progress.message.client.ENotImplemented;
import progress.message.client.ESecurityGeneralException;
import progress.message.client.ESecurityPolicyViolation;
import progress.message.client.ETimeout;
import progress.message.client.ETransactionFailure;
import progress.message.client.ETransactionRollbackByBroker;
import progress.message.client.EUnauthorizedClient;
import progress.message.client.EUnauthorizedHttpNode;
import progress.message.client.EUnauthorizedOverrideDestination;
import progress.message.client.EUnauthorizedUndeliveredDestination;

/**
 * Class for the publish operations of the Z-Client API.
 */
public class Publication extends Job
{
    /**
     * The connection through which the job came.
     */
    private Connection m_connection;

    /**
     * The envelope to publish
     */
    private Envelope m_envelope;

    /**
     * May be null. getSubject and the diagnostic text both handle that case.
     */
    private ISubject m_subject = null;

    /**
     * The resolver used to resolve the job.
     */
    private IJobResolver m_resolver;

    /**
     * Constructs a publication job for the given connection.
     *
     * @param connection the connection used to publish.
     * @param subject the subject used to publish.
     */
    public Publication(final Connection connection,
                       final ISubject subject)
    {
        this(connection, subject, null);
    }

    /**
     * Constructs a publication job for the given connection with a resolver.
     */
    public Publication(final Connection connection,
                       final ISubject subject,
                       final IJobResolver resolver)
    {
        // Status 1 marks the job as in process. resolve acts only while the status is still 1.
        debugName("Publication");

        m_resolver = resolver;

        // in process
        m_status = 1;

        m_connection = connection;
        m_subject = subject;
    }

    public final void setEnvelope(final Envelope env)
    {
        m_envelope = env;
    }

    @Override
    public void resolve()
    {
        // The resolver is optional. Once the status has moved off 1, the job is no longer handed
        // to it.
        if ((m_resolver != null) && (m_status == 1))
        {
            m_resolver.resolveJob(this);

            // Debug
            if(DEBUG)
            {
                debug("Resolving Publication: " + this);
            }
        }
        // Debug
        else if(DEBUG)
        {
            debug("Not resolving Publication: " + this);
        }
    }

    public Connection getConnection()
    {
        return m_connection;
    }

    public String getSubject()
    {
        return m_subject == null ? null : m_subject.getSubjectString();
    }

    @Override
    public synchronized void cancel()
    {
        // Cancelling a publication is not supported, and this call always throws.
        throw new ENotImplemented("Publication.cancel()");
    }

    @Override
    public synchronized void start()
    {
    }

    @Override
    public void suspend()
    {
    }

    /**
     * Causes the calling thread to wait indefinitely for
     * the publish request to complete successfully or unsuccessfully.
     *
     * <P> This call blocks until the Job status is updated,
     * and it does the following:
     * <BR>  returns if the publication call was successful.
     * <BR>  throws EInterrupted if the thread is interrupted (i.e., interrupt() is called on the thread).
     *             also resets the interrupt flag of the thread.
     * <BR>  throws ENoSubscribersFound if there are no subscribers to the subject to
     *             which the message was sent.
     * <BR>  throws ESecurityPolicyViolation if the publication fails due to a security-
     *             related reason.
     * <BR>  throws EGeneralException with the appropriate error code
     *             if publication fails because of broker error or connection going
     *             down.
     *
     * @exception ENoSubscribersFound  if the publication fails because there are
     * no subscribers to the subject to which the message has been published.
     * This is usually a status and shouldn't be treated as an error
     * @exception ENetworkFailure if the publication fails due to network reasons.
     * @exception EInterrupted if the call is interrupted
     * @exception ESecurityPolicyViolation if the publication fails due to a
     * security-related reason.
     * @exception ETransactionFailure If the transaction could not be committed.  This exception
     * only applies to transaction publication
     */
    @Override
    public synchronized void join()
    throws EInterrupted,
           ENoSubscribersFound,
           ENetworkFailure,
           ESecurityPolicyViolation,
           ETransactionFailure,
           EGeneralException
    {
        // After waiting, any non-zero status is converted into the exception built by
        // buildException.
        super.join();
        checkStatus();
    }

    /**
     * Causes the calling thread to wait for the publish request
     * to complete successfully or unsuccessfully.
     *
     * <P>This call blocks until the Job status is updated.
     * <BR>  returns if the publication call was successful.
     * <BR>  throws EInterrupted if the thread is interrupted
     *             also resets the interrupt flag of the thread.
     * <BR>  throws ETimeout if the time-out period (parameter) expires.
     * <BR>  throws ENoSubscribersFound if there are no subscribers to the subject
     * to which the message was sent.
     * <BR>  throws ENetworkFailure indicates something terminal in the network connection.
	 * <BR>  throws ESecurityPolicyViolation if the publication fails due to a security-
     *             related reason.
     * <BR>  throws ETransactionFailure if the transaction could not be committed.
     * This applies only to transactional publishes
     * <BR>  throws EGeneralException if the publication fails for any other reason.
     *
     * @param  seconds   the time-out period in seconds
     *
     * @exception ETimeout if the timeout period expires/elapses.
     * @exception ENoSubscribersFound if there are no subscribers
     * to the subject to which the message was sent
     * @exception ENetworkFailure if a network problem occurs
     * @exception EInterrupted if the current thread is interrupted
     * @exception ESecurityPolicyViolation if an authentication or authorization
     * violation occurs
     * @exception ETransactionFailure If the transaction could not be committed
     */
    @Override
    public void join(final int seconds)
    throws EInterrupted,
           ETimeout,
           ENoSubscribersFound,
           ENetworkFailure,
           ESecurityPolicyViolation,
           ETransactionFailure,
           EGeneralException
    {
        // Converts seconds to milliseconds, for example 30 becomes 30000.
        joinMillis(seconds * 1000);
    }

    @Override
    synchronized void joinMillis(final long millis)
    throws EInterrupted,
           ETimeout,
           ENoSubscribersFound,
           ENetworkFailure,
           ESecurityPolicyViolation,
           EGeneralException
    {
        super.joinMillis(millis);
        checkStatus();
    }

    /**
     * Status 0 returns normally. Every other status, including 1 for in process, produces an
     * exception.
     */
    private void checkStatus()
            throws ENoSubscribersFound,
                   ENetworkFailure,
                   ESecurityPolicyViolation,
                    ETransactionFailure,
                     EGeneralException
    {
        // 0 means success
        if (m_status == 0) {
            return;
        }

        // buildException returns null only for status 0, which is handled above, so a real
        // exception is always thrown here.
        throw buildException(m_status, m_subject, m_message);
    }

    /**
     * Maps a rejection status to the matching exception; returns null for success.
     */
    public static final EGeneralException buildException( final int status,
            final ISubject subject, final String message )
    {
        // Each negative status maps to one exception type and error code. Any status not listed,
        // positive ones included, becomes ENetworkFailure 166 with the raw status appended.
        String errMsg;
        switch (status)
        {
            case -44:
                return new EGeneralException(1410,
                                prAccessor.getString("INVALID_ENTERPRISE_LICENSE"));

            case -43:
                return new EGeneralException(3006,
                                prAccessor.getString("NO_ROOM_IN_DB"));

            // For this status, and for -21, -20 and -19, the message supplied with the status is
            // used as the exception text.
            case -42:
                return new EGeneralException(202, message);

            case -39:
                return new EConnectionNotResumable(prAccessor.getString("CONNECTION_UNRESUMABLE"), null);

            // With no subject, nothing follows the colon. The same holds for -29 and -6.
            case -30:
                return new EUnauthorizedHttpNode(SecurityConfig.ERRMSG_NO_PUBLISH_PERM + ": " +
                    ( subject != null ? subject.getJMSName() : "" ));

            case -29:
                return new EUnauthorizedOverrideDestination(SecurityConfig.ERRMSG_NO_PUBLISH_PERM + ": " +
                    ( subject != null ? subject.getJMSName() : "" ));

            case -28:
                errMsg = prAccessor.getString("INVALID_URL_NODE");
                errMsg += " in the " + prAccessor.getString("UNDELIVERED_DESTINATION");
                return new EGeneralException(2505, errMsg);

            case -27:
                errMsg = prAccessor.getString("INVALID_URL_NODE");
                if (subject != null)
                {
                    errMsg += ": " + subject.getJMSName();
                }
                return new EGeneralException(2505, errMsg);

            case -26:
                return new EUnauthorizedUndeliveredDestination(SecurityConfig.ERRMSG_NO_PUBLISH_PERM + ": " +
                                prAccessor.getString("UNDELIVERED_DESTINATION"));

            // -23 and -18 share code 311 and differ only in the topic or queue text.
            case -23:
                return new EFlowControlException(311,
                                prAccessor.getString("TOPIC_DEST_BLOCKED"));

            case -21:
                return new EGeneralException(2501, message);

            case -20:
                return new EGeneralException(2502, message);

            case -19:
                return new EGeneralException(2500, message);

            case -18:
                return new EFlowControlException(311,
                                prAccessor.getString("QUEUE_DEST_BLOCKED"));

            case -17:
                return new EConnectionClosing();

            case -16:
                return new EGeneralException(3004, SessionConfig.MSG_TOO_LARGE);

            case -15:
                // The destination name is appended only when the subject is a queue.
                errMsg = SessionConfig.ERRMSG_QUEUE_NOT_FOUND;
                if( subject != null && subject.isQueue() )
                {
                    errMsg += ": " + subject.getJMSName();
                }
                return new EGeneralException(3005, errMsg);

            // Per the join documentation, callers usually treat this as a status rather than an
            // error.
            case -14:
                return new ENoSubscribersFound("");

            case -13:
                return new ETransactionFailure(168, SessionConfig.ERRMSG_TXN_SEQ_ERR);

            case -12:
                return new ETransactionFailure(168, SessionConfig.ERRMSG_TXN_ACC_VIOL);

            case -11:
                return new ETransactionRollbackByBroker("");

            case -10:
                return new ESecurityGeneralException(prAccessor.getString("STR082"));

            case -6:
                return new EUnauthorizedClient(SecurityConfig.ERRMSG_NO_PUBLISH_PERM + ": " +
                    ( subject != null ? subject.getJMSName() : "" ));

            case -5:
                return new ENotConnected();

            case -3:
                return new EIntegrityCompromised();

            case 0:
                return null;

            default:
                return new ENetworkFailure (166,
                        SessionConfig.UNKNOWN_CODE +": " + status);
        }
    }

    /**
     * Sets status of a publication job
     *
     * At this level we can also reject the owning envelope, which is in effect
     * handling the rejection due to publish failure.
     */
    @Override
    public final void setStatus(final int status, final String message)
    {
        // This must run first, because checkStatus below reads the stored m_status and m_message
        // rather than the arguments.
        super.setStatus(status, message);

        // Only failures on an envelope with a rejection tracker are forwarded. Success and
        // in-process statuses are skipped.
        if (status < 0 && m_envelope != null)
        {
            final RejectionTracker rt = m_envelope.getRejectionTracker();
            if (rt != null)
            {
                // See if the publish caused the rejection
                try
                {
                    // Here checkStatus is used only to build the exception. It is handed to the
                    // tracker, so setStatus itself does not throw.
                    checkStatus();
                }
                catch (final EGeneralException ege)
                {
                    rt.processRejection(ege);
                }
            }
        }
    }

    /**
     * Built with a null connection and subject, which the constructor only stores, so construction
     * does not fail.
     */
    static Class s_class = new Publication( null, null ).getClass();

    @Override
    protected String getDiagnosticThreadInfo()
    {
        final StringBuilder sb = new StringBuilder("Publication: dest ");
        try
        {
            // m_subject may be null. Catching Throwable turns that case, or any other failure,
            // into "<unknown>".
            m_subject.appendSubjectString(sb, 2);
        }
        catch (final Throwable t)
        {
            sb.append("<unknown>");
        }
        sb.append(", conn ");
        sb.append(m_connection != null ? m_connection.getApplicationId() : "<unknown>");

        return sb.toString();
    }
}
