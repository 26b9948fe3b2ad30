package zalroto.powerj.ui.grid;

/**
 * What the grid runs in.
 */
class Environment
{
	/**
	 * The browser the grid's applet runs in, from its applet context: 3 for
	 * Netscape's, 1 for another, 0 without an applet.
	 */
	static int getBrowser(Grid grid)
	{
		if (grid.applet == null || grid.applet_context == null) return 0;
		return grid.applet_context.getClass().getName().startsWith("netscape") ? 3 : 1;
	}

	/** The Java version times 100, e.g. 110 for 1.1.x and 1700 for 17.0.x. */
	static int getJavaVersion()
	{
		String v = System.getProperty("java.version", "1.1");
		int major = 0, minor = 0, i = 0;
		while (i < v.length() && Character.isDigit(v.charAt(i))) major = major * 10 + (v.charAt(i++) - '0');
		if (i < v.length() && v.charAt(i) == '.') {
			i++;
			if (i < v.length() && Character.isDigit(v.charAt(i))) minor = v.charAt(i) - '0';
		}
		return major == 1 ? 100 + minor * 10 : major * 100;
	}

	/** True when running inside the JBuilder IDE. */
	static boolean isJBuilder()
	{
		return System.getProperty("jbuilder.home") != null;
	}
}
