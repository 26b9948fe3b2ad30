/*
 * Wraps a data source so string values lose trailing blanks when read and are padded with spaces
 * or cut to a fixed width when written. getIndices builds a per-column width table the first time
 * column indices exist, resetIndices discards it, and mapColumn maps every column when none were
 * chosen. getValue fills in a width the table left at zero from the length of the first non-empty
 * value it reads; setValue then pads or truncates to that width.
 */
package zalroto.powerj.db;

/** PaddingFormatter is the class responsible for removing trailing padding from
    string column values on get and padding or truncating them to a fixed width on set.
  */
public class PaddingFormatter extends DataFormatter
{
    static final long serialVersionUID = 6572621397630054581L;

    protected boolean _removeOnGet = true;
    protected boolean _padOnSet = true;
    /**
     * When false, string columns start at width 0 and take their width from the first value read
     * instead of from the column's display size.
     */
    protected boolean _useDisplaySize = true;

    /**
     * Zero-based width per column: -1 for columns whose type code is not 1, 0 for not yet known,
     * otherwise the width setValue enforces. Transient, so getIndices rebuilds it after
     * deserialization.
     */
    protected transient int[] _paddings = null;

    /** Standard constructor for creating a default PaddingFormatter instance.
      */
    public PaddingFormatter()
    {
        this(true, true, true);
    }

    /** Standard constructor for creating a PaddingFormatter instance.
      */
    public PaddingFormatter(boolean removeOnGet, boolean padOnSet, boolean useDisplaySize)
    {
        _removeOnGet = removeOnGet;
        _padOnSet = padOnSet;
        _useDisplaySize = useDisplaySize;
    }

    /** getUseDisplaySize returns whether the column's displaySize is used as the padding width.
      @return Whether the column's displaySize is used as the padding width.
      */
    public boolean getUseDisplaySize()
    {
        return _useDisplaySize;
    }

    /** setUseDisplaySize resets whether the column's displaySize is used as the padding width.
      */
    public void setUseDisplaySize(boolean newValue)
    {
        _useDisplaySize = newValue;
    }

    /** getValue gets and returns the value of the field specified by mapped column number.
      @param column the field number (1-based) in the data row.
      @return The value of this specified column, trimmed if it had
        trailing padding.
      @see DataValue
      @see ConstantSimpleValue
      */
    public ConstantDataValue getValue(int column)
    {
        ConstantDataValue value = null;
        if (_source != null)
        {
            int mapped = mapColumn(column);
            value = _source.getValue(mapped);
            if (_removeOnGet && value != null)
            {
                String str;
                int nlen;
                // The one-based column becomes an index into _paddings.
                column--;
                str = value.toString();
                nlen = str.length();
                if (nlen > 0)
                {
                    // The width is learned once per column: a first read of "ab   " fixes it at 5,
                    // and later reads leave it unchanged.
                    if (_paddings[column] == 0)
                        _paddings[column] = nlen;   // set the default padding once
                    // Any character at or below a space counts as padding, and only the trailing
                    // run is stripped, so "  ab  " reads as "  ab"; values without trailing padding
                    // come back exactly as the source gave them.
                    if (str.charAt(nlen-1) <= ' ')
                    {
                        while (nlen > 0 && str.charAt(nlen-1) <= ' ')
                            nlen--;
                        value = new ConstantSimpleValue(str.substring(0, nlen));
                    }
                }
            }
        }
        return value;
    }

    /** setValue replaces the value of a field specified by column number
        in this data row with a new value.
      @param column The field number (1-based) in the data row.
      @param value The new value.
      @see DataValue
      @see ConstantSimpleValue
      */
    public void setValue(int column, ConstantDataValue value)
    {
        if (_source == null)
            return;
        int mapped = mapColumn(column);
        // An unmapped column writes nothing.
        if (mapped <= 0)
            return;
        column--;
        // Only columns with a positive width are reshaped; -1 and a not-yet-learned 0 pass the
        // value through unchanged.
        if (_padOnSet && column >= 0 && column < _paddings.length && _paddings[column] > 0)
        {
            String str;
            if (value != null)
                str = value.toString();
            else
                str = "";
            // With a width of 5, "abcdefg" is cut to "abcde", "ab" becomes "ab   ", and a null
            // value becomes five spaces.
            if (str.length() > _paddings[column])
                value = new ConstantSimpleValue(str.substring(0, _paddings[column]));
            else if (str.length() < _paddings[column])
            {
                StringBuffer buf = new StringBuffer(str);
                while (buf.length() < _paddings[column])
                    buf.append(' ');
                value = new ConstantSimpleValue(buf.toString());
            }
        }
        _source.setValue(mapped, value);
    }

    /** Resets the working indices of data columns to eliminate the reference to the parent
        data source, the indices array and the map array.  The initialize flag is also
        reset.  This function should be called if the underlying structure or arrangement
        of the data source changes.
      */
    public synchronized void resetIndices()
    {
        super.resetIndices();
        // Widths depend on column order and types, so they are discarded with the indices and
        // rebuilt on the next getIndices.
        _paddings = null;
    }

    /** getIndices returns the actual column number for each of the
        one-based column indices in this data control, initializing the
        data columns control if needed.
      @return An array of integer column numbers to be use for
        this row's getters and setters.
      */
    public synchronized int[] getIndices()
    {
        int[] indices = super.getIndices();
        // Built only once per index set, so widths learned in getValue survive until resetIndices.
        if (indices != null && _paddings == null)
        {
            _paddings = new int[indices.length];
            for (int i = 0; i < _paddings.length; i++)
            {
                DataColumn col = _source.getColumn(indices[i]);
                // Only columns with type code 1 get a width; all others are marked -1 and are
                // never padded.
                if (col != null && col.getColumnType() == 1)
                {
                    if (_useDisplaySize)
                        _paddings[i] = col.getColumnDisplaySize();
                    else
                        _paddings[i] = 0;
                }
                else
                    _paddings[i] = -1;
            }
        }
        return indices;
    }

    /** mapColumn maps the self / user facing one-based
        column index to the corresponding actual, virtual or bogus column
        number.
      @param column the one-base index of the user viewable column in
        the associated data source.
      @return column number to be use by this data control's get
        and set functions.
      */
    public synchronized int mapColumn(int column)
    {
        // Binds the column list "*" before the first mapping when no column list has been set.
        if (!_mapped)
            setDataColumns("*");
        return super.mapColumn(column);
    }
}
