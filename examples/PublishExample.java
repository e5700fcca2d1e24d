import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import progress.message.client.EGeneralException;
import progress.message.zclient.Connection;
import progress.message.zclient.Envelope;
import progress.message.zclient.IJobResolver;
import progress.message.zclient.ISubject;
import progress.message.zclient.Job;
import progress.message.zclient.Label;
import progress.message.zclient.Publication;
import progress.message.zclient.RejectionTracker;

/**
 * Publishes to one subject once for each status given, with a resolver that stands in
 * for a broker's replies. Run after the build:
 * java -cp target/classes examples/PublishExample.java SUBJECT STATUS...
 */
public class PublishExample
{
    /**
     * Answers each publication from a thread of its own with the next status given.
     */
    static class Broker implements IJobResolver
    {
        /**
         * The statuses to answer with, taken in order; main walks the same array, so each
         * publication gets the reply for the status it prints.
         */
        private final int[] m_statuses;
        private int m_next;
        /**
         * The latest reply thread, kept so main can join it before reading the tracker; each call
         * to resolveJob replaces it.
         */
        private Thread m_reply;

        Broker(final int[] statuses)
        {
            m_statuses = statuses;
        }

        @Override
        public void resolveJob(final Job job)
        {
            // Main resolves each publication once, so m_next runs from 0 to statuses.length - 1.
            final int status = m_statuses[m_next++];
            // Answering from another thread lets resolve return first, so join really has to wait
            // for the reply.
            m_reply = new Thread(() -> job.setStatus(status, "rejected by the broker stand-in"));
            m_reply.start();
        }
    }

    static void usage()
    {
        System.err.println("usage: java -cp target/classes examples/PublishExample.java SUBJECT STATUS...");
        System.err.println("  STATUS: 0 for delivered, or a negative rejection code");
        System.exit(1);
    }

    /**
     * @param args - the subject, then one status for each publication.
     */
    public static void main(final String[] args) throws Exception
    {
        final int[] statuses;
        try
        {
            // The first argument is the subject, so skip(1) leaves only the statuses; "orders 0
            // -6" gives {0, -6}, and any argument that is not an integer leads to usage.
            statuses = Arrays.stream(args).skip(1).mapToInt(Integer::parseInt).toArray();
        }
        catch (final NumberFormatException e)
        {
            usage();
            // usage ends the JVM; the return only lets the compiler treat statuses as assigned.
            return;
        }
        // With no status, or no arguments at all, usage exits before args[0] is read.
        if (statuses.length == 0)
        {
            usage();
        }
        final String name = args[0];

        final Label label = new Label();
        label.setGuaranteed(true);
        label.setExpirationTime(System.currentTimeMillis() + 60000);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With true, the time left is written instead of the absolute time, and reading with true
        // adds it back to the clock, so the read-back expiration may differ by the milliseconds
        // that passed in between.
        label.serialize(out, true);
        final Label read = Label.unserialize(new ByteArrayInputStream(out.toByteArray()), true);
        System.out.println("label:     " + label + " expires " + label.getExpiration());
        System.out.println("read back: " + read + " expires " + read.getExpiration());

        final ISubject subject = new ISubject()
        {
            public String getSubjectString()
            {
                return name;
            }

            public String getJMSName()
            {
                return name;
            }

            public boolean isQueue()
            {
                return false;
            }

            public void appendSubjectString(final StringBuilder sb, final int format)
            {
                sb.append(name);
            }
        };
        final Connection connection = new Connection("PublishExample");
        final Broker broker = new Broker(statuses);
        for (final int status : statuses)
        {
            final RejectionTracker tracker = new RejectionTracker();
            // The three-argument constructor gives the publication the resolver that resolve hands
            // it to.
            final Publication pub = new Publication(connection, subject, broker);
            pub.setEnvelope(new Envelope(tracker));
            pub.resolve();
            System.out.print("status " + status + ": ");
            try
            {
                // Waits up to five seconds; a negative status ends in an exception that the catch
                // below prints.
                pub.join(5);
                System.out.println("published");
            }
            catch (final EGeneralException e)
            {
                System.out.println(e.getClass().getSimpleName() + " " + e.getErrorCode() + ": " + e.getMessage());
            }
            // The reply thread tells the tracker after join has woken, so wait for it to finish.
            broker.m_reply.join();
            System.out.println("  tracker holds: " + tracker.getRejection());
        }
    }
}
