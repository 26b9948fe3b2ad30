/*
 * Parses one class body from a ParseStream, recording its name token and start and end lines and
 * building the methods list in source order. parseType sends each token kind to an action that
 * fills a pending MethodToken; a header commits that method after its body is skipped, and errors
 * pile up in a message. Returns null on success, else the message.
 */
package raldevel.component;

class ClassToken implements TokenConst {
	public MethodToken methods;
	public Token name;
	public ClassToken next;
	public TextLine start;
	public TextLine end;
	public int accessFlags;
	public int startNo;
	public int endNo;

	public ClassToken() {
		methods = null;
		next = null;
	}

	/**
	 * Actions: 0 resets the pending method, 1 adds a modifier, 2 sets type then name, 3 sets type
	 * only, 4 checks an array marker, 5 handles a header, 6 ends the class, 7 counts blocks; kinds
	 * 159 and above default to 2.
	 */
	private static int[] parseType = new int[317];

	static {
		for(int i = 0; i <= 158; i++)
			parseType[i] = 0;

		for(int i = 159; i < parseType.length; i++)
			parseType[i] = 2;

		parseType[141] = 1;
		parseType[140] = 1;
		parseType[139] = 1;
		parseType[145] = 1;
		parseType[118] = 1;
		parseType[148] = 1;
		parseType[133] = 1;
		parseType[101] = 1;
		parseType[157] = 1;
		parseType[102] = 3;
		parseType[104] = 3;
		parseType[108] = 3;
		parseType[114] = 3;
		parseType[120] = 3;
		parseType[130] = 3;
		parseType[132] = 3;
		parseType[144] = 3;
		parseType[156] = 3;
		parseType[7] = 2;
		parseType[37] = 4;
		parseType[17] = 5;
		parseType[5] = 6;
		parseType[4] = 7;
	}

	/**
	 * The first token must be the class name (kind 7); otherwise the rest of the line is skipped
	 * and an error returned.
	 */
	public static String parse(ParseStream str, ClassToken cls) {
		String message = "";
		Token p = str.nextToken();
		if (p == null || p.kind != 7) {
			str.skipLine();
			return "Class name missing at line " + Integer.toString(str.lineNo());
		}
		cls.name = p;
		cls.start = str.line();
		cls.startNo = str.lineNo();
		MethodToken method = new MethodToken();
		MethodToken tailMethod = null;
		// At 0 the class body's own opening token is still unread; later kind 4 tokens start
		// blocks that are skipped whole.
		int in_init = 0;
		while ((p = str.nextToken()) != null) {
			switch(parseType[p.kind]) {
			case 0:
				method.clear();
				break;

			case 1:
				method.accessFlags |= AccessFlag.value[p.kind];
				break;

			case 2:
				if (method.type == null)
					method.type = p;
				else
					method.name = p;
				break;

			case 3:
				method.type = p;
				break;

			case 4:
				Token pp = str.nextToken();
				if (pp == null) {
					message += "] missing ";
					method.clear();
				} else if (pp.kind == 38)
					method.isArray = true;
				break;

			case 5:
				// Goes on only with both a type and a name, or with just a type equal to the class
				// name, which is then moved into name below.
				if ((method.type == null || method.name == null) && (method.name != null || method.type == null || !method.type.value.equals(cls.name.value))) {
					method.clear();
					break;
				}
				if (method.name == null) {
					method.name = method.type;
					method.type = null;
				}
				method.start = str.line();
				method.startNo = str.lineNo();
				String err = null;
				if (str.nextToken(18) == null) {
					err = ") missing at line " + Integer.toString(str.lineNo());
				} else {
					// A kind 2 token at depth 0 ends a member without a body; otherwise the body
					// ends when the kind 4 and 5 count returns to 0.
					int brackets = 0;
					do {
						if ((p = str.nextToken()) == null) {
							err = "} missing at line " + Integer.toString(str.lineNo());
							break;
						}
						if (p.kind == 2 && brackets == 0) {
							method.end = str.line();
							method.endNo = str.lineNo();
							break;
						}
						if (p.kind == 4) {
							brackets++;
						} else if (p.kind == 5 && --brackets == 0) {
							method.end = str.line();
							method.endNo = str.lineNo();
							break;
						}
					} while (true);
				}
				if (err != null) {
					message += " " + err;
					method.clear();
					break;
				}
				// tailMethod keeps appends in order without walking the list.
				if (cls.methods == null) {
					cls.methods = method;
					tailMethod = method;
				} else {
					tailMethod.next = method;
					tailMethod = method;
				}
				// The committed method now belongs to the list, so a fresh one collects the next
				// member.
				method = new MethodToken();
				break;

			case 6:
				cls.end = str.line();
				cls.endNo = str.lineNo();
				if (message.equals(""))
					return null;
				else
					return message;

			case 7:
				if (in_init == 0) {
					in_init = 1;
					break;
				}
				// From 2 after the opening, each inner block raises in_init and each close lowers
				// it, so the skip ends when it falls back to 1.
				in_init++;
				do {
					if ((p = str.nextToken()) == null)
						break;
					if (p.kind == 4)
						in_init++;
					else if (p.kind == 5 && --in_init == 1)
						break;
				} while (true);
				method.clear();
				if (p == null || p.kind != 5)
					message = message + "incompleted static initializtion section";
				break;
			}
		}

		// Reached only when the stream runs out before the class's closing token.
		return message + " } missing at line " + Integer.toString(str.lineNo());
	}
}
