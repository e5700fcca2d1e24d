/*
 * Holds the client's version numbers as package-level constants and exposes them through static
 * getters; main prints the major and minor versions, the point version and the build number to
 * standard output.
 */
package progress.message.zclient;

public final class Version {

    static final byte SESSION_VER = 0x20;
    static final short MAJOR_VERSION = 10;

    static final byte MINOR_VERSION = 0;

    static final byte POINT_VERSION = 12;

    static final int PATCH_ID = 0;

    static final int BUILD_NUMBER = 102;

    static final String REVISION_NUMBER = "00000000-0000-0000-0000-000000000000";

    /**
     * Unlike the other fields this one is not final, so getReleaseName returns whatever value it
     * holds when called.
     */
    static String RELEASE_NAME = "10.0.12";

    static final int ABS_BROKER_DB_VERSION = 702000;

    static final int REL_BROKER_DB_VERSION = 0;

    /**
     * Prints the major, minor and point versions and the build number, and the revision when one
     * is set.
     */
    public static void main(String[] args)
    {
        System.out.println("MAJOR_VERSION=" + MAJOR_VERSION);
        // The minor and point versions print as one dotted value, giving 0.12 with the current
        // constants.
        System.out.println("MINOR_VERSION=" + MINOR_VERSION + "." + POINT_VERSION);
        System.out.println("BUILD_NUMBER=" + BUILD_NUMBER);
        if (!REVISION_NUMBER.equals("00000000-0000-0000-0000-000000000000"))
        {
            System.out.println("REVISION=" + REVISION_NUMBER);
        }
    }

    public static short getMajorVersion()
    {
        return MAJOR_VERSION;
    }

    public static short getMinorVersion()
    {
        return MINOR_VERSION;
    }

    public static short getPointVersion()
    {
        return POINT_VERSION;
    }

    public static int getPatchId()
    {
        return PATCH_ID;
    }

    public static short getBuildNumber()
    {
        // The int constant 102 is narrowed to short here; this compiles only because it is a
        // constant that fits the short range.
        return BUILD_NUMBER;
    }

    public static String getRevisionNumber()
    {
        return REVISION_NUMBER;
    }

    public static String getReleaseName()
    {
        return RELEASE_NAME;
    }

}
