/*
 * Describes how a chart maps database columns: the column holding point labels, the columns
 * plotted as series, and a start and end row, or all rows. Given a DataBindableObject, fillObject
 * asks it for the column names and each column's type. It then sorts the names into numeric
 * candidates for series and character or date/time candidates for point labels, and the
 * getPotential methods return those candidates as arrays.
 */
package jclass.chart.db;

import java.io.Serializable;
import java.util.Vector;

public class DataBindingMetaData implements Serializable {

	private Vector columnNames;
	private String pointLabelsColumn;
	private String[] seriesColumns;
	/**
	 * By default rows 0 through 100 are selected, with allRows off.
	 */
	private int startPoint = 0;
	private int endPoint = 100;
	private DataBindableObject dbObject;
	private Vector numericCols;
	private Vector string_dateCols;
	private boolean allRows = false;

	public DataBindingMetaData() {}

	public DataBindingMetaData(DataBindableObject dbObject) {
		this.dbObject = dbObject;
		fillObject();
	}

	public DataBindingMetaData(String pointLabelsColumn, String[] seriesColumns, int startPoint, int endPoint, boolean allRows){
		this.pointLabelsColumn = pointLabelsColumn;
		this.seriesColumns = seriesColumns;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.allRows = allRows;

	}

	/**
	 * Copies field references, so the copy shares its Vector and array objects with the source; a
	 * change to an element through one is seen by the other.
	 */
	public DataBindingMetaData(DataBindingMetaData dbMetaData) {
		columnNames = dbMetaData.columnNames;
		pointLabelsColumn = dbMetaData.pointLabelsColumn;
		seriesColumns = dbMetaData.seriesColumns;
		startPoint = dbMetaData.startPoint;
		endPoint = dbMetaData.endPoint;
		dbObject = dbMetaData.dbObject;
		numericCols = dbMetaData.numericCols;
		string_dateCols = dbMetaData.string_dateCols;
		allRows = dbMetaData.allRows;
	}

	/**
	 * Replacing the data object rebuilds columnNames and both candidate lists from it; a null
	 * object leaves the old lists in place.
	 */
	public synchronized void setDBObject(DataBindableObject dbObject) {
		this.dbObject = dbObject;
		fillObject();
	}

	public DataBindableObject getDBObject() {
		return dbObject;
	}

	/**
	 * Setting names directly does not refresh the candidate lists; they change only through
	 * setDBObject or the constructor that takes a data object.
	 */
	public synchronized void setColumnNames(Vector columnNames) {
		this.columnNames = columnNames;
	}

	public Vector getColumnNames() {
		return columnNames;
	}

	public synchronized void setPointLabelsColumn(String pointLabelsColumn) {
		this.pointLabelsColumn = pointLabelsColumn;
	}
	public String getPointLabelsColumn() {
		return pointLabelsColumn;
	}

	public synchronized void setSeriesColumns(String[] seriesColumns) {
		this.seriesColumns = seriesColumns;
	}
	public String[] getSeriesColumns() {
		return seriesColumns;
	}

	public synchronized void setStartPoint(int startPoint) {
		this.startPoint = startPoint;
	}
	public int getStartPoint() {
		return startPoint;
	}

	public synchronized void setEndPoint(int endPoint) {
		this.endPoint = endPoint;
	}
	public int getEndPoint() {
		return endPoint;
	}

	public void setAllRows(boolean allRows) {
		this.allRows = allRows;
	}
	public boolean getAllRows() {
		return allRows;
	}

	/**
	 * Returns null, not an empty array, when no character or date/time column was found or no data
	 * object has been set.
	 */
	public String[] getPotentialPointLabelsColumns() {
		if(string_dateCols != null && string_dateCols.size()>0) {
			String[] cols = new String[string_dateCols.size()];
			string_dateCols.copyInto(cols);
			return cols;
		}
		return null;
	}

	public String[] getPotentialSeriesColumns() {
		if(numericCols != null && numericCols.size()>0) {
			String[] cols = new String[numericCols.size()];
			numericCols.copyInto(cols);
			return cols;
		}
		return null;
	}


	/**
	 * Needs both candidate Vectors to exist, which fillObject ensures by creating them first. A
	 * column that is neither numeric, character nor date/time goes into neither list, so for one
	 * INTEGER, one VARCHAR and one BLOB column each list holds one name.
	 */
	private void fillColumnsVectors() {
		if(columnNames == null) return;
		int size = columnNames.size();
		for(int i=0 ; i<size; i++) {
			String name = (String)columnNames.elementAt(i);
			int colType = dbObject.getColumnType("",name);
			if(DataBindableObject.isNumeric(colType))
				numericCols.addElement(name);
			else if(	DataBindableObject.isCharacter(colType) ||
						DataBindableObject.isTimeDate(colType))
				string_dateCols.addElement(name);
		}
	}

	private void fillObject() {
		if(dbObject != null) {
			columnNames = dbObject.getColumnsNames("");
			// New Vectors on each call keep names from an earlier data object from piling up.
			numericCols = new Vector();
			string_dateCols = new Vector();
			fillColumnsVectors();
		}
	}
}
