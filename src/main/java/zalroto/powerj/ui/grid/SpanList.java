/*
 * Holds a row range, a column range and a height and width.
 */
package zalroto.powerj.ui.grid;

class SpanList 
{
		int start_row;
		int end_row;			
		int start_column;			
		int end_column;
		int height;
		int width;
}
