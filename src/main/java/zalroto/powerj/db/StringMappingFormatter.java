package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A <code>DataFormatter</code> that performs string replacements.
 */
public class StringMappingFormatter extends DataFormatter
{
	static final long serialVersionUID = 7563030819302172044L;

	protected boolean _trimStrings = true;
	protected boolean _ignoreCase = true;

	// Transients (do not need to be saved).
	protected transient boolean _rehash = true;
	
	protected transient Hashtable _readHashTable = new Hashtable();
	protected transient Hashtable _writeHashTable = new Hashtable();

	// Used when parsing mapping strings.
	protected transient Vector _leftList = new Vector();
	protected transient Vector _rightList = new Vector();
	protected transient boolean _inQuote;

	protected String _mappings = "";

	protected final static String _defaultDelimiters = "=,;'\" \t\r\n";

	/**
	 * Creates a <code>StringMappingFormatter</code>.
	 */
	public StringMappingFormatter()
	{
		this(null, null);
	}

	/**
	 * Creates a <code>StringMappingFormatter</code>.
	 * @param source The source.
	 * @param target The target.
	 */
	public StringMappingFormatter(DataSource source, DataTarget target)
	{
		super(source, target);
	}

	/**
	 * Returns the mappings.
	 */
	public String getMappings()
	{
		return _mappings;
	}

	/**
	 * Sets the mappings.
	 * @param mappings The mappings.
	 */
	public void setMappings(String mappings)
	{
		_mappings = mappings;
		_rehash = true;
	}

	/**
	 * Determines whether to trim strings.
	 */
	public boolean getTrimStrings()
	{
		return _trimStrings;
	}

	/**
	 * Determines whether to trim strings.
	 * @param trimStrings The trim strings settings.
	 */
	public void setTrimStrings(boolean trimStrings)
	{
		if (_trimStrings != trimStrings)
		{
			_trimStrings = trimStrings;
			clearHashTables();
		}
	}

	/**
	 * Determines whether to ignore cases.
	 */
	public boolean getIgnoreCase()
	{
		return _ignoreCase;
	}

	/**
	 * Determines whether to ignore cases.
	 * @param ignoreCase The ignore case settings.
	 */
	public void setIgnoreCases(boolean ignoreCase)
	{
		if (_ignoreCase != ignoreCase)
		{
			_ignoreCase = ignoreCase;
			clearHashTables();
		}
	}

	/**
	 * Returns the (mapped) value of the column.
	 * @param column Column number.
	 */
	public synchronized ConstantDataValue getValue(int column)
	{
		ConstantDataValue value = null;

		// Get the underlying datasource.
		if (_source != null)
		{
			// Map mappedColumn to column.
			column = mapColumn(column);

			// Get the value.
			value = _source.getValue(column);

			// Nothing's changed
			if (value == null) return value;

			// Ensure that the hash tables are up to date.
			if (_rehash) reloadHashTables();

			// Get the string to look up.
			String valueString = value.toString();
			String trimmedString = (_trimStrings ? valueString.trim() : valueString);
			String lookupString = (_ignoreCase ? trimmedString.toUpperCase() : trimmedString);

			// Get the mapped value.
			String mappedValue = (String)_readHashTable.get(lookupString);

			if (mappedValue != null)
			{
				// Replace the value.
				value = new ConstantSimpleValue(mappedValue);
			}
			else
			{
				// Did we trim any spaces.
				if (valueString.length() != trimmedString.length())
				{
					value = new ConstantSimpleValue(trimmedString);
				}
			}
		}

		return value;
	}

	/**
	 * Modifies the column at the specified index.
	 * @param column The column to modify.
	 * @param value The value to set.
	 */
	public synchronized void setValue(int column, ConstantDataValue value)
	{
		if (_source == null) return;

		if (value != null)
		{
			// Ensure that the hash tables are up to date.
			if (_rehash) reloadHashTables();

			// Get the string to look up.
			String valueString = value.toString();
			String trimmedString = (_trimStrings ? valueString.trim() : valueString);
			String lookupString = (_ignoreCase ? trimmedString.toUpperCase() : trimmedString);

			// Get the mapped value.
			String mappedValue = (String)_writeHashTable.get(lookupString);

			// Replace the value.
			if (mappedValue != null)
			{
				value = new ConstantSimpleValue(mappedValue);
			}
			else
			{
				// Did we trim any spaces.
				if (valueString.length() != trimmedString.length())
				{
					value = new ConstantSimpleValue(trimmedString);
				}
			}
		}

		_source.setValue(mapColumn(column), value);
	}

	/**
	 * Called when the DataTarget is closed.
	 * @param e DataTargetEvent object.
	 */
	public synchronized void dataClose(DataTargetEvent e)
	{
		// Let the base do it's job.
		super.dataClose(e);

		// Clear hash tables.
		clearHashTables();
	}

	/**
	 * Adds mappings as a string.
	 * @param mappings The new mappings.
	 */
	public synchronized void addMappings(String mappings)
	{
		// Append it.
		if (_mappings.length() > 0)
			_mappings = _mappings + ";" + mappings;
		else
			_mappings = mappings;

		_rehash = true;
	}

	/**
	 * Clears all hash tables.
	 */
	public synchronized void clearHashTables()
	{
		_rehash = true;
		_readHashTable.clear();
		_writeHashTable.clear();
	}

