package zalroto.powerj.ui.grid;

// Property editor for the grid's selection policy
public class SelectionPolicyEditor extends EnumEditor {

final static int[] values = 
{
	0,
	1,
	2,
	3
};

final static String[] strings =
{
	"SELECT_NONE",
	"SELECT_SINGLE",
	"SELECT_RANGE",
	"SELECT_MULTIRANGE"
};

public SelectionPolicyEditor() { super(strings,values,"GridEnum."); }

}
