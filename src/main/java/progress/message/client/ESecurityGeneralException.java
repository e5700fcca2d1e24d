package progress.message.client;

/**
 * Thrown for a security failure with no more specific exception.
 */
public class ESecurityGeneralException extends ESecurityPolicyViolation
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public ESecurityGeneralException(final String message)
    {
        super(110, message);
    }
}
