package progress.message.client;

/**
 * Thrown when a thread waiting for a job is interrupted.
 */
public class EInterrupted extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     */
    public EInterrupted()
    {
        super(101, "Interrupted while waiting");
    }
}
