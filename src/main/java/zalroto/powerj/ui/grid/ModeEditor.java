/*
 * Maps the mode names MODE_LIST and MODE_TABLE to the values 1 and 0 for an enum editor.
 */
package zalroto.powerj.ui.grid;

public class ModeEditor extends EnumEditor 
{
static final int[] values = { 
	1, 
	0 };

static final String[] strings = {
	"MODE_LIST", 
	"MODE_TABLE" };

public ModeEditor()
{
	super( strings, values );
}
}
