package progress.message.zclient;

/**
 * Session messages.
 */
public final class SessionConfig
{
    /**
     * The message is larger than allowed.
     */
    public static final String MSG_TOO_LARGE = "Message is too large";

    /**
     * The queue does not exist.
     */
    public static final String ERRMSG_QUEUE_NOT_FOUND = "Queue not found";

    /**
     * The transaction's operations came out of order.
     */
    public static final String ERRMSG_TXN_SEQ_ERR = "Transaction sequence error";

    /**
     * The transaction was used by another session.
     */
    public static final String ERRMSG_TXN_ACC_VIOL = "Transaction access violation";

    /**
     * A status with no known meaning.
     */
    public static final String UNKNOWN_CODE = "Unknown status code";
}
