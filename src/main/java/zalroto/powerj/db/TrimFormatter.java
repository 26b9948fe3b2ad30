package zalroto.powerj.db;

/**
 * TrimFormatter trims character column values that end in whitespace.
 */

public class TrimFormatter extends DataFormatter
{
/**
 * Constructs an anonymous, empty TrimFormatter.
 */
public TrimFormatter()
{
	this(null, null);
}
/**
 * Constructs a new, anonymous TrimFormatter object and initializes it
 * with a source DataSource and a target DataTarget.
 *
 * @param source The DataSource.
 * @param target The DataTarget.
 */
public TrimFormatter(DataSource source, DataTarget target)
{
	super(source, target);
}
/**
 * Gets the value at a position using a zero-based column index.
 *
 * @param column The column number (starting with 0).
 *
 * @return The data at the given column position.
 */
public ConstantDataValue getValue(int column)
{
	ConstantDataValue value = null;
	if (_source != null)
	{
		column = mapColumn(column);
		value = _source.getValue(column);
		if (value != null)
		{
			switch (value.getType())
			{
			// Character types: LONGVARCHAR, CHAR, VARCHAR.
			case -1:
			case 1:
			case 12:
				String s = value.toString();
				int len = s.length();
				if (len > 0)
				{
					char ch = s.charAt(len - 1);
					if (ch <= ' ')
						value = new ConstantSimpleValue(s.trim());
				}
				break;
			}
		}
	}
	return value;
}
}
