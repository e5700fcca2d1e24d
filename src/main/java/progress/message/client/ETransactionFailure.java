package progress.message.client;

/**
 * Thrown when a transaction could not be committed.
 */
public class ETransactionFailure extends EGeneralException
{
    /**
     * Creates the exception with the given error code and message.
     *
     * @param errorCode the error code of the failure.
     * @param message the text of the failure.
     */
    public ETransactionFailure(final int errorCode, final String message)
    {
        super(errorCode, message);
    }
}
