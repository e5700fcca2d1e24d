/*
 * Runs Version.main with no arguments and checks the three version lines it prints, capturing
 * standard output in a byte buffer meanwhile.
 */
package progress.message.zclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionTest
{
    @Test
    void mainPrintsTheRelease()
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            Version.main(new String[0]);
        }
        finally
        {
            // Restoring in finally gives later tests the real stream back even when main throws.
            System.setOut(out);
        }
        assertEquals(String.format("MAJOR_VERSION=10%nMINOR_VERSION=0.12%nBUILD_NUMBER=102%n"), printed.toString());
    }
}
