package progress.message.client;

/**
 * Thrown when no subscriber is found for the published subject.
 */
public class ENoSubscribersFound extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public ENoSubscribersFound(final String message)
    {
        super(105, message);
    }
}
