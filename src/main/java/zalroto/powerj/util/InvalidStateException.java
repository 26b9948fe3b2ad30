package zalroto.powerj.util;

/**
 * A <code>RuntimeException</code> which is thrown when a method is called
 * while the object is in an invalid state.
 *
 */
public class InvalidStateException extends RuntimeExceptionBase {
	public InvalidStateException() {
		super();
	}
	
	public InvalidStateException(String desc) { 
		super(desc);
	}
}
