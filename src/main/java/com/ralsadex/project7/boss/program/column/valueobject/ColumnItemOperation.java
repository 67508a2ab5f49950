/*
 * Pairs a ColumnItem with an operation code (add, delete or replace) and the context of that
 * change: target column id, index, name, date and an old-item flag. The constructors set only the
 * item, operation and, optionally, index and name; the date, column id and flag are set through
 * setters.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

public class ColumnItemOperation {
	/**
	 * These are the intended values for operation; the constructors and setOperation accept any
	 * int.
	 */
	public final static int OPERATION_ADD = 1;
	public final static int OPERATION_DELETE = 2;
	public final static int OPERATION_REPLACE = 3;
	
	private ColumnItem columnItem;
	private int operation;
	private String operationDate;
	private String columnID;
	/**
	 * Constructors that take no index leave it at 0.
	 */
	private int index;
	private String name;
	/**
	 * Jackson and bean tools see this flag through isOld and setOld as a property named old.
	 */
	private boolean isOld;
	
	
	public ColumnItemOperation() {
		super();
	}

	public ColumnItemOperation(ColumnItem columnItem, int operation) {
		super();
		this.columnItem = columnItem;
		this.operation = operation;
	}

	public ColumnItemOperation(ColumnItem columnItem, int operation, int index) {
		super();
		this.columnItem = columnItem;
		this.operation = operation;
		this.index = index;
	}
	

	public ColumnItemOperation(ColumnItem columnItem, int operation,
			int index, String name) {
		super();
		this.columnItem = columnItem;
		this.operation = operation;
		this.index = index;
		this.name = name;
	}

	public ColumnItem getColumnItem() {
		return columnItem;
	}

	public void setColumnItem(ColumnItem columnItem) {
		this.columnItem = columnItem;
	}

	public int getOperation() {
		return operation;
	}
	
	public void setOperation(int operation) {
		this.operation = operation;
	}

	public String getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	public boolean isOld() {
		return isOld;
	}

	public void setOld(boolean isOld) {
		this.isOld = isOld;
	}

	@Override
	public String toString() {
		// columnItem is printed through its own toString, so the full card appears in the output.
		return "ColumnItemOperation [columnItem=" + columnItem + ", operation="
				+ operation + ", operationDate=" + operationDate
				+ ", columnID=" + columnID + ", index=" + index + ", name="
				+ name + ", isOld=" + isOld + "]";
	}
	
	

}
