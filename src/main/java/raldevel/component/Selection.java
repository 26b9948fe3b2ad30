/*
 * Holds start and end FilePoints, both copied from one point or reset when it is null. inSelection
 * checks, line first and then column, whether a point lies between them inclusively.
 */
package raldevel.component;

/**
 * Selection.
 */
class Selection {
	FilePoint start = new FilePoint();
	FilePoint end = new FilePoint();

	Selection(FilePoint pt) {
		if (pt != null) {
			start.copy(pt);
			end.copy(pt);
		} else {
			start.reset();
			end.reset();
		}
	}

	boolean inSelection(FilePoint pt) {
		if (pt.line > start.line || (pt.line == start.line && pt.column >= start.column)) {
			if (pt.line < end.line || (pt.line == end.line && pt.column <= end.column)) {
				return true;
			}
		}
		return false;
	}
}
