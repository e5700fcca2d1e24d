package progress.message.zclient;

import progress.message.client.EGeneralException;

/**
 * Thrown when flow control blocks the destination.
 */
public class EFlowControlException extends EGeneralException
{
    /**
     * @param errorCode - the error code of the failure.
     * @param message - the text of the failure.
     */
    public EFlowControlException(final int errorCode, final String message)
    {
        super(errorCode, message);
    }
}
