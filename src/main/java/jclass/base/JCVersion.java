package jclass.base;

public final class JCVersion {
    public static final int    major       = 3;
    public static final int    minor       = 6;
    public static final int    release     = 0;
    public static final String platform    = "JDK 1.2 Swing";
    public static final String platform_id = "J";
    private static String version_string = null;
    private static String version_number = null;

    public static final String getVersionString() {
	if (version_string == null) {
	    version_string = "JClass Base " + major + "." + minor + "." +
		release + platform_id + " for " + platform;
	    version_string += " Preview";
	}
	return version_string;
    }

    public static final String getVersionNumber() {
	if (version_number == null)
	    version_number = "" + major + minor + release + platform_id;
	return version_number;
    }

    public static final void main(String[] args) {
	System.out.println(getVersionString());
    }
}
