package jclass.util;

/** Facts about the Java runtime the components run in. */
public class JCEnvironment {

    /** The Java version as major*100 + minor*10 + micro, 117 for 1.1.7; 170 for 17. */
    public static int getJavaVersion() {
	String v = System.getProperty("java.version", "1.0");
	int[] n = new int[3];
	int part = 0;
	if (v.startsWith("1."))
	    v = v.substring(2);
	for (int i = 0; i < v.length() && part < 3; i++) {
	    char c = v.charAt(i);
	    if (Character.isDigit(c))
		n[part] = n[part] * 10 + (c - '0');
	    else if (c == '.' || c == '_')
		part++;
	    else
		break;
	}
	if (!System.getProperty("java.version", "1.0").startsWith("1."))
	    return n[0] * 10;
	return 100 + n[0] * 10 + Math.min(n[1], 9);
    }

    public static boolean isJavaOS() {
	return "JavaOS".equals(System.getProperty("os.name"));
    }

    /** True inside the NetBeans form editor. */
    public static boolean isNetBeansDesignTime() {
	return java.beans.Beans.isDesignTime() &&
	    System.getProperty("netbeans.home") != null;
    }
}
