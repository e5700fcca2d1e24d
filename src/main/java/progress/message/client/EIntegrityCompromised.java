package progress.message.client;

/**
 * Thrown when the integrity of a message was compromised.
 */
public class EIntegrityCompromised extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     */
    public EIntegrityCompromised()
    {
        super(103, "Message integrity compromised");
    }
}
