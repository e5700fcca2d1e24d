package progress.message.client;

/**
 * Thrown when the client may not publish to the destination.
 */
public class EUnauthorizedClient extends ESecurityPolicyViolation
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public EUnauthorizedClient(final String message)
    {
        super(111, message);
    }
}
