package progress.message.client;

/**
 * Thrown when the client may not publish to the override destination.
 */
public class EUnauthorizedOverrideDestination extends ESecurityPolicyViolation
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public EUnauthorizedOverrideDestination(final String message)
    {
        super(113, message);
    }
}
