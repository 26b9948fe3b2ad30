/*
 * Describes one text edit for undo, stored as a node of ChangeStack's linked list through next.
 * Single-character changes of kind 0 or 1 are merged into runs of kind 2 or 3 by compress, and
 * extract takes the last character back off a run as a single change.
 */
package raldevel.component;

class ChangeDesc {
	public ChangeDesc next;
	public int location;
	public int length;
	public int kind; // 0, 1: single character; 2, 3: merged runs of kind 0 and 1
	public int action_id;
	public char[] data;

	/**
	 * Copies only the first length characters, so data must hold at least that many.
	 */
	public ChangeDesc(char[] data, int location, int length, int kind, int action_id) {
		this.data = new char[length];
		System.arraycopy(data, 0, this.data, 0, length);
		this.location = location;
		this.length = length;
		this.kind = kind;
		this.action_id = action_id;
		this.next = null;
	}

	public ChangeDesc(String str, int location, int length, int kind, int action_id) {
		data = new char[length];
		str.getChars(0, length, data, 0);
		this.location = location;
		this.length = length;
		this.kind = kind;
		this.action_id = action_id;
		this.next = null;
	}

	/**
	 * Kinds 2 and 3 start a run with a four-character buffer so the first appends need no
	 * reallocation; length is 1 in every case.
	 */
	public ChangeDesc(ChangeDesc change, int kind) {
		switch(kind) {
		case 0:
		case 1:
			data = new char[1];
			data[0] = change.data[0];
			break;

		case 2:
		case 3:
			data = new char[4];
			data[0] = change.data[0];
			break;
		}
		this.location = change.location;
		this.length = 1;
		this.kind = kind;
		this.action_id = change.action_id;
		this.next = null;
	}

	public void compress(ChangeDesc change) {
		int old_length = data.length;
		// grow the buffer in steps of four characters
		int new_length = ((this.length + 3 + change.length) >> 2) << 2;
		if (old_length < new_length) {
			char[] buf = new char[new_length];
			System.arraycopy(data, 0, buf, 0, old_length);
			data = buf;
		}
		data[length] = change.data[0];
		length++;
		// Kind 1 runs move their location down by one for each appended character.
		if (change.kind == 1)
			location--;
	}

	public ChangeDesc extract() {
		char[] new_data = new char[1];
		ChangeDesc change;
		// Takes the most recently appended character; for kind 2, e.g. location 10 and length 3,
		// its offset is 12.
		new_data[0] = data[length - 1];
		int offset;
		int kind;

		if (this.kind == 3) {
			offset = location;
			kind = 1;
		} else {
			offset = location + length - 1;
			kind = 0;
		}

		change = new ChangeDesc(new_data, offset, 1, kind, action_id);
		length--;
		// The kind 3 run moves forward by the one removed character.
		if (this.kind == 3)
			location += change.length;
		return change;
	}
}
