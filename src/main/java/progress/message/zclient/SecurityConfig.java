package progress.message.zclient;

/**
 * Security messages.
 */
public final class SecurityConfig
{
    /**
     * Publishing is not permitted.
     */
    public static final String ERRMSG_NO_PUBLISH_PERM = "No permission to publish";
}
