package progress.message.client;

/**
 * Thrown when the client is not connected.
 */
public class ENotConnected extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     */
    public ENotConnected()
    {
        super(104, "Not connected");
    }
}
