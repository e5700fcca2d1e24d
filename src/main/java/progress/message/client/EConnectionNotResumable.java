package progress.message.client;

/**
 * Thrown when a connection can not be resumed.
 */
public class EConnectionNotResumable extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     * @param cause the failure that caused this one, or null.
     */
    public EConnectionNotResumable(final String message, final Throwable cause)
    {
        super(107, message);
        initCause(cause);
    }
}
