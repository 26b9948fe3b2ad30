/*
 * Undo stack of ChangeDesc records held as a singly linked list headed by list. push folds
 * adjacent single-character changes into a run of kind 2 or 3 on top of the stack, and pop gives
 * them back one character at a time, returning whole records for every other kind.
 */
package raldevel.component;

class ChangeStack {
	public ChangeStack() {
		list = null;
	}

	public void push(ChangeDesc change) {
		if (change.length == 1) {
			if (change.kind == 0) {
				if (list == null || list.kind != 2) {
					pushElement(new ChangeDesc(change, 2));
					return;
				}
				// Merges only when the change starts right after the run: location 5 and length 2
				// accept a change at 7.
				if (list.location + list.length == change.location) {
					list.compress(change);
					return;
				} else {
					pushElement(new ChangeDesc(change, 2));
					return;
				}
			} else if (change.kind == 1) {
				if (list == null || list.kind != 3) {
					pushElement(new ChangeDesc(change, 3));
					return;
				}
				// Kind 1 merges when the change sits length positions before the run's location.
				if (list.location - list.length == change.location) {
					list.compress(change);
					return;
				} else {
					pushElement(new ChangeDesc(change, 3));
					return;
				}
			}
			return;
		}
		pushElement(change);
	}

	public ChangeDesc pop() {
		ChangeDesc p = list;
		if (p == null)
			return null;
		if (p.kind == 3) {
			// The last character of a run pops the node itself, rebuilt as a plain kind 1 change.
			if (p.length == 1) {
				p = popElement();
				return new ChangeDesc(p, 1);
			} else {
				return p.extract();
			}
		} else if (p.kind == 2) {
			if (p.length == 1) {
				p = popElement();
				return new ChangeDesc(p, 0);
			} else {
				return p.extract();
			}
		} else {
			return popElement();
		}
	}

	void pushElement(ChangeDesc change) {
		change.next = list;
		list = change;
	}

	ChangeDesc popElement() {
		ChangeDesc ret = list;
		if (ret != null)
			list = list.next;
		return ret;
	}

	public void close() {
		list = null;
	}

	public ChangeDesc list;
}
