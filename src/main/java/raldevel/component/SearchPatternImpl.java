/*
 * Plain substring search used as the base for SearchIdent. When case is ignored, the constructor
 * lowercases the pattern and each search lowercases a copy of the text. search() dispatches on the
 * backward flag, and each direction stores the pattern length in matchedLen. A missing match is
 * signalled by SearchException.
 */
package raldevel.component;

public class SearchPatternImpl implements SearchPattern {
	protected String pattern;
	protected boolean backward, ignoreCase;
	protected int matchedLen;

	public SearchPatternImpl(String pattern, boolean backward, boolean ignorecase) {
		if (ignorecase) {
			this.pattern = pattern.toLowerCase();
		} else {
			this.pattern = pattern;
		}
		this.backward = backward;
		this.ignoreCase = ignorecase;
	}

	public String pattern() {
		return pattern;
	}

	public boolean backward() {
		return backward;
	}

	public boolean ignoreCase() {
		return ignoreCase;
	}

	/**
	 * Forward treats start as the first index to try; backward treats it as the index of the last
	 * character of a match.
	 */
	public int search(char[] text, int start, int length) throws SearchException {
		if (backward) {
			return search_backward(text, start, length);
				} else {
					return search_forward(text, start, length);
				}
	}

	/**
	 * Naive search...
	 */
	protected int search_forward(char[] text, int start, int length) throws SearchException {
		char[] p = text;
		int i, j;
		int e = start + length;

		if (ignoreCase) {
			p = new char[text.length];
			for (i = 0; i < text.length; ++i) {
				p[i] = Character.toLowerCase(text[i]);
			}
		}

		// Clamping keeps the scan inside the text. For example, with a text length of 10, start 2,
		// length 20 and a 3-character pattern, i runs from 2 to 7.
		if (e > p.length) {
			e = p.length;
		}
		matchedLen = pattern.length();

		i = start;

		while (i + matchedLen <= e) {
			for (j = 0; j < matchedLen; ++j) {
				if (p[i + j] != pattern.charAt(j)) {
					break;
				}
			}

			if (j >= matchedLen) {
				return i;
			}

			// go on searching.
			++i;
		}

		throw new SearchException();
	}

	protected int search_backward(char[] text, int start, int length) throws SearchException {
		char[] p = text;
		int i, j;

		if (ignoreCase) {
			p = new char[text.length];
			for (i = 0; i < text.length; ++i) {
				p[i] = Character.toLowerCase(text[i]);
			}
		}

		i = start;
		// The lower bound is floored at -1 so a match can begin at index 0: with i=2 and a length
		// of 3, 2-3 >= -1 still holds.
		start = start - length;
		if (start < 0) {
			start = -1;
		}

		matchedLen = pattern.length();
		while (i - matchedLen >= start) {
			for (j = matchedLen - 1; j >= 0; --j) {
				// The pattern is compared from its last character back to its first, ending at i.
				if (p[i - (matchedLen - 1 - j)] != pattern.charAt(j)) {
					break;
				}
			}

			if (j < 0) {
				return i - matchedLen + 1;
			} else {
				// Still searching
				--i;
			}
		}

		throw new SearchException();
	}
}
