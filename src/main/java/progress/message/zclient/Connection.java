package progress.message.zclient;

/**
 * A connection through which jobs are made.
 */
public class Connection
{
    /**
     * The id of the application that owns the connection.
     */
    private final String m_applicationId;

    /**
     * @param applicationId - the id of the application that owns the connection.
     */
    public Connection(final String applicationId)
    {
        m_applicationId = applicationId;
    }

    /**
     * @return String - the id of the application that owns the connection.
     */
    public String getApplicationId()
    {
        return m_applicationId;
    }
}
