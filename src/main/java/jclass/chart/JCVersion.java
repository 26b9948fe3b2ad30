/*
 * Holds the chart version parts and builds display strings from them, caching each on first use.
 * main prints the version string and checks that the helper packages can be loaded.
 */
package jclass.chart;

public final class JCVersion {

    // 1) General version info.
    public static final int      major            =    3;
    public static final int      minor            =    6;
    public static final int      release          =    0;

    public static final String   platform_id      =  "J";
    public static final String   platform         =  "JDK 1.2 Swing";

    // Cache full version string.
    // See the corresponding getVersionString method.
    private static String versionString = null;
    private static String versionNumber = null;

    /**
     * Method getVersionString().
     * Building version string we cache version string once it is built.
     */
    public static final String getVersionString()
    {
        // Built on the first call only. With the fields above it reads the chart name followed by
        // 3.6.0J for JDK 1.2 Swing Lite Preview.
        if( versionString == null )
        {
           versionString = "JClass Chart " + major +
                           "." + minor +
                           "." +release +
                           platform_id +
                           " for " + platform;
           versionString += " Lite";
           versionString += " Preview";
        }

        return( versionString );
    }


    /**
     * Method getVersionNumber().
     * This method builds up the version number from its constituent parts, and
     * caches the version number
     */
    public static final String getVersionNumber() {
        
        if (versionNumber == null) {
            // The leading empty string forces string concatenation, so the digits are joined
            // rather than added: 3, 6, 0 and "J" give "360J", not 9.
            versionNumber = "" + major	+ minor + release + platform_id;
        }

        return (versionNumber);
    }

        /**
     ** Method for stand alone version querying.
     ** @param argv command line arguments.
     */
    public static final void main( String[] argv )
    {
        System.out.println( getVersionString() );
        checkVersion();
    }

    /**
	 * Check that the jclass.util, jclass.base and jclass.beans packages
	 * are available, printing a message for each one that is missing.
	 */
    public static final void checkVersion() {
    	// Each package is probed by loading its JCVersion class. A failure prints the bundle
    	// message for that package, and the remaining checks still run.
    	try {
    		// Check that jclass.util is present
    		Class.forName("jclass.util.JCVersion");
    	} catch (Exception e) {
    		System.out.println(JCChartBundle.string("jclass.chart.Key97"));
    	}
		try {
    		// Check that jclass.base is present
    		Class.forName("jclass.base.JCVersion");
    	} catch (Throwable e) {
    		System.out.println(JCChartBundle.string("jclass.chart.Key93"));
    	}
    	try {
    		// Check that jclass.beans is present
    		Class.forName("jclass.beans.JCVersion");
    	} catch (Throwable e) {
       		System.out.println(JCChartBundle.string("jclass.chart.Key91"));
		}
    }
}
