package zalroto.powerj.ui;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * A text field that restricts editing through an input mask and
 * formats its text through an output pattern when it loses focus.
 *
 * Input masks:
 * ------------
 *
 *    #       Digit
 *    ?       Letter or digit
 *    L       Lower case alphabetic character
 *    M       Any lower or upper case letter
 *    U       Upper case alphabetic character
 *    *       Any character
 *    \       Print the next character without
 *                regarding its usual meaning
 *
 * '.' and ',' are shown as the locale's decimal and grouping separators.
 * Any other character is displayed as it is.
 */
public class MaskedTextField extends TextField implements FocusListener, KeyListener {

	static final long serialVersionUID = -5074824019544783140L;

	protected char[] _inputMask = {

		'*', ' '
	};
	protected char _promptChar = ' ';
	protected char[] _displayMask = {

		' '
	};
	protected char[] _text = {

		' '
	};
	protected boolean _beepOnError; // = false
	protected String _outputPattern; // = null
	protected boolean _useCurrentDate; // = false
	protected boolean _flagOutputError; // = false


	protected transient Toolkit tk = getToolkit();
	protected transient boolean _selecting; // = false

	/* Constructor for MaskedTextField
	 */
	public MaskedTextField() {

		super();
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(int columns) {

		super(columns);
		addFocusListener(this);
		addKeyListener(this);
	}

	public MaskedTextField(String mask) {

		super();
		setInputMask(mask);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(String mask, int columns) {

		super(columns);
		setInputMask(mask);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(String mask, String text) {

		super();
		setInputMask(mask);
		setText(text);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(String mask, String text, char promptChar) {

		super();
		setPromptChar(promptChar);
		setInputMask(mask);
		setText(text);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(String mask, String text, int columns) {

		super(columns);
		setInputMask(mask);
		setText(text);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	public MaskedTextField(String mask, String text, char promptChar, int columns) {

		super(columns);
		setPromptChar(promptChar);
		setInputMask(mask);
		setText(text);
		addFocusListener(this);
		addKeyListener(this);
	}
	
	/**
	 * Implementations of the KeyListener interface
	 */
	public void keyPressed(KeyEvent evt) {

		int pos, newPos;

		if (!isEditable())
			return;

		pos = getSelectionStart();
		char c = evt.getKeyChar();
		newPos = pos;

		if (evt.getKeyCode() == KeyEvent.VK_DELETE) { // Delete

			c = '\0';
			for(newPos = pos * 2; newPos < _inputMask.length; newPos += 2){
				if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
					break;
			}
			newPos /= 2;
		} else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) { // Backspace

			c = '\0';
			for (newPos = (pos - 1) * 2; newPos > -1; newPos -= 2){
				if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
					break;
			}
			if (newPos > -1)
				newPos /= 2;
			else
				newPos = _displayMask.length;
		} else if (Character.isISOControl(c) || c == KeyEvent.CHAR_UNDEFINED)
			return;
		else {
			for(newPos = pos * 2; newPos < _inputMask.length; newPos += 2){
				if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
					break;
			}
			newPos /= 2;
		}

		evt.consume();

		if (newPos < _displayMask.length) { // If pos is still available in string
			if (c == '\0') { // Delete or backspace pressed
				_displayMask[newPos] = _promptChar;
			} else {
				if (enterChar(c, newPos) == true) {
					for (newPos = (newPos + 1) * 2; newPos < _inputMask.length; newPos += 2){ //move to next position after the enter char
						if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
							break;
					}
					newPos /= 2;
				}
			}
			
			super.setText(new String(_displayMask));
			// select measures the position against getText, so let it see the displayed text
			_selecting = true;
			select(newPos, newPos);
			_selecting = false;
			return;
		}

		if (_beepOnError == true) {
			if (tk != null) {
				tk.beep();
			}
		}
	}

	public void keyReleased(KeyEvent evt) {
		// Included here to meet the requirements of the KeyListener interface
	}

	public void keyTyped(KeyEvent evt) {
		// keyPressed has already entered the character through the mask
		evt.consume();
	}

	/**
	 * Implementations of the FocusListener interface
	 * This is triggered when the text field gains focus
	 */
	public void focusGained(FocusEvent evt) {

		// Display the mask
		super.setText(new String(_displayMask));
	}

	/**
	 * Implementations of the FocusListener interface
	 * This is triggered when the text field loses focus
	 */
	public void focusLost(FocusEvent evt) {

		String string, outputPattern;
		boolean returnErrors, doCurrentDay;
		String pattern, text;

		//Get field information
		if (getText().trim().length() > 0) {
			text = getMaskedText();
		} else {
			text = "";
		}

		outputPattern = getOutputPattern();
		returnErrors = _flagOutputError;
		doCurrentDay = _useCurrentDate;

		// Use a default pattern if none is set
		pattern = outputPattern;

		if ((pattern == null) || (pattern.length() == 0)) {
			pattern = "S:M*";
		}

		// Apply appropriate format function
		// depending on the type of format

		switch(pattern.indexOf(':')) {

			case -1:
				string = formatString(text, pattern.toCharArray());
				break;

			default:
				switch(pattern.charAt(0)) {

					case 'D':
					case 'd':
						string = formatDate(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors, doCurrentDay);
						break;

					case 'N':
					case 'n':
						string = formatNumber(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors);
						break;

					case 'S':
					case 's':
						string = formatString(text, pattern.substring(pattern.indexOf(':') + 1).toCharArray());
						break;

					case 'T':
					case 't':
						string = formatTime(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors);
						break;

					default:
						string = formatString(text, pattern.substring(pattern.indexOf(':') + 1).toCharArray());
						break;
				}
		
				break;
		}
		super.setText(string);
	}

	/**
	 * Sets the character displayed when no text exists
	 */
	public void setPromptChar(char promptChar) {

		_promptChar = promptChar;
		parseInputMask();
		enterText();
	}

	/**
	 * Gets the character displayed when no text exists
	 */
	public char getPromptChar() {

		return _promptChar;
	}

	/**
	 * Sets the input mask to be used during editing. If the mask isn't carefully designed,
	 * the text it contains will be wiped when the mask is assigned.
	 */
	public void setInputMask(String mask) {

		int i, length;
		StringBuffer tempMask;
		char c;
		MaskedTextField thisTextField;
		StringBuffer text;

		// If empty, make it minimal minimal mask
		length = mask.length();
		if (length == 0) {
			mask = "*";
			length = 1;
		}

		// Add spaces to mask (for input method where a space maps to each character)
		// A \ before a character keeps the character literal
		tempMask = new StringBuffer();

		thisTextField = this;

		// Extract the text already in the field
		text = new StringBuffer();
		if (thisTextField._inputMask.length != 0) {
			for (i = 0; i < thisTextField._inputMask.length; i += 2) {
				if (thisTextField._inputMask[i] == '#' || thisTextField._inputMask[i] == '?'
						|| thisTextField._inputMask[i] == 'U' || thisTextField._inputMask[i] == 'L'
						|| thisTextField._inputMask[i] == 'M' || thisTextField._inputMask[i] == '*') {
					// Text field
					if (thisTextField._displayMask[i / 2] == thisTextField._promptChar) {
						text.append(' ');
					} else {
						text.append(thisTextField._displayMask[i / 2]);
					}
				}
			}
		}

		// Keep it so it can be entered into the new mask
		thisTextField._text = new char[text.length()];
		if (thisTextField._text.length > 0) {
			text.getChars(0, thisTextField._text.length, thisTextField._text, 0);
		}

		// Insert spaces
		for(i=0;i<length;i++) {
			c = mask.charAt(i);
			if (c == '\\') {
				// Escaped character
				tempMask.append('\\');
				if (i + 1 < length) {
					// Advance if not last character
					tempMask.append(mask.charAt(++i));
				}
			} else
				tempMask.append(c).append(' ');
		}

		// Place in memory
		length = tempMask.length();
		thisTextField._inputMask = new char[length];
		tempMask.getChars(0, length, thisTextField._inputMask, 0);

		// Parse the newly assigned input mask
		parseInputMask();

		// Then enter the text
		enterText();
	}

	/**
	 * Gets the pre-coded symbols of the input mask.
	 */
	public String getInputMask() {

		// Extract and return the input mask
		int i;
		StringBuffer mask;

		// Get the mask straight, ignoring the spaces in the between
		mask = new StringBuffer();
		for (i=0;i<_inputMask.length;i+=2) {
			mask.append(_inputMask[i]);
			if (_inputMask[i] == '\\' && i + 1 < _inputMask.length) {
				mask.append(_inputMask[i + 1]);
			}
		}

		return new String(mask);
	}

	/**
	 * Gets the text with mask within field (with prompt characters and mask characters e.g. parentheses)
	 */
	public synchronized String getMaskedText() {

		return new String(_displayMask);
	}

	/**
	 * Sets the text within field. This will conform to the input mask
	 * (Use getMaskedText for a clue on how this is mapped)
	 */
	public synchronized void setText(String text) {

		// Assign the text and enter it into the input mask
		_text = text.toCharArray();

		parseInputMask();
		if (_inputMask.length != 0) {
			//////////////////////////////////////////////
			// Start at the first editable position of the mask
			int newPos;
			for (newPos = 0 * 2; newPos < _inputMask.length; newPos += 2){ // find the next position
				if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
					break;
			}
			newPos /= 2;
			for (int i = 0; i < _text.length; i++) {
				// While there is more text, and the mask will allow it,
				// Add a character and update our position
				if (newPos < _displayMask.length) {
					if (enterChar(_text[i], newPos) == true) {
						for (newPos = (newPos + 1) * 2; newPos < _inputMask.length; newPos += 2){ // find the next position
							if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
								break;
						}
						newPos /= 2;
						// Move to next position
					}
				}
				else {
					break;
				}
			}
			//////////////////////////////////////////////
		}

		// Now draw the MaskedTextField
		focusLost(null);
	}

	/**
	 * Gets the text as represented externally (i.e. the text without mask characters)
	 */
	public synchronized String getText() {

		if (_selecting) {
			return super.getText();
		}
		String string;
		StringBuffer tempString;
		int i;
		MaskedTextField thisTextField;
		StringBuffer text;

		thisTextField = this;
		tempString = new StringBuffer();

		if (thisTextField._inputMask.length != 0) {
			for (i=0; i<thisTextField._inputMask.length; i+=2) {
				if (thisTextField._inputMask[i] == '#' || thisTextField._inputMask[i] == '?'
					|| thisTextField._inputMask[i] == 'U' || thisTextField._inputMask[i] == 'L'
					|| thisTextField._inputMask[i] == 'M' || thisTextField._inputMask[i] == '*'){
					// Text field
					if (thisTextField._displayMask[i / 2] == thisTextField._promptChar)
						tempString.append(' ');
					else
						tempString.append(thisTextField._displayMask[i / 2]);
				}
			}
		}

		// Keep the extracted text
		text = tempString;
		thisTextField._text = new char[text.length()];
		if (thisTextField._text.length > 0)
			text.getChars(0, thisTextField._text.length, thisTextField._text, 0);

		// Strip trailing spaces and control characters
		for (i = _text.length - 1; i > - 1; i--) {
			if (_text[i] > ' ') {
				break;
			}
		}

		// Return empty String if nothing
		if (i < 0) {
			return new String();
		}
		return new String(_text, 0, i + 1);
	}

	/**
	 * Sets whether to beep when entered text doesn't conform to the input mask
	 */
	public void setBeepOnError(boolean doBeep) {

		_beepOnError = doBeep;
	}

	/**
	 * Gets the value indicating whether a beep will be sounded
	 * when entered text doesn't conform to the input mask
	 */
	public boolean getBeepOnError() {

		return _beepOnError;
	}

	/**
	 * Gets or sets the output pattern
	 *
	 */
	public void setOutputPattern(String pattern) {

		_outputPattern = pattern;
	}

	/**
	 * Gets or sets the output pattern
	 * The output pattern is in the form x:y
	 * x is the output mask type and can be one of
	 * D(ate)
	 * N(umber)
	 * S(tring)
	 * T(ime)
	 * The default value is S
	 * y is dependent upon x. Details can be found with the
	 * format routines.
	 */
	public String getOutputPattern() {

		return _outputPattern;
	}

	/**
	 * Gets or Sets a value indicating whether to use or not the system
	 * date if the MaskedTextField is empty
	 */
	public void setUseCurrentDate(boolean value) {

		_useCurrentDate = value;
	}

	/**
	 * Gets or Sets a value indicating whether to use or not the system
	 * date if the MaskedTextField is empty
	 */
	public boolean getUseCurrentDate() {

		return _useCurrentDate;
	}

	public void setFlagOutputError(boolean value) {

		_flagOutputError = value;
	}

	public boolean getFlagOutputError() {

		return _flagOutputError;
	}

	/**
	 * This format routine is the same as all the other
	 * format routines but decides which one to use
	 * based upon the type parameter.
	 */
	public static String format(String text, String pattern, boolean returnErrors, boolean doCurrentDay) {

		String string;

		// Ensure a vaild pattern
		if ((pattern == null) || (pattern.length() == 0)) {
			pattern = "S:M*";
		}

		// Apply appropriate format function
		// depending on the type of format

		switch(pattern.indexOf(':')) {

			case -1:
				string = formatString(text, pattern.toCharArray());
				break;

			default:
				switch(pattern.charAt(0)) {

					case 'D':
					case 'd':
						string = formatDate(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors, doCurrentDay);
						break;

					case 'N':
					case 'n':
						string = formatNumber(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors);
						break;

					case 'S':
					case 's':
						string = formatString(text, pattern.substring(pattern.indexOf(':') + 1).toCharArray());
						break;

					case 'T':
					case 't':
						string = formatTime(text, pattern.substring(pattern.indexOf(':') + 1), returnErrors);
						break;

					default:
						string = formatString(text, pattern.substring(pattern.indexOf(':') + 1).toCharArray());
						break;
				}

				break;
		}
		return string;
	}

	/**
	 * Formats a number with the option of returning errors set to false
	 */
	public static String formatNumber(String input, String pattern) {

		String errors = new String();
		DecimalFormat dec;
		StringBuffer temp;

		// Declare a formatter
		dec = new DecimalFormat();

		// Output
		temp = new StringBuffer();
		Number number;
		try{
  			number = dec.parse(input, new ParsePosition(0));
  			if (number == null) {
    			return errors;
			}
			dec.applyPattern(pattern);

			return dec.format(number.doubleValue());
		} catch (Exception e) {
			return errors;
		}
	}

	/**
	 * Format a number.
	 *
	 * @return The formatted number.  If 'input' can not be parsed to a number, the returned value is blank or optionally an error message.
	 *
	 * @param pattern JDK DecimalFormat pattern.
	 *
	 * @param returnErrors If formatting fails, the returned value is an error message if 'returnErrors=true' or blank if 'returnErrors=false'.
	 *
	 */
	public static String formatNumber(String input, String pattern, boolean returnErrors) {

		String errors = new String();
		DecimalFormat dec;
		StringBuffer temp;

		// Declare a formatter
		dec = new DecimalFormat();

		// Output
		temp = new StringBuffer();
		Number number;
		try {
  			number = dec.parse(input);
  			if (number == null) {
    			return errors;
			}
			dec.applyPattern(pattern);

			return dec.format(number.doubleValue());
		} catch (Exception e) {
			if (returnErrors == true) {
				errors = "ERROR";
				String e_message = e.getLocalizedMessage();
				if (e_message != null) {
					errors += ": " + e_message;
				}
			}
			return errors;
		}
	}

	/**
	 * Formats a date without returning errors and without using the current date
	 */
	public static String formatDate(String input, String pattern) {

		boolean doCurrentDay = false;
		SimpleDateFormat date;
		long date_value = 0;

		// Default return value is blank
		StringBuffer temp = new StringBuffer();

		// Declare a formatter
		date = new SimpleDateFormat();
		date.setLenient(true);
		date.setTimeZone(TimeZone.getDefault());
		date.applyPattern(pattern);

		try {
			if ((doCurrentDay == true) && (input.length() == 0)) {
				date_value = System.currentTimeMillis();
			} else {
				date_value = Date.parse(input);
			}
			temp = new StringBuffer(date.format(new Date(date_value)));
		} catch (Exception e) {

		}
		return temp.toString();
	}

	/**
	 * Format a date or timestamp.
	 *
	 * @return The formatted date.  If 'input' can not be parsed to a date, the returned value is an error message or blank.
	 *
	 * @param pattern JDK SimpleDateFormat pattern.
	 *
	 * @param returnErrors If 'input' can not be parsed to a date, the returned value is an error message if 'returnErrors=true' or blank if 'returnErrors=false'.
	 *
	 * @param doCurrentDay If 'input' is blank and 'doCurrentDay=true', the current system date is used in the format.
	 *
	 */
	public static String formatDate(String input, String pattern, boolean returnErrors, boolean doCurrentDay) {

		SimpleDateFormat date;
		StringBuffer errors = new StringBuffer();
		long date_value = 0;

		// Default return value is blank
		StringBuffer temp = new StringBuffer();

		// Declare a formatter
		date = new SimpleDateFormat();
		date.setLenient(true);
		date.setTimeZone(TimeZone.getDefault());
		date.applyPattern(pattern);

		try {
			if ((doCurrentDay == true) && (input.length() == 0)) {
				date_value = System.currentTimeMillis();
			} else {
				date_value = Date.parse(input);
			}
			temp = new StringBuffer(date.format(new Date(date_value)));
		} catch (Exception e) {
			if (returnErrors == true) {
				errors = new StringBuffer("ERROR");
				String e_message = e.getLocalizedMessage();
				if (e_message != null) {
					errors.append(": ").append(e_message);
				}
				return errors.toString();
			}
		}
		return temp.toString();
	}

	/**
	 * Formats a time-of-day without returning errors
	 */
	public static String formatTime(String input, String pattern) {

		SimpleDateFormat date;
		long date_value = 0;

		// Default return value is blank
		StringBuffer temp = new StringBuffer();

		// Declare a formatter
		date = new SimpleDateFormat();
		date.setLenient(true);
		date.setTimeZone(TimeZone.getDefault());
		date.applyPattern(pattern);

		try {
			date_value = Date.parse("01/01/1970" + " " + input);
			temp = new StringBuffer(date.format(new Date(date_value)));
		} catch (Exception e) {
		
		}
		return temp.toString();
	}

	/**
	 * Format a time-of-day.
	 *
	 * @return The formatted time-of-day.  If 'input' can not be formated, the returned value is an error message or blank.
	 *
	 * @param pattern JDK SimpleDateFormat pattern.
	 *
	 * @param returnErrors If 'input' can not be parsed to a time, the returned value is an error message if 'returnErrors=true' or blank if 'returnErrors=false'.
	 *
	 */
	public static String formatTime(String input, String pattern, boolean returnErrors) {

		SimpleDateFormat date;
		StringBuffer errors = new StringBuffer();
		long date_value = 0;

		// Default return value is blank
		StringBuffer temp = new StringBuffer();

		// Declare a formatter
		date = new SimpleDateFormat();
		date.setLenient(true);
		date.setTimeZone(TimeZone.getDefault());
		date.applyPattern(pattern);

		try {
			date_value = Date.parse("01/01/1970" + " " + input);
			temp = new StringBuffer(date.format(new Date(date_value)));
		} catch (Exception e) {
			if (returnErrors == true) {
				errors = new StringBuffer("ERROR");
				String e_message = e.getLocalizedMessage();
				if (e_message != null) {
					errors.append(": ").append(e_message);
				}
				return errors.toString();
			}
		}
		return temp.toString();
	}

	/**
	 * Format a String.
	 *
	 * @return The formatted String.
	 *
	 * @param chars Format Character Pattern to use. Escaped backslashes in it are overwritten.
	 *
	 */
	public static String formatString(String input, char[] chars) {

		char c;
		int length;
		String newString;
		int bit;
		int bitLength;
		int inputPos, direction, subOffset;

		if ((input == null) || (input.length() == 0))
			return new String();

		// Copy mask
		length = input.length();

		bitLength = chars.length;
		if (bitLength == 0)
			return new String();

		newString = new String();
		inputPos = 0;

		// direction counts the pattern characters used by the current code
		for (bit = 0; bit < bitLength; bit += direction) {
			c = chars[bit];
			direction = 1;

			switch(c) {

				// Case Identifiers:
				//   Special     Meaning
				//   L           Lowercase
				//   M           Mixed case
				//   U           Uppercase
			    // Have three ways of running
			    // (1) l
			    // (2) l*
			    // (3) l#...

				case 'u':
				case 'U':
				case 'l':
				case 'L':
				case 'm':
				case 'M':
					// Accept escaper before U or L
					if (bit != 0) {
						if (chars[bit - 1] == '\\') {
							newString += c;
							break;
						}
					}

					if (bit + 1 < bitLength && chars[bit + 1] == '*') {
						//  Form is now (x*): take the rest of the input
					    direction++;
					    for (; inputPos < length; inputPos++) {
				      		switch(c) {

							case 'u':
							case 'U':
								newString += Character.toUpperCase(input.charAt(inputPos));
								break;

							case 'm':
							case 'M':
								newString += input.charAt(inputPos);
								break;

							case 'l':
							case 'L':
								newString += Character.toLowerCase(input.charAt(inputPos));
								break;
				      		}
					    }
					}
					else {
					    // Count the digits following the code
					    for (; bit + direction < bitLength; direction++)
							if (!Character.isDigit(chars[bit + direction]))
						    	break;

					    // Have a count (e.g. L121)
					    if (direction == 1)
							subOffset = 1;
					    else {
					    	String tempString;
					    	tempString = new String(chars, bit + 1, direction - 1);
							subOffset = Integer.parseInt(tempString);
					    }

					    // Now move forward that length
					    subOffset += inputPos;
					    for(;inputPos < subOffset && inputPos < length;inputPos++){
				      		switch(c) {

							case 'u':
							case 'U':
								newString += Character.toUpperCase(input.charAt(inputPos));
								break;

							case 'm':
							case 'M':
								newString += input.charAt(inputPos);
								break;

							case 'l':
							case 'L':
								newString += Character.toLowerCase(input.charAt(inputPos));
								break;
				      		}
					    }
					}
					break;

				//   \           Print the next character
				//               without regarding its
				//               usual meaning
				case 0x5C:    // Backslash
					// On an escaped backslash, print it and clear both
					// characters so the next one is not taken as escaped
					if (bit != 0) {
						if (chars[bit - 1] == '\\') {
							chars[bit - 1] = (char)0xFF;
							chars[bit] = (char)0xFF;
							newString += c;
						}
					}
					break;

				default:
					newString += c;
					break;
			}
		}
		return newString;
	}

	private void parseInputMask() {

		int counter, counter2;
		String temp;

		_displayMask = new char[_inputMask.length / 2];
		counter2 = 0;
		for (counter = 0; counter < _inputMask.length; counter += 2) {
			switch(_inputMask[counter]) {

				// Separators are taken from the locale's formatting of a sample number
				case '.':
					temp = NumberFormat.getInstance().format(1234.56);
					_displayMask[counter2] = temp.charAt(5);
					break;

				case ',':
					temp = NumberFormat.getInstance().format(1234.56);
					_displayMask[counter2] = temp.charAt(1);
					break;

				case '\\':
					_displayMask[counter2] = _inputMask[counter + 1];
					break;

				case 0x2F:		// Forward Slash
				case ':':
					_displayMask[counter2] = _inputMask[counter];
					break;

				case '*':
					_displayMask[counter2] = _promptChar;
					break;

			    // Fixed characters are shown as they are
				default:
					_displayMask[counter2] = _inputMask[counter];
					break;

				case '#':
				case 'L':
				case 'M':
				case 'U':
			    case '?':
					_displayMask[counter2] = _promptChar;
					break;
			}
			super.setText(new String(_displayMask));
			counter2++;
		}
	}

	private void extractText() {

		int i;
		StringBuffer tempString;
		tempString = new StringBuffer();

		if (_inputMask.length != 0) {
			for (i=0; i<_inputMask.length; i+=2) {
				if (_inputMask[i] == '#' || _inputMask[i] == '?' || _inputMask[i] == 'U'
					|| _inputMask[i] == 'L' || _inputMask[i] == 'M' || _inputMask[i] == '*') {
					// Text field
					if (_displayMask[i / 2] == _promptChar) {
						tempString.append(' ');
					} else {
						tempString.append(_displayMask[i / 2]);
					}
				}
			}
		}

		// Keep the extracted text
		_text = new char[tempString.length()];
		if (_text.length > 0) {
			tempString.getChars(0, _text.length, _text, 0);
		}
	}

	private int getNextPosition(int pos) {

		int newPos;
		for (newPos = pos * 2; newPos < _inputMask.length; newPos += 2){ // find the next position
			if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
				break;
		}
		newPos /= 2;
		return newPos;
	}

	// Reverse getNextPosition
	private int getPreviousPosition(int pos) {

		int newPos;
		for (newPos = (pos - 1) * 2; newPos > -1; newPos -= 2) {
			if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
				break;
			}
		if (newPos > -1) {
			newPos /= 2;
		}
		else {
			newPos = pos;
		}
		return newPos;
	}

	private boolean enterChar(char c, int position) {

		switch(_inputMask[position * 2]) {

			case '*':
				// Any character
				_displayMask[position] = c;
				break;

			case 'L':
				// Lowercase alphabetic characters
				if (Character.isLowerCase(c)) {
					_displayMask[position] = c;
				} else {
				if (_beepOnError == true) {
					if (tk != null) {
						tk.beep();
					}
				}
				return false;
				}
				break;

			case '?':
				// Letters or digits
				if (Character.isLetterOrDigit(c)) {
					_displayMask[position] = c;
					}
				else {
					if (_beepOnError == true) {
						if (tk != null) {
							tk.beep();
						}
					}
					return false;
				}
				break;


			case 'M':
				// Any lower or upper case character
				if (Character.isLetter(c)) {
					_displayMask[position] = c;
				} else {
					if (_beepOnError == true) {
						if (tk != null) {
							tk.beep();
						}
					}
					return false;
				}
				break;

			case 'U':
				// Uppercase characters only
				if (Character.isUpperCase(c)) {
					_displayMask[position] = c;
				}
				else {
					if (_beepOnError == true) {
						if (tk != null) {
							tk.beep();
						}
					}
					return false;
				}
				break;

			case '#':
				// Numeric digits only
				if (Character.isDigit(c)) {
					_displayMask[position] = c;
				}
				else {
					if (_beepOnError == true) {
						if (tk != null) {
							tk.beep();
						}
					}
					return false;
				}
				break;

			default:
				// All other characters are fixed; nothing is entered
				break;
		}
		return true;
	}

	private void enterText() {

		// If there is text in the buffer, enter it into the mask
		if (_text.length != 0) {
			/////////////////////////////////////////////////
			int newPos;
			for (newPos = 0 * 2; newPos < _inputMask.length; newPos += 2){ // find the next position
				if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
					break;
			}
			newPos /= 2;
			for (int i = 0; i < _text.length; i++) {
				// While there is more text, and the mask will allow it,
				// Add a character and update our position
				if (newPos < _displayMask.length) {
					if (enterChar(_text[i],newPos) == true) {
						for (newPos = (newPos + 1) * 2; newPos < _inputMask.length; newPos += 2){ // find the next position
							if (_inputMask[newPos] == '#' || _inputMask[newPos] == '?' || _inputMask[newPos] == 'U' || _inputMask[newPos] == 'L' || _inputMask[newPos] == 'M' || _inputMask[newPos] == '*')
								break;
						}
						newPos /= 2;
						// Move to next position
					}
				}
				else
					break;
			}
			//////////////////////////////////////////////
		}
	}

	// This is called when the object is deserialized
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {

		// Do default read to fill fields
		in.defaultReadObject();

		// The toolkit is transient, so get it again
		tk = getToolkit();
	}
}
