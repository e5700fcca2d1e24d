package progress.message.client;

/**
 * Thrown when the broker rolled the transaction back.
 */
public class ETransactionRollbackByBroker extends ETransactionFailure
{
    /**
     * Creates the exception with its fixed code.
     *
     * @param message the text of the failure.
     */
    public ETransactionRollbackByBroker(final String message)
    {
        super(106, message);
    }
}
