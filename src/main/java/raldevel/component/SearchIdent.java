/*
 * Searches for the pattern only as a whole identifier and skips // line comments and double-quoted
 * string literals while scanning. SearchPatternImpl.search chooses between the two overrides, and
 * the constructor there has already lowercased the pattern when case is ignored. A character
 * counts as part of an identifier if it is a digit, '_' or any char from 'A' to 'z'. A hit next to
 * such a character is rejected and the scan moves on by one.
 */
package raldevel.component;

class SearchIdent extends SearchPatternImpl {

	public SearchIdent(String pattern, boolean backward,
			boolean ignore_case) {
		super(pattern, backward, ignore_case);
	}

	protected int search_forward(char[] text, int start, int length)
			throws SearchException {
		char[] p = text;
		int i, j;
		// e is the exclusive end of the range, clamped to the text length below.
		int e = start + length;

		if (ignoreCase) {
			p = new char[text.length];
			for (i = 0; i < text.length; ++i) {
				p[i] = Character.toLowerCase(text[i]);
			}
		}

		if (e > p.length) {
			e = p.length;
		}
		matchedLen = pattern.length();

		i = start;

		while (i + matchedLen <= e) {
			char ch;

			// On // the scan jumps to one past the next newline.
			if (i + 1 < e && p[i] == '/' && p[i + 1] == '/') {
				// skip line comment including its newline
				for (i += 2; i < e; ++i) {
					if (p[i] == '\n') {
						break;
					}
				}
				++i;
				continue;
			} else if (p[i] == '\"') {
				// skip string literal and the character after it
				for (i += 1; i + matchedLen < e; ++i) {
					if (p[i] == '\"') {
						break;
					}
				}
				// The inner loop stops on the closing quote, so adding 2 moves past that quote and
				// the character after it.
				i += 2;
				continue;
			}

			for (j = 0; j < matchedLen; ++j) {
				if (p[i + j] != pattern.charAt(j)) {
					break;
				}
			}

			if (j >= matchedLen) {
				if (i > 0) {
					ch = p[i - 1];
					if (Character.isDigit(ch) || ch == '_' || (ch >= 'A' && ch <= 'z')) {
						++i;
						continue;
					}
				}

				// The following character is checked against the whole text, not just the searched
				// range.
				if (i + matchedLen < p.length) {
					ch = p[i + matchedLen];
					if (Character.isDigit(ch) || ch == '_' || (ch >= 'A' && ch <= 'z')) {
						++i;
						continue;
					}
				}

				return i;
			}

			// go on searching.
			++i;
		}

		throw new SearchException();
	}

	/**
	 * Here start is the index of the last character of a candidate match, and the scan moves
	 * downward to start-length.
	 */
	protected int search_backward(char[] text, int start, int length)
			throws SearchException {
		int i, j;
		char[] p = text;

		if (ignoreCase) {
			p = new char[text.length];
			for (i = 0; i < text.length; ++i) {
				p[i] = Character.toLowerCase(text[i]);
			}
		}

		matchedLen = pattern.length();

		i = start;
		start = start - length;
		if (start < 0) {
			start = -1;
		}

		// a line comment in the first line moves the search start in front of it
		int k = 0;
		int c = -1;
		// The scan runs from index 0 to the first newline or to i, remembering the first // seen.
		while (k <= i - 1 && p[k] != '\n') {
			if (c < 0 && p[k] == '/' && p[k + 1] == '/') {
				c = k;
			}
			++k;
		}
		if (c >= 0 && k > i - 1) {
			i = c - 1;
			if (i < 0) {
				i = 0;
			}
		}
		// n caps the check of the character after a match so that it stays within the original
		// position.
		int n = i;

		while (i - matchedLen >= start) {
			char ch;
			if (i <= 0 || p[i] != '\"') {
				for (j = matchedLen - 1; j >= 0; --j) {
					if (p[i - (matchedLen - 1 - j)] != pattern.charAt(j)) {
						break;
					}
				}

				if (j < 0) {
					if (i - matchedLen >= 0) {
						ch = p[i - matchedLen];
						if (Character.isDigit(ch) || ch == '_' || (ch >= 'A' && ch <= 'z')) {
							--i;
							continue;
						}
					}

					if (i + 1 <= n) {
						ch = p[i + 1];
						if (Character.isDigit(ch) || ch == '_' || (ch >= 'A' && ch <= 'z')) {
							--i;
							continue;
						}
					}

					// The match's first index is returned; for example, i=9 and a length of 3 give
					// 7.
					return i - matchedLen + 1;
				}
				--i; // Still searching
			} else { // jump over string literal
				for (i -= 1; i >= 0; --i) {
					if (p[i] == '\"') {
						break;
					}
				}
				// Steps over the opening quote and one more character, and stops once the text
				// start is reached.
				i -= 1;
				if (i <= 0) {
					break;
				}
				--i;
			}
		}

		throw new SearchException();
	}
}
