package zalroto.powerj.util;

/**
 * Thrown when a given action cannot be performed on an object because it
 * has not been created.
 *
 */
public class NotCreatedException extends InvalidStateException {
    public NotCreatedException() {
        super();
    }
    
    public NotCreatedException(String description) {
        super(description);
    }
}
