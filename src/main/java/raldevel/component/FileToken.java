package raldevel.component;

import java.util.Vector;

/**
 * NAME
 * FileToken class for perser
 * 
 * DESCRIPTION
 * This class parse tokens for package statement,
 * import statements and class statement.
 */
class FileToken implements TokenConst
{
    /**
     * the first class in the file
     */
    public ClassToken classes = null;

    /**
     * the package name which the file includes
     */
    public String packageName = null;

    /**
     * the Vector for import information
     */
    public Vector imports = new Vector(10);

    static private int[] parseType = new int[159];

    static {
	for(int i = 0; i <= 158; i++) {
	    parseType[i] = 0;
	}

	/* modifiers collected into the access flags */
	parseType[141] = 1;
	parseType[140] = 1;
	parseType[139] = 1;
	parseType[145] = 1;
	parseType[118] = 1;
	parseType[148] = 1;
	parseType[133] = 1;
	parseType[101] = 1;
	parseType[157] = 1;

	/* class declaration start identifier */
	parseType[109] = 4;

	parseType[138] = 3;
	parseType[127] = 2;
    }

    public static String parse(ParseStream ps, FileToken ft)
    {
	int modifier = 0;
	Token t;
	String errString = "";
	ClassToken ct;
	ClassToken wct = null;
	for(;;) {
	    if((t = ps.nextToken()) == null) {
		if(errString.equals("") == true) {
		    return null;
		} else {
		    return errString;
		}
	    }

	    int i = t.kind;
	    switch(parseType[i]) {
	    case 2:
		{
		    String s = null;
		    String pname = "";

		    for(;;) {
			if((t = ps.nextToken()) == null) {
			    /* End of file */
			    s = null;
			    break;
			}
			/* collect the parts of the qualified name */
			if(t.kind == 7 || t.kind == 45
			   || t.kind == 46) {
			    pname = pname + t.value;
			    continue;
			}
			if(t.kind == 2) {
			    if(pname.equals("") == false) {
				s = pname;
				break;
			    }
			}
			ps.skipLine();
			s = null;
			break;
		    }
		    if(s == null) {
			/* error: import name is empty */
			errString = errString
			    + " import name not found at line "
				+ Integer.toString(ps.lineNo());
			continue;
		    }
		    ft.imports.addElement(s);
		    continue;
		}

	    case 3:
		{
		    if(ft.packageName != null) {
			errString = errString +
			    " duplicate package name at line " +
				Integer.toString(ps.lineNo());
			ps.skipLine();
			continue;
		    }
		    String s = null;
		    String pname = "";
		    for(;;) {
			if((t = ps.nextToken()) == null) {
			    /* End of file */
			    s = null;
			    break;
			}
			/* collect the parts of the qualified name */
			if(t.kind == 7 || t.kind == 45
			   || t.kind == 46) {
			    pname = pname + t.value;
			    continue;
			}
			if(t.kind == 2) {
			    if(pname.equals("") == false) {
				s = pname;
				break;
			    }
			}
			ps.skipLine();
			s = null;
			break;
		    }
		    if(s == null || s.indexOf('*') >= 0) {
			ps.skipLine();
			errString = errString
			    + " package name not found at line "
				+ Integer.toString(ps.lineNo());
			continue;
		    }
		    ft.packageName = s;
		    continue;
		}

	    case 4:
		{
		    ct = new ClassToken();
		    ct.accessFlags = modifier;
		    modifier = 0;   /* reset access modifier */
		    String err = ClassToken.parse(ps, ct);
		    if(err != null) {
			errString = errString + err;
			continue;
		    }
		    if(ft.classes == null) {
			ft.classes = ct;
			wct = ct;
		    } else {
			wct.next = ct;
			wct = ct;
		    }
		    continue;
		}

	    case 1:
		{
		    /*
		      collect the access flags for the next class
		      declaration.
		    */
		    modifier |= AccessFlag.value[i];
		    continue;
		}
	    default:
		break;
	    }
	}
    }
}
