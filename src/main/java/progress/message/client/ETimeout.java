package progress.message.client;

/**
 * Thrown when a job is not answered within the time-out period.
 */
public class ETimeout extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     */
    public ETimeout()
    {
        super(102, "Timed out while waiting");
    }
}
