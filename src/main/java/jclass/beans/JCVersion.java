package jclass.beans;

/** This class provides version information for JClass.<p>
 */
public class JCVersion 
{

	// Use these techniques to access:
	//
	// System.out.println("JClass Version: " + JCVersion.getVersionString());
	// System.out.println("Major: " + JCVersion.major + " Minor: " + JCVersion.minor + " Release: " + JCVersion.release);
	// or
	// System.out.println("JClass Version: " + JCVersion.getVersionNumber());
	//

	public static final int major = 3;
	public static final int minor = 6;
	public static final int release = 0;

	public static final String platform_id = "J";
	public static final String platform = "JDK 1.2 Swing";

	static String vStr = null;
	private static String version = null;
	
	/** 
	 * Returns a String that identifies the JClass version number, as well as
	 * the platform being used.
	 */
	public static final String getVersionString()
	{
		if (vStr == null)
		{
			vStr = "JClass Beans " + major + "." + minor + "." + 
				release + platform_id + " for " + platform; 
			vStr += " Preview";
		}
		return vStr;

	}

	/** 
	 * Returns a String that represents the JClass version number, in terms of
	 * major, minor, release, and platform_id.
	 *
	 * The platform_id is designated:
	 * "J" - Java 1.2
	 */
	public static final String getVersionNumber()
	{
		if (version == null)
		{
			version =  ""+major +minor+release+ platform_id;
		}
		return version;
	}	

	public final static void main(String args[])
	{
                  System.out.println(JCVersion.getVersionString());
	}
}
