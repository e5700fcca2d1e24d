package progress.message.client;

/**
 * The base of the client's checked exceptions: a message with an error code.
 */
public class EGeneralException extends Exception
{
    /**
     * The error code of the failure.
     */
    private final int m_errorCode;

    /**
     * Creates an exception with the given error code and message.
     *
     * @param errorCode the error code of the failure.
     * @param message the text of the failure.
     */
    public EGeneralException(final int errorCode, final String message)
    {
        super(message);
        m_errorCode = errorCode;
    }

    /**
     * Returns the error code of the failure.
     *
     * @return int - the error code.
     */
    public int getErrorCode()
    {
        return m_errorCode;
    }
}
