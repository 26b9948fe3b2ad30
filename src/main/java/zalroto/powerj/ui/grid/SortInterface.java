package zalroto.powerj.ui.grid;

//
//	The Sort.sortByColumn() method takes as a parameter
//	an instance of the SortInterface interface.  An application can
//	instantiate a class that implements the SortInterface interface 
//	and pass an instance of it in the call to Sort.sortByColumn().
//
public interface SortInterface
{
	public boolean compare (Object row1, Object row2);
}
