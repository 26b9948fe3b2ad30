package zalroto.powerj.db;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 *
 * Supports evaluation and construction of expression trees. This is a class generated when parsing to allow for faster filter/sort evaluation.
 *
 */
final public class Expression implements Serializable
{
	/** Serialization key */
	static final long serialVersionUID = -4580374401638878781L;

	/** Defines a '<' expression */
	public final static int LT = 1;
	/** Defines a '<' string expression */
	public final static int LT_STRING = 2;
	/** Defines a '<=' expression */
	public final static int LE = 3;
	/** Defines a '<=' string expression */
	public final static int LE_STRING = 4;
	/** Defines a '=' or '==' or 'EQ' or 'IS' expression */
	public final static int EQ = 5;
	/** Defines a '=' or '==' or 'EQ' or 'IS' string expression */
	public final static int EQ_STRING = 6;
	/** Defines a '!=' or '<>' or 'NE' or 'ISNOT' expression */
	public final static int NE = 7;
	/** Defines a '!=' or '<>' or 'NE' or 'ISNOT' string expression */
	public final static int NE_STRING = 8;
	/** Defines a '>=' expression */
	public final static int GE = 9;
	/** Defines a '>=' string expression */
	public final static int GE_STRING = 10;
	/** Defines a '>' expression */
	public final static int GT = 11;
	/** Defines a '>' string expression */
	public final static int GT_STRING = 12;
	/** Defines a 'LIKE' string expression */
	public final static int LIKE = 13;
	/** Defines a 'NOTLIKE' string expression */
	public final static int NOTLIKE = 14;
	/** Defines a '!' or 'NOT' expression. The right node is not used for this */
	public final static int NOT = 15;
	/** Defines a '&&' or 'AND' expression */
	public final static int AND = 16;
	/** Defines a '||' or 'OR' expression */
	public final static int OR = 17;

	/** The type of expression */
	public int _type;
	/** if true then strings are compared ignoring case */
	public boolean _ignoreCase;
	/** if true then spaces are trimmed from each string for comparison */
	public boolean _trimSpaces;
	/** This is the left side of the expression (null if left column is defined) */
	public Object _leftNode;
	/** This is the right side of the expression (null if right column is defined, null if not used) */
	public Object _rightNode;
	/** column index for the left side */
	public int _leftColumnIndex;
	/** column index for the right side */
	public int _rightColumnIndex;

	/** The list of reconizable expression operators */
	public final static String[] tokenList =
	{ ">", "GT", "<", "LT", ">=", "GE", "<=", "LE", "=", "==", "EQ", "IS", "!=", "<>", "NE", "ISNOT", "LIKE", "NOTLIKE" };
	/** The list of expression operator IDs */
	public final static int[] tokenIDs =
	{ GT, GT, LT, LT, GE, GE, LE, LE, EQ, EQ, EQ, EQ, NE, NE, NE, NE, LIKE, NOTLIKE };

	/** Default constructor - no values defined */
	public Expression()
	{
		this(0, null, 0, null, 0, false, false);
	}

	/** Constructor that initializes a singular expression */
	public Expression(int type, Object leftNode, int rightColumnIndex)
	{
		this(type, leftNode, 0, null, rightColumnIndex, false, false);
	}

	/** Constructor that initializes a singular expression */
	public Expression(int type, int leftColumnIndex, Object rightNode)
	{
		this(type, null, leftColumnIndex, rightNode, 0, false, false);
	}

	/** Constructor that initializes a singular expression */
	public Expression(int type, int leftColumnIndex, int rightColumnIndex)
	{
		this(type, null, leftColumnIndex, null, rightColumnIndex, false, false);
	}

	/** Constructor that initializes a double epxression */
	public Expression(int type, Object leftNode, Object rightNode)
	{
		this(type, leftNode, 0, rightNode, 0, false, false);
	}

	/** Constructor that initializes an expression. No options defined */
	public Expression(int type, Object leftNode, int leftColumnIndex, Object rightNode, int rightColumnIndex)
	{
		this(type, leftNode, leftColumnIndex, rightNode, rightColumnIndex, false, false);
	}

