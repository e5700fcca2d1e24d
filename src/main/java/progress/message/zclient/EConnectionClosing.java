package progress.message.zclient;

import progress.message.client.EGeneralException;

/**
 * Thrown when the connection is closing.
 */
public class EConnectionClosing extends EGeneralException
{
    /**
     * Creates the exception with its fixed code.
     */
    public EConnectionClosing()
    {
        super(108, "Connection is closing");
    }
}
