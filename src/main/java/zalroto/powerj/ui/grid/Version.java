/*
 * Builds the text "Grid 2.2.0" from the major, minor and release constants, adding " transitional
 * release" when that flag is set. The result is cached in vStr, and both getVersionString and main
 * fill that cache.
 */
package zalroto.powerj.ui.grid;

public class Version {
	public final static int major = 2;
	public final static int minor = 2;
	public final static int release = 0;
	public final static boolean transitional = false;
	
	static String vStr = null;
	
	public final static String getVersionString() {
		if (vStr == null) {
			vStr = new StringBuffer("Grid ").append(major).append(".").append(minor).append(".").
				append(release).append(transitional ? " transitional release" : "").toString();
		}
		return vStr;		
	}

	public final static void main(String args[]) {
		System.out.println(vStr == null ? (vStr = new StringBuffer("Grid ").append(major).append(".").append(minor).append(".").
			append(release).append(transitional ? " transitional release" : "").toString()) : vStr);		
	}
}
