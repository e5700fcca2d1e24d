package progress.message.client;

/**
 * Thrown when the client may not publish to the HTTP node.
 */
public class EUnauthorizedHttpNode extends ESecurityPolicyViolation
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public EUnauthorizedHttpNode(final String message)
    {
        super(112, message);
    }
}
