package zalroto.powerj.db;

/**
 * A sink for objects that needs to encode and decode bytes to chars.
 */
public interface StringEncoder
{
	/**
	 * Converts the string (chars) to a string containing the same bytes.
	 * @param chars The string to convert.
	 */
	public String ConvertCharsToBytes(String chars);

	/**
	 * Converts the string (bytes) to a string containing the same chars.
	 * @param bytes The string to convert.
	 */
	public String ConvertBytesToChars(String bytes);
}
