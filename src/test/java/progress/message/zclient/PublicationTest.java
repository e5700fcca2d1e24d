/*
 * Drives Publication through its Job life cycle. A resolver that answers from another thread is
 * used for join and join with a time limit, and publications with no resolver are used for timeout
 * and interrupt. The tests set failure statuses directly and check the exact exception class, code
 * and text for each, and the copy given to an envelope's RejectionTracker. Diagnostics covers
 * toString, cancel and the debug line, which is captured by swapping System.err.
 */
package progress.message.zclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import progress.message.client.EGeneralException;
import progress.message.client.EInterrupted;
import progress.message.client.ENetworkFailure;
import progress.message.client.ENoSubscribersFound;
import progress.message.client.ENotImplemented;
import progress.message.client.ESecurityGeneralException;
import progress.message.client.ETimeout;
import progress.message.client.EUnauthorizedClient;
import progress.message.client.EUnauthorizedUndeliveredDestination;

class PublicationTest
{
    private static final Connection CONNECTION = new Connection("app1");

    private static ISubject subject(final String name, final boolean queue)
    {
        return new ISubject()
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
                return queue;
            }

            public void appendSubjectString(final StringBuilder sb, final int format)
            {
                sb.append(name);
            }
        };
    }

    /** A resolver that answers each job with the given status from a thread of its own. */
    private static IJobResolver answering(final int status, final List<Job> resolved)
    {
        // The job is recorded on the calling thread and answered from a new one, so resolve
        // returns before the status is set and join has to wait.
        return job ->
        {
            resolved.add(job);
            new Thread(() -> job.setStatus(status, null)).start();
        };
    }

    @Test
    void resolveThenJoinReturnsOnSuccess() throws EGeneralException
    {
        final List<Job> resolved = new ArrayList<>();
        final Publication pub = new Publication(CONNECTION, subject("orders", false), answering(0, resolved));
        pub.resolve();
        pub.join();
        // A second resolve after the answer does not reach the resolver again, so the list holds
        // pub only once.
        pub.resolve();
        assertEquals(List.of(pub), resolved);

        final Publication timed = new Publication(CONNECTION, subject("orders", false), answering(0, resolved));
        timed.resolve();
        timed.join(5);
    }

    @Test
    void joinWithoutAnswerTimesOutOrIsInterrupted()
    {
        // The two-argument constructor has no resolver, so nothing ever answers and the status
        // stays in process.
        final Publication pub = new Publication(CONNECTION, subject("orders", false));
        pub.resolve();
        // join(1) waits about a second and then throws ETimeout.
        assertThrows(ETimeout.class, () -> pub.join(1));
        // With the interrupt flag already set, join is expected to give up with EInterrupted
        // instead of blocking.
        Thread.currentThread().interrupt();
        assertThrows(EInterrupted.class, pub::join);
    }

    private static EGeneralException failure(final int status, final ISubject subject)
    {
        final Publication pub = new Publication(CONNECTION, subject);
        // The status is set directly with no resolve, so join finds it already out of process and
        // throws the matching exception at once.
        pub.setStatus(status, "broker text");
        return assertThrows(EGeneralException.class, pub::join);
    }

    private static void assertFailure(final Class<?> type, final int code, final String text, final EGeneralException e)
    {
        // assertSame on the class, so a subclass of the expected type would fail.
        assertSame(type, e.getClass());
        assertEquals(code, e.getErrorCode());
        assertEquals(text, e.getMessage());
    }

    @Test
    void failureStatusesThrowTheirExceptions()
    {
        final ISubject queue = subject("orders", true);
        // Each line pairs a status with its expected class, code and text: -14 and -10 ignore the
        // broker text, -42 keeps it under code 202, and -6, -27 and -15 append the subject name.
        assertFailure(ENoSubscribersFound.class, 105, "", failure(-14, queue));
        assertFailure(EGeneralException.class, 202, "broker text", failure(-42, queue));
        assertFailure(EUnauthorizedClient.class, 111, "No permission to publish: orders", failure(-6, queue));
        // A null subject leaves nothing after the colon.
        assertFailure(EUnauthorizedClient.class, 111, "No permission to publish: ", failure(-6, null));
        assertFailure(EUnauthorizedUndeliveredDestination.class, 114,
                      "No permission to publish: undelivered message queue", failure(-26, queue));
        assertFailure(EGeneralException.class, 2505, "Invalid URL node: orders", failure(-27, queue));
        assertFailure(EGeneralException.class, 2505, "Invalid URL node in the undelivered message queue",
                      failure(-28, queue));
        assertFailure(EGeneralException.class, 3005, "Queue not found: orders", failure(-15, queue));
        // For -15, the name is appended only for a queue; the topic "news" gets the bare text.
        assertFailure(EGeneralException.class, 3005, "Queue not found", failure(-15, subject("news", false)));
        assertFailure(ESecurityGeneralException.class, 110, "The publish was refused for a security reason",
                      failure(-10, queue));
        // A status not listed here becomes ENetworkFailure 166, with the status in its text.
        assertFailure(ENetworkFailure.class, 166, "Unknown status code: -99", failure(-99, queue));
    }

    @Test
    void failureIsHandedToTheRejectionTracker()
    {
        final RejectionTracker rejected = new RejectionTracker();
        final Publication pub = new Publication(CONNECTION, subject("orders", false));
        pub.setEnvelope(new Envelope(rejected));
        // setStatus runs on the test thread, so the tracker already holds the exception when it
        // returns.
        pub.setStatus(-6, null);
        assertSame(EUnauthorizedClient.class, rejected.getRejection().getClass());

        final RejectionTracker delivered = new RejectionTracker();
        final Publication ok = new Publication(CONNECTION, subject("orders", false));
        ok.setEnvelope(new Envelope(delivered));
        ok.setStatus(0, null);
        // Status 0 leaves the tracker empty.
        assertNull(delivered.getRejection());
    }

    @Test
    void diagnostics()
    {
        // This resolver never answers; resolve is called below only to produce the debug line.
        final Publication pub = new Publication(CONNECTION, subject("orders", false), job -> { });
        assertEquals("orders", pub.getSubject());
        assertSame(CONNECTION, pub.getConnection());
        assertEquals("Publication: dest orders, conn app1", pub.toString());
        // A null connection and a null subject both print as <unknown>.
        assertEquals("Publication: dest <unknown>, conn <unknown>", new Publication(null, null).toString());
        assertThrows(ENotImplemented.class, pub::cancel);

        final PrintStream err = System.err;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The buffer catches the debug line; the finally restores System.err so that a failing
        // resolve does not leave later output going into the buffer.
        System.setErr(new PrintStream(printed, true));
        try
        {
            pub.resolve();
        }
        finally
        {
            System.setErr(err);
        }
        // The debug line appears only when the debug property is set for the test JVM, so this
        // assertion makes a missing property fail the test instead of going unnoticed.
        assertTrue(Job.DEBUG, "surefire sets " + Job.DEBUG_PROPERTY);
        // %n matches the separator that println writes; the line is the debug name, then
        // "Resolving", then the publication's toString.
        assertEquals(String.format("Publication: Resolving Publication: Publication: dest orders, conn app1%n"),
                     printed.toString());
    }
}
