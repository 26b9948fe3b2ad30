package zalroto.powerj.util;

/**
 * Base class for the unchecked exceptions of this package.
 */
public class RuntimeExceptionBase extends RuntimeException {
    
    public RuntimeExceptionBase() {
        super();
    }
    
    public RuntimeExceptionBase(String desc) { 
        super(desc);
    }
}