	/** Constructor that initializes all the basic expression elements */
	public Expression(int type, Object leftNode, int leftColumnIndex, Object rightNode, int rightColumnIndex, boolean ignoreCase, boolean trimSpaces)
	{
		_type = type;
		_leftNode = leftNode;
		_leftColumnIndex = leftColumnIndex;
		_rightNode = rightNode;
		_rightColumnIndex = rightColumnIndex;
		_ignoreCase = ignoreCase;
		_trimSpaces = trimSpaces;
	}

	/** General method for evaluating a column index for a source/row */
	private final ConstantDataValue evaluateColumnIndex(Object source, int columnIndex)
	{
		if (source instanceof DataRow)
		{
			DataRow row = (DataRow) source;
			ConstantDataValue value = null;
			if (columnIndex >= 1 && columnIndex <= row.columnValues.length)
				value = row.columnValues[(columnIndex - 1)];
			return value;
		}
		else if (source instanceof DataSource)
		{
			return ((DataSource) source).getValue(columnIndex);
		}
		else
			return null;
	}

	/** General method for evaluating a sub-tree of the expression */
	private final ConstantDataValue evaluateSubtree(Object source, int columnIndex, Object node) throws DataConversionException
	{
		ConstantDataValue value = null;
		if (columnIndex > 0)
			value = evaluateColumnIndex(source, columnIndex);
		else if (node != null)
		{
			if (node instanceof Expression)
			{
				if (((Expression) node).evaluate(source))
					value = ConstantSimpleValue.getTrueValue();
			}
			else if (node instanceof ConstantDataValue)
			{
				value = (ConstantDataValue) node;
			}
		}
		if (value != null)
			return value;
		else
			return ConstantSimpleValue.getFalseValue(); // return false value if not defined
	}

	/** Method to evaluate the expression and not throw errors or exceptions, returns false if uncertain */
	public final boolean evaluateNoThrow(Object source)
	{
		try
		{
			return this.evaluate(source);
		}
		catch (Exception e)
		{
			// do nothing - return false
		}
		return false;
	}

