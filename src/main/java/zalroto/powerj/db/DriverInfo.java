/*
 * Plain data holder without methods; callers set and read its four public fields directly.
 */
package zalroto.powerj.db;

public class DriverInfo {
	public Class driverFactory;
	public String driverName;
	public boolean driverRegistered;
	public Class transactionFactory;
}
