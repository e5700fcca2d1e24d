package progress.message.zclient;

import java.util.ResourceBundle;

import progress.message.client.EGeneralException;
import progress.message.client.EInterrupted;
import progress.message.client.ETimeout;

/**
 * The base of the Z-Client's asynchronous requests: a status that a resolver sets
 * and that callers wait for.
 */
public abstract class Job
{
    /**
     * Name of the system property that switches the debug lines on.
     */
    public static final String DEBUG_PROPERTY = "progress.message.zclient.debug";

    /**
     * Whether debug lines are written to System.err.
     */
    static final boolean DEBUG = Boolean.getBoolean(DEBUG_PROPERTY);

    /**
     * The texts of the client's messages.
     */
    static final ResourceBundle prAccessor = ResourceBundle.getBundle("progress.message.zclient.Messages");

    /**
     * 1 while in process, 0 on success, negative for a failure.
     */
    int m_status;

    /**
     * The text that came with the status; may be null.
     */
    String m_message;

    /**
     * The name that starts this job's debug lines.
     */
    private String m_debugName = "Job";

    /**
     * Sets the job's status and wakes every thread waiting for it.
     *
     * @param status  1 in process, 0 success, negative for a failure.
     * @param message the text that comes with the status; may be null.
     */
    public synchronized void setStatus(final int status, final String message)
    {
        m_status = status;
        m_message = message;
        notifyAll();
    }

    /**
     * Waits while the job is in process.
     *
     * @exception EInterrupted if the waiting thread is interrupted.
     */
    public synchronized void join() throws EInterrupted, EGeneralException
    {
        try
        {
            while (m_status == 1)
            {
                wait();
            }
        }
        catch (final InterruptedException e)
        {
            throw new EInterrupted();
        }
    }

    /**
     * Waits while the job is in process, at most the given number of seconds.
     */
    public abstract void join(int seconds) throws EInterrupted, ETimeout, EGeneralException;

    /**
     * Waits while the job is in process, at most the given number of milliseconds.
     *
     * @exception EInterrupted if the waiting thread is interrupted.
     * @exception ETimeout if the job is still in process when the time is up.
     */
    synchronized void joinMillis(final long millis) throws EInterrupted, ETimeout, EGeneralException
    {
        final long start = System.currentTimeMillis();
        long left = millis;
        try
        {
            while (m_status == 1 && left > 0)
            {
                wait(left);
                left = millis - (System.currentTimeMillis() - start);
            }
        }
        catch (final InterruptedException e)
        {
            throw new EInterrupted();
        }
        if (m_status == 1)
        {
            throw new ETimeout();
        }
    }

    /**
     * Hands the job to whatever carries it out.
     */
    public abstract void resolve();

    /**
     * Cancels the job.
     */
    public abstract void cancel();

    /**
     * Starts the job.
     */
    public abstract void start();

    /**
     * Suspends the job.
     */
    public abstract void suspend();

    /**
     * @return String - a description of the job for diagnostics.
     */
    protected abstract String getDiagnosticThreadInfo();

    /**
     * Names the job in its debug lines.
     */
    protected final void debugName(final String name)
    {
        m_debugName = name;
    }

    /**
     * Writes one debug line to System.err.
     */
    protected final void debug(final String text)
    {
        System.err.println(m_debugName + ": " + text);
    }

    @Override
    public String toString()
    {
        return getDiagnosticThreadInfo();
    }
}