	/** Method to evaluate the expression for the given source (which can be a DataSource or DataRow) */
	public final boolean evaluate(Object source) throws DataConversionException
	{
		ConstantDataValue leftValue = null;
		if (_leftColumnIndex > 0)
			leftValue = evaluateColumnIndex(source, _leftColumnIndex);
		else if (_leftNode != null)
		{
			if (_leftNode instanceof Expression)
			{
				if (((Expression) _leftNode).evaluate(source))
					leftValue = ConstantSimpleValue.getTrueValue();
			}
			else if (_leftNode instanceof ConstantDataValue)
			{
				leftValue = (ConstantDataValue) _leftNode;
			}
		}
		if (leftValue == null)
			leftValue = ConstantSimpleValue.getFalseValue();

		ConstantDataValue rightValue = null;
		if (_type >= LT && _type <= NOTLIKE)
		{
			if (_rightColumnIndex > 0)
				rightValue = evaluateColumnIndex(source, _rightColumnIndex);
			else if (_rightNode != null)
			{
				if (_rightNode instanceof Expression)
				{
					if (((Expression) _rightNode).evaluate(source))
						rightValue = ConstantSimpleValue.getTrueValue();
				}
				else if (_rightNode instanceof ConstantDataValue)
				{
					rightValue = (ConstantDataValue) _rightNode;
				}
			}
			if (rightValue == null)
				rightValue = ConstantSimpleValue.getFalseValue();
		}

		boolean returnValue = false;
		switch (_type)
		{
			case LT:
				returnValue = leftValue.compareTo(rightValue) < 0;
				break;
			case LT_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) < 0;
				break;
			case LE:
				returnValue = leftValue.compareTo(rightValue) <= 0;
				break;
			case LE_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) <= 0;
				break;
			case EQ:
				returnValue = leftValue.compareTo(rightValue) == 0;
				break;
			case EQ_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) == 0;
				break;
			case NE:
				returnValue = leftValue.compareTo(rightValue) != 0;
				break;
			case NE_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) != 0;
				break;
			case GE:
				returnValue = leftValue.compareTo(rightValue) >= 0;
				break;
			case GE_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) >= 0;
				break;
			case GT:
				returnValue = leftValue.compareTo(rightValue) > 0;
				break;
			case GT_STRING:
				returnValue = leftValue.compareToString(rightValue, _ignoreCase, _trimSpaces) > 0;
				break;
			case LIKE:
				returnValue = leftValue.like(rightValue.toString(), '\\', _ignoreCase, _trimSpaces);
				break;
			case NOTLIKE:
				returnValue = !leftValue.like(rightValue.toString(), '\\', _ignoreCase, _trimSpaces);
				break;
			case NOT:
				returnValue = !leftValue.getBoolean();
				break;
			case AND:
				returnValue = leftValue.getBoolean();
				if (returnValue)
				{
					rightValue = evaluateSubtree(source, _rightColumnIndex, _rightNode);
					if (rightValue != null)
						returnValue = rightValue.getBoolean();
				}
				break;
			case OR:
				returnValue = leftValue.getBoolean();
				if (!returnValue)
				{
					rightValue = evaluateSubtree(source, _rightColumnIndex, _rightNode);
					if (rightValue != null)
						returnValue = rightValue.getBoolean();
				}
				break;
		}
		return returnValue;
	}

	/** 
	 * Method for breaking apart a filter expression string into a list of string tokens. Some reserved values are:
	 *		<pre><blockquote>
	 *	{
	 * "
	 * '
	 * \                             (escapes a quote inside a quoted string)
	 * (
	 * )
	 * &&
	 * ||
	 * !
	 * <
	 * <=
	 * =
	 * ==
	 * >=
	 * >
	 * !=
	 * ~
	 * letters, digits, [ ] and ,   (read together as one word)
	 *	}
	 * </blockquote></pre>
	 */
	public final static Vector parseFilterTokens(String str)
	{
		if (str == null)
			return null;
		str = str.trim();
		if (str.length() == 0)
			return null;

		char[] chars = str.toCharArray();
		Vector tokens = new Vector();

		int index = 0;
		while (index < chars.length)
		{
			if (chars[index] == ' ' || chars[index] == '\n' || chars[index] == '\t' || chars[index] == '\r')
			{
				index++;
				continue;
			}

			char quoteChar = ' ';
			int firstIndex = index;
			if (chars[index] == '\'' || chars[index] == '"')
			{
				quoteChar = chars[index++];
				char prevChar = quoteChar;
				while (index < chars.length && (chars[index] != quoteChar || prevChar == '\\'))
				{
					prevChar = chars[index++];
				}
				if (index < chars.length)
				{
					quoteChar = chars[index++];
				}
				if (firstIndex < chars.length)
				{
					String str2 = new String(chars, firstIndex, (index - firstIndex));
					tokens.addElement(str2);
				}
			}
			else if ((Character.isJavaLetterOrDigit(chars[index]) || chars[index] == '[' || chars[index] == ']' || chars[index] == ','))
			{
				index++;
				while (index < chars.length
					&& (Character.isJavaLetterOrDigit(chars[index]) || chars[index] == '[' || chars[index] == ']' || chars[index] == ','))
				{
					index++;
				}
				if (firstIndex < chars.length)
				{
					String str2 = new String(chars, firstIndex, (index - firstIndex));
					tokens.addElement(str2);
				}
			}
			else
			{
				String reservedToken = null;
				char nextChar = '\0';
				if (index < chars.length - 1)
					nextChar = chars[index + 1];
				if (chars[index] == '(')
					index++;
				else if (chars[index] == ')')
					index++;
				else if (chars[index] == '&' && nextChar == '&')
					index = index + 2;
				else if (chars[index] == '|' && nextChar == '|')
					index = index + 2;
				else if (chars[index] == '!' || chars[index] == '~')
				{
					if (nextChar == '=')
					{
						reservedToken = new String("!=");
						index++;
					}
					else
						reservedToken = new String("!");
					index++;
				}
				else if (chars[index] == '>')
				{
					if (nextChar == '=')
						index++;
					index++;
				}
				else if (chars[index] == '<')
				{
					if (nextChar == '=')
						index++;
					else if (nextChar == '>')
					{
						reservedToken = new String("!=");
						index++;
					}
					index++;
				}
				else if (chars[index] == '=')
				{
					if (nextChar == '=')
					{
						firstIndex++;
						index++;
					}
					index++;
				}
				else
					index++;

				int wordStart = index;
				while (index < chars.length && !(chars[firstIndex] == '#' && Character.isDigit(chars[wordStart])) && !"!".equals(reservedToken)
					&& (Character.isJavaLetterOrDigit(chars[index]) || chars[index] == '[' || chars[index] == ']' || chars[index] == ','))
				{
					index++;
				}
				if (reservedToken == null)
					reservedToken = new String(chars, firstIndex, (index - firstIndex));
				else
					reservedToken = reservedToken + new String(chars, wordStart, (index - wordStart));
				tokens.addElement(reservedToken);
			}
		}
		return tokens;
	}

	private final static DataValue allocateString(String str, DataSource source, boolean preferColumnType)
	{
		DataValue v;
		if (source != null)
			v = source.createDataValue();
		else
			v = new SimpleValue();
		boolean setSuccess = false;
		if (setSuccess && preferColumnType)
		{
		}
		if (!setSuccess)
			v.setString(str);
		return v;
	}

	private final static void parseLeftColumnExpression(Expression expression, Vector tokens, DataSource source)
	{
		if (tokens == null || tokens.size() == 0)
			return;
		String str = (String) tokens.firstElement();
		tokens.removeElementAt(0);
		if (str.equals("#"))
		{
			if (tokens.size() == 0)
				return;
			String str2 = (String) tokens.firstElement();
			tokens.removeElementAt(0);
			try
			{
				expression._leftColumnIndex = Integer.parseInt(str2);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			if (str.length() > 0)
			{
				char firstChar = str.charAt(0);
				if (str.length() >= 2 && (firstChar == '\'' || firstChar == '"'))
				{
					str = str.substring(1, str.length() - 1);
					expression._leftNode = allocateString(str, source, false);
				}
				else
				{
					try
					{
						if (source != null && !Character.isDigit(firstChar))
						{
							expression._leftColumnIndex = source.findColumn(str);
							if (expression._leftColumnIndex > 0)
								return;
						}
					}
					catch (Exception e)
					{
					}
					expression._leftColumnIndex = 0;
					if (str.equalsIgnoreCase("null"))
						expression._leftNode = ConstantSimpleValue.getNullValue();
					else
						expression._leftNode = allocateString(str, source, true);
				}
			}
		}
	}

	private final static void parseRightColumnExpression(Expression expression, Vector tokens, DataSource source)
	{
		if (tokens == null || tokens.size() == 0)
			return;
		String str = (String) tokens.firstElement();
		tokens.removeElementAt(0);
		if (str.equals("#"))
		{
			if (tokens.size() == 0)
				return;
			String str2 = (String) tokens.firstElement();
			tokens.removeElementAt(0);
			try
			{
				expression._rightColumnIndex = Integer.parseInt(str2);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			if (str.length() > 0)
			{
				char firstChar = str.charAt(0);
				if (str.length() >= 2 && (firstChar == '\'' || firstChar == '"'))
				{
					str = str.substring(1, str.length() - 1);
					expression._rightNode = allocateString(str, source, false);
				}
				else
				{
					try
					{
						if (source != null && !Character.isDigit(firstChar))
						{
							expression._rightColumnIndex = source.findColumn(str);
							if (expression._rightColumnIndex > 0)
								return;
						}
					}
					catch (Exception e)
					{
					}
					expression._rightColumnIndex = 0;
					if (str.equalsIgnoreCase("null"))
						expression._rightNode = ConstantSimpleValue.getNullValue();
					else
						expression._rightNode = allocateString(str, source, true);
				}
			}
		}
	}

	private final static boolean isCharType(int columnType)
	{
		switch (columnType)
		{
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.LONGVARCHAR:
				return true;
		}
		return false;
	}

	private final static boolean isString(int leftColumnType, int leftColumnIndex, int rightColumnType, int rightColumnIndex)
	{
		// first check to see if these are text columns - if so, then do a string evaluation
		boolean isLeftChar = isCharType(leftColumnType);
		boolean isRightChar = isCharType(rightColumnType);

		// if left is column index, then compare to right only (left is a char string)
		// if right is column index, then compare to left col only (right is a char string)
		// if left & right are character then compare left & right
		if (leftColumnIndex > 0 && isLeftChar && rightColumnIndex == 0)
			return true;
		else if (rightColumnIndex > 0 && isRightChar && leftColumnIndex == 0)
			return true;
		else if (isLeftChar && isRightChar && leftColumnIndex == 0 && rightColumnIndex == 0)
		{
			// true, common comparing text string constants
			// we present them as a string evaluation always
			return true;
		}
		return false;
	}

	/** Method to take some string tokens and map them into an expression tree */
	public final static Expression parseExpression(Vector tokens, DataSource source)
	{
		if (tokens == null || tokens.size() == 0)
			return null;
		String str = (String) tokens.firstElement();
		tokens.removeElementAt(0);

		Expression expression = null, subExpression = null;
		String str2 = null;
		if (tokens.size() > 0)
			str2 = (String) tokens.elementAt(0);

		if (str.equals("(")) // sub-expression
		{
			expression = parseExpression(tokens, source);
			if (tokens.size() == 0)
				return null; // no sub-expression end
			str = (String) tokens.firstElement();
			tokens.removeElementAt(0);
			if (!str.equals(")"))
				return null; // no sub-expression end
		}
		else if (str.equals("!") || str.equalsIgnoreCase("NOT")) // not-expression
		{
			if (str2 == null)
				return null; // no sub-expression after Not
			expression = new Expression();
			expression._type = NOT;
			if (str2.equals("(")) // sub-expression
				expression._leftNode = parseExpression(tokens, source);
			else
				parseLeftColumnExpression(expression, tokens, source);
		}
		else
		{
			if (str2 == null)
				return null; // no operator

			expression = new Expression();
			if (str2.equals("(")) // sub-expression
			{
				expression._leftNode = parseExpression(tokens, source);
			}
			else
			{
				// put back token we took out so the parseLeft...() call can see it...
				tokens.insertElementAt(str, 0); // initialize and parse left side
				parseLeftColumnExpression(expression, tokens, source);
			}
			if (expression._leftNode == null && expression._leftColumnIndex == 0)
				return null;

			if (tokens.size() == 0)
				return null; // no operator
			String str3 = (String) tokens.firstElement();
			tokens.removeElementAt(0); // remove operator
			if (tokens.size() == 0)
				return null; // no right side

			str3 = str3.toUpperCase();
			str2 = (String) tokens.elementAt(0);
			if (str2.equals("(")) // sub-expression
				expression._rightNode = parseExpression(tokens, source);
			else
				parseRightColumnExpression(expression, tokens, source); // set right-side...

			String info = "";
			int leftColumnType = java.sql.Types.NULL; // for determining what kind of data is compared to provide some hints as to string comparisons
			int rightColumnType = leftColumnType;
			int columnFlags = 0; // for determining what kind of data is compared to provide some hints as to string comparisons
			if (source != null && expression._leftColumnIndex > 0)
			{
				DataColumn column = source.getColumn(expression._leftColumnIndex);
				if (column != null)
				{
					leftColumnType = column.getColumnType();
					if (column.isCaseSensitive())
						columnFlags = 1;
				}
			}
			else if (expression._leftNode != null)
			{
				if (expression._leftNode instanceof ConstantDataValue)
					leftColumnType = ((ConstantDataValue) expression._leftNode).getType();
			}
			if (source != null && expression._rightColumnIndex > 0)
			{
				DataColumn column = source.getColumn(expression._rightColumnIndex);
				if (column != null)
				{
					rightColumnType = column.getColumnType();
					if (column.isCaseSensitive())
						columnFlags = 1;
				}
			}
			else if (expression._rightNode != null)
			{
				if (expression._rightNode instanceof ConstantDataValue)
					rightColumnType = ((ConstantDataValue) expression._rightNode).getType();
			}

			if (isString(leftColumnType, expression._leftColumnIndex, rightColumnType, expression._rightColumnIndex)) // check if to treat this expression as String compares
			{
				info = new StringBuffer(info).append("string").append(',').toString();
				if (leftColumnType != java.sql.Types.CHAR && rightColumnType != java.sql.Types.CHAR)
					info = new StringBuffer(info).append("trimspaces").append(',').toString();
				if (columnFlags == 1)
					info = new StringBuffer(info).append("case").append(',').toString();
				else
					info = new StringBuffer(info).append("nocase").append(',').toString();
			}

			// pick the longest matching operator so that ">=" is not read as ">"
			int matchIndex = -1;
			for (int ii = 0; ii < tokenList.length; ii++)
			{
				if (str3.startsWith(tokenList[ii]) && (matchIndex < 0 || tokenList[ii].length() > tokenList[matchIndex].length()))
					matchIndex = ii;
			}

			boolean foundToken = false;
			for (int ii = 0; ii < tokenList.length; ii++)
			{
				if (ii == matchIndex)
				{
					expression._type = tokenIDs[ii];
					int strLen = str3.length();
					int tokenLen = tokenList[ii].length();
					if (strLen > tokenLen)
						info = new StringBuffer(info).append(str3.substring(tokenLen)).toString();

					StringTokenizer t = new StringTokenizer(info, "[]," ,false);
					while (t.hasMoreTokens())
					{
						info = t.nextToken().toLowerCase();
						boolean incrementType = false;
						if (info.startsWith("nocase") || info.startsWith("ignorecase"))
						{
							expression._ignoreCase = true;
							incrementType = true;
						}
						else if (info.startsWith("case"))
						{
							expression._ignoreCase = false;
							incrementType = true;
						}
						else if (info.startsWith("trim") || info.startsWith("space"))
						{
							expression._trimSpaces = true;
							incrementType = true;
						}
						else if (info.startsWith("notrim") || info.startsWith("ignorespace"))
						{
							expression._trimSpaces = false;
							incrementType = true;
						}
						else if (info.startsWith("string"))
						{
							incrementType = true;
						}
						else if (info.startsWith("natural"))
						{
							if (expression._type == LT_STRING || expression._type == LE_STRING || expression._type == GE_STRING
								|| expression._type == GT_STRING || expression._type == EQ_STRING || expression._type == NE_STRING)
							{
								expression._type--;
							}
						}
						if (incrementType && (expression._type == EQ || expression._type == LT || expression._type == GT || expression._type == LE
							|| expression._type == GE || expression._type == NE))
						{
							expression._type++;
						}
					}
					foundToken = true;
					break;
				}
			}
			if (!foundToken)
				return null;
		}
		if (expression == null || tokens.size() == 0)
			return expression;

		str = (String) tokens.firstElement();
		if (str.equals("&&") || str.equalsIgnoreCase("AND"))
		{
			tokens.removeElementAt(0);
			subExpression = expression;
			expression = new Expression(AND, subExpression, 0);
		}
		else if (str.equals("||") || str.equalsIgnoreCase("OR"))
		{
			tokens.removeElementAt(0);
			subExpression = expression;
			expression = new Expression(OR, subExpression, 0);
		}
		else
			return expression; // no need to continue parsing, so return expression

		expression._rightNode = parseExpression(tokens, source);
		if (expression._leftNode == null && expression._leftColumnIndex <= 0)
			return null;
		else if (expression._type != NOT && expression._rightNode == null && expression._rightColumnIndex <= 0)
			return null;

		return expression;
	}

	/** Method to take a string and map it into an expression tree */
	public final static Expression parseExpression(String str, DataSource source)
	{
		Vector tokens = parseFilterTokens(str);
		if (tokens == null || tokens.size() == 0)
			return null;
		return Expression.parseExpression(tokens, source);
	}

	public final String toString()
	{
		return toString(null);
	}

	public final String toString(DataSource source)
	{
		StringBuffer textBuf = new StringBuffer();
		textBuf.append('(').append(' ');

		if (_type == NOT)
			textBuf.append("NOT ");

		if (_leftNode != null)
		{
			if (_leftNode instanceof ConstantDataValue)
			{
				ConstantDataValue value = (ConstantDataValue) _leftNode;
				switch (value.getType())
				{
					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR:
					case java.sql.Types.LONGVARCHAR:
						textBuf.append('"').append(value.toString()).append('"');
						break;
					default:
						textBuf.append(value.toString());
						break;
				}
			}
			else if (_leftNode instanceof Expression)
			{
				textBuf.append(((Expression) _leftNode).toString(source));
			}
			else
				textBuf.append(_leftNode.toString());
		}
		else
		{
			boolean columnFound = false;
			if (source != null)
			{
				DataColumn dataColumn = source.getColumn(_leftColumnIndex);
				if (dataColumn != null && dataColumn.getColumnName().length() > 0)
				{
					textBuf.append(dataColumn.getColumnName());
					columnFound = true;
				}
			}
			if (!columnFound)
				textBuf.append('#').append(_leftColumnIndex);
		}
		if (_type != NOT)
		{
			textBuf.append(' ');
			switch (_type)
			{
				case EQ:
				case EQ_STRING:
					textBuf.append('=');
					break;
				case LT:
				case LT_STRING:
					textBuf.append('<');
					break;
				case LE:
				case LE_STRING:
					textBuf.append("<=");
					break;
				case GT:
				case GT_STRING:
					textBuf.append('>');
					break;
				case GE:
				case GE_STRING:
					textBuf.append(">=");
					break;
				case NE:
				case NE_STRING:
					textBuf.append("<>");
					break;
				case LIKE:
					textBuf.append("LIKE");
					break;
				case NOTLIKE:
					textBuf.append("NOTLIKE");
					break;
				case AND:
					textBuf.append("AND");
					break;
				case OR:
					textBuf.append("OR");
					break;
			}
			if (_type == LT_STRING || _type == LE_STRING || _type == GT_STRING || _type == GE_STRING || _type == EQ_STRING || _type == NE_STRING
				|| _type == LIKE || _type == NOTLIKE)
			{
				textBuf.append('[');
				textBuf.append("string");
				if (_ignoreCase)
					textBuf.append(',').append("nocase");
				else
					textBuf.append(',').append("case");
				if (_trimSpaces)
					textBuf.append(',').append("trim");
				else
					textBuf.append(',').append("notrim");
				textBuf.append(']');
			}

			textBuf.append(' ');
			if (_rightNode != null)
			{
				if (_rightNode instanceof ConstantDataValue)
				{
					ConstantDataValue value = (ConstantDataValue) _rightNode;
					switch (value.getType())
					{
						case java.sql.Types.CHAR:
						case java.sql.Types.VARCHAR:
						case java.sql.Types.LONGVARCHAR:
							textBuf.append('"').append(value.toString()).append('"');
							break;
						default:
							textBuf.append(value.toString());
							break;
					}
				}
				else if (_rightNode instanceof Expression)
				{
					textBuf.append(((Expression) _rightNode).toString(source));
				}
				else
					textBuf.append(_rightNode.toString());
			}
			else
			{
				boolean columnFound = false;
				if (source != null)
				{
					DataColumn dataColumn = source.getColumn(_rightColumnIndex);
					if (dataColumn != null && dataColumn.getColumnName().length() > 0)
					{
						textBuf.append(dataColumn.getColumnName());
						columnFound = true;
					}
				}
				if (!columnFound)
					textBuf.append('#').append(_rightColumnIndex);
			}
		}
		textBuf.append(' ').append(')');
		return textBuf.toString();
	}
}
