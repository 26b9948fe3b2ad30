/*
 * Plain serializable record of one parameter: its input flag, value and type, and its output flag,
 * value, type, scale, null and fetched flags.
 */
package zalroto.powerj.db;

import java.io.Serializable;

public class ParameterInfo implements Serializable
{
    public boolean isInValue;
    public ConstantDataValue inValue;
    public int inType;

    public boolean isOutValue;
    public ConstantDataValue outValue;
    public int outType;
    public int outScale;
    public boolean outWasNull;
    public boolean outFetched;
}
