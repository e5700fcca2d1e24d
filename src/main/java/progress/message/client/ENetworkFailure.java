package progress.message.client;

/**
 * Thrown when something terminal happens in the network connection.
 */
public class ENetworkFailure extends EGeneralException
{
    /**
     * Creates the exception with the given error code and message.
     *
     * @param errorCode the error code of the failure.
     * @param message the text of the failure.
     */
    public ENetworkFailure(final int errorCode, final String message)
    {
        super(errorCode, message);
    }
}
