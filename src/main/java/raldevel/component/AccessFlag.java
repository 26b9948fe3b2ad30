/*
 * Maps token kinds to modifier bit flags; each constant is a distinct power of two, so ClassToken
 * can OR the value entry for every modifier token it meets into one accessFlags integer.
 */
package raldevel.component;

class AccessFlag implements TokenConst {
	public static final int PUBLIC = 1;
	public static final int PRIVATE = 2;
	public static final int PROTECTED = 4;
	public static final int STATIC = 8;
	public static final int FINAL = 16;
	public static final int VOLATILE = 64;
	public static final int TRANSIENT = 128;
	public static final int SYNCHRONIZED = 32;
	public static final int NATIVE = 256;
	public static final int ABSTRACT = 1024;

	/**
	 * Indexed by token kind from 0 to 158; any kind not assigned below maps to 0, which adds no
	 * flag.
	 */
	public static int[] value = new int[159];

	static {
		for(int i = 0; i <= 158; i++)
			value[i] = 0;

		value[141] = PUBLIC;
		value[139] = PRIVATE;
		value[140] = PROTECTED;
		value[145] = STATIC;
		value[118] = FINAL;
		value[157] = VOLATILE;
		value[152] = TRANSIENT;
		value[148] = SYNCHRONIZED;
		value[133] = NATIVE;
		value[101] = ABSTRACT;
	}
}
