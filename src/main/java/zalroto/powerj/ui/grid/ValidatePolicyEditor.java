/*
 * Property editor that pairs four validation-policy names, index by index, with the codes 1, 2, 3
 * and 0, and passes the prefix "GridEnum." to EnumEditor.
 */
package zalroto.powerj.ui.grid;

public class ValidatePolicyEditor extends EnumEditor {

	final static int values[]= {1, 2, 3, 0};
	
	final static String strings[] = {"VALIDATE_USER_EDIT","VALIDATE_SET","VALIDATE_ALWAYS", 
			"VALIDATE_NEVER"};

	public ValidatePolicyEditor() {
		super(strings, values, "GridEnum.");
	}
}
