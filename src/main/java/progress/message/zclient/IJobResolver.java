package progress.message.zclient;

/**
 * Carries a job out and answers it through Job.setStatus.
 */
public interface IJobResolver
{
    /**
     * @param job - the job to resolve.
     */
    void resolveJob(Job job);
}
