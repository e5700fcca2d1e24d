package progress.message.client;

/**
 * Thrown by an operation that is not implemented.
 */
public class ENotImplemented extends RuntimeException
{
    /**
     * Creates the exception naming the operation.
     *
     * @param message the operation that is not implemented.
     */
    public ENotImplemented(final String message)
    {
        super(message);
    }
}
