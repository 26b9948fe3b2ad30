/*
 * Describes a span by start offset and length, with a flag that the two-argument constructor sets
 * false.
 */
package raldevel.component;

class FileRange {
    public int offset;
    public int length;
    public boolean wrapped;

    public FileRange(int aOffset, int aLength, boolean aWrapped)
    {
	offset = aOffset;
	length = aLength;
	wrapped = aWrapped;
    }

    public FileRange(int aOffset, int aLength)
    {
	this(aOffset, aLength, false);
    }
}