	/**
	 * Reloads all hash tables.
	 */
	public synchronized void reloadHashTables()
	{
		// Clear all hash tables.
		clearHashTables();

		// Don't rehash until something changes.
		_rehash = false;

		putMapping(_mappings);
	}

	/**
	 * Used to set up the hash tables correctly.
	 */
	protected void putPair(String left, String right)
	{
		// Get the strings to insert.
		String leftString = _trimStrings ? left.trim() : left;
		String rightString = _trimStrings ? right.trim() : right;

		// Convert to uppercase.
		if (_ignoreCase)
		{
			leftString = leftString.toUpperCase();
			rightString = rightString.toUpperCase();
		}

		// Add them if they don't exist.
		if (!_readHashTable.containsKey(leftString)) _readHashTable.put(leftString, right);
		if (!_writeHashTable.containsKey(rightString)) _writeHashTable.put(rightString, left);
	}

	/**
	 * Processes the left and right lists when a mapping has been found.
	 */
	protected void processLists()
	{
		int lefts = _leftList.size();
		int rights = _rightList.size();

		if (lefts == 0 || rights == 0)
		{
			// Nothing to map.
		}
		else if ((lefts <= 1) && (rights > 1))
		{
			String leftString = (lefts > 0 ? (String)_leftList.elementAt(0) : "");
			
			// All alike.
			for (int i = rights; i-- > 0; )
			{
				putPair(leftString, (String)_rightList.elementAt(i));
			}
		}
		else if (lefts == 0)
		{
			putPair("", (String)_rightList.elementAt(0));
		}
		else if (lefts == 1)
		{
			String leftString = (String)_leftList.elementAt(0);

			if (rights != 0)
			{
				for (int i = rights; i-- > 0; )
				{
					putPair(leftString, (String)_rightList.elementAt(i));
				}
			}
			else
			{
				putPair(leftString, "");
			}
		}
		else
		{
			// Map each left to the first right.
			String rightString = rights > 0 ? (String)_rightList.elementAt(0) : "";
			
			for (int i = lefts; i-- > 0; )
			{
				putPair((String)_leftList.elementAt(i), rightString);
			}
		}

		_leftList.removeAllElements();
		_rightList.removeAllElements();
	}
	
	/**
	 * Called when the mappings string is parsed.
	 */
	protected String getDelimiters(String delimiter)
	{
		if (delimiter == null || delimiter.length() == 0) return _defaultDelimiters;

		switch (delimiter.charAt(0))
		{
			case '"':
			{
				_inQuote = true;
				return "\"";
			}
				
			case '\'':
			{
				_inQuote = true;
				return "'";
			}
				
			default:
			{
				_inQuote = false;
				return _defaultDelimiters;
			}
		}
	}

	/**
	 * Parses the mappings string and fills the hash tables.
	 */
	protected void putMapping(String mappings)
	{
		if (mappings == null || mappings.length() == 0) return;

		_inQuote = false;
		String delimiters = _defaultDelimiters;
		StringTokenizer st = new StringTokenizer(mappings, delimiters, true);
		
		boolean isLeft = true;
		boolean noTokens = true;
		
		_leftList.removeAllElements();
		_rightList.removeAllElements();

		while (st.hasMoreTokens())
		{
			String token = st.nextToken(delimiters);

			if (_inQuote)
			{
				if (token.equals(delimiters))	// We have found a matching quote.
				{
					// Back to the default delimiters.
					delimiters = _defaultDelimiters;

					// The quote was empty...
					if (noTokens)
					{
						// ...so store an empty string.
						if (isLeft)
							_leftList.addElement("");
						else
							_rightList.addElement("");
					}
					
					_inQuote = false;
				}
				else
				{
					// Store the token.
					if (isLeft)
						_leftList.addElement(token);
					else
						_rightList.addElement(token);
						
					// Did we have any tokens (or just a matching quote)?
					noTokens = false;
				}
			}
			else
			{
				// Check for control tokens.
				if (token.length() == 1)
				{
					char tokenChar = token.charAt(0);

					if ((tokenChar == ' ') || (tokenChar == '\t'))
						// spaces, skip
						continue;

					if ((tokenChar == ';') || (tokenChar == '\n') || (tokenChar == '\r'))
					{
						// Process the lists.
						processLists();

						// Reset the flag.
						isLeft = true;

						// Continue with the next.
						continue;
					}

					if (tokenChar == ',')
					{
						// ignore commas
						continue;
					}
					else if (tokenChar == '=')
					{
						// Use the right list.
						isLeft = false;

						// Continue with the next.
						continue;
					}
					else if ((tokenChar == '\'') || (tokenChar == 34))
					{
						// got quote, switch to quote mode
						delimiters = getDelimiters(token);

						// We haven't got any tokens (yet).
						noTokens = true;

						// Continue with the next.
						continue;
					}
				}

				// Use the correct list.
				if (isLeft)
				{
					_leftList.addElement(token);
				}
				else
				{
					_rightList.addElement(token);
				}
			}
		}

		// Process any left over tokens. 
		processLists();

		// Just to be sure that they are empty.
		_leftList.removeAllElements();
		_rightList.removeAllElements();
	}
	
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		// Read the non-transient parts.
		ois.defaultReadObject();
		
		// Init the transient variables.
		_rehash = true;
		_readHashTable = new Hashtable();
		_writeHashTable = new Hashtable();

		_leftList = new Vector();
		_rightList = new Vector();
	}
}
