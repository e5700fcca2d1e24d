package progress.message.client;

/**
 * Thrown when the client may not publish to the undelivered message destination.
 */
public class EUnauthorizedUndeliveredDestination extends ESecurityPolicyViolation
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public EUnauthorizedUndeliveredDestination(final String message)
    {
        super(114, message);
    }
}
