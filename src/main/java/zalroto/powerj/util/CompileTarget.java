/*
 * Holds fixed version numbers and a debug flag; getDebug returns false, matching the debug
 * constant.
 */
package zalroto.powerj.util;

public final class CompileTarget
{
    public static final int majorVersion = 2;
    public static final int minorVersion = 1;
    public static final int revisionNumber = 9;
    public static final boolean debug = false;

    public static final boolean getDebug()
    {
        return false;
    }
}
