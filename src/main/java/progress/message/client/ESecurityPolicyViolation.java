package progress.message.client;

/**
 * Thrown when a request fails for a security-related reason.
 */
public class ESecurityPolicyViolation extends EGeneralException
{
    /**
     * Creates the exception with the given error code and message.
     *
     * @param errorCode the error code of the failure.
     * @param message the text of the failure.
     */
    public ESecurityPolicyViolation(final int errorCode, final String message)
    {
        super(errorCode, message);
    }
}
