/*
 * Runs another class's entry point by reflection: loads the class named by the first argument,
 * checks it has a public static void main(String[]), and calls it with the remaining arguments,
 * printing any failure to standard output.
 */
package zalroto.powerj.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs the main method of the class named by the first argument, passing it
 * the remaining arguments.
 */
public class RunHelper {

	public static void main(String[] args) {
		if (args.length > 0) {
			try {
				Class cls = Class.forName(args[0]);
				// Drops args[0]; with one argument the new array is empty, not null.
				String newArgs[] = new String[args.length - 1];
				for (int i = 0; i < newArgs.length; i++) {
					newArgs[i] = args[i + 1];
				}
				Class argTypes[] = new Class[] { Class
						.forName("[Ljava.lang.String;") };
				Method m = cls.getMethod("main", argTypes);
				if (m == null
						|| !m.getReturnType().equals(void.class)
						|| (m.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC)) != (Modifier.PUBLIC | Modifier.STATIC)) {
					System.out
							.println("Could not find a public static void main( String[] args ) method in class "
									+ args[0]);
				} else {
					// Wrapping newArgs makes invoke pass it as the one String[] parameter rather
					// than spreading it.
					m.invoke(null, new Object[] { newArgs });
				}
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		} else {
			System.out
					.println("RunHelper Error: Must pass the name of the class to run as parameter 0");
		}
	}
}
