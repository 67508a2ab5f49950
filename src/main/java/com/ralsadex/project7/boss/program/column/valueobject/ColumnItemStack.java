/*
 * Records a single push or pull of a column item in the MongoDB collection "columnitemstack". Each
 * record holds the item itself, the id of the column it belongs to, a time string, an operation
 * code and an expire flag. Both constructors fill every field except id. Spring Data generates id
 * when a document with a null @Id is saved.
 */
package com.ralsadex.project7.boss.program.column.valueobject;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "columnitemstack")
public class ColumnItemStack implements Serializable {

	/**
	 * 栏目单元堆栈 持久化对象
	 */
	private static final long serialVersionUID = -8909629098032536067L;

	/**
	 * Operation codes for the operation field: PUSH is 1 and PULL is 2, matching the inline note
	 * above that field.
	 */
	public static final int STACK_OPERATION_PUSH = 1;
	
	public static final int STACK_OPERATION_PULL = 2;
	
	@Id
	private String id;
	
	@Field("columnitem")
	private ColumnItem columnItem;
	
	@Field("columnid")
	private String columnID;
	
	/**
	 * Kept as a plain string under the key "stacktime". No format or ordering is checked here.
	 */
	@Field("stacktime")
	private String stackTime;
	
	//1表示push,2表示pull
	private int operation;
	
	private boolean isExpirePull;
	
	/**
	 * The mapping layer needs this no-argument form to build instances when it reads documents
	 * back.
	 */
	public ColumnItemStack(){
		
	}
	
	/**
	 * Use this form for ordinary records. It passes no expire flag, so isExpirePull stays false.
	 */
	public ColumnItemStack(ColumnItem columnItem,String columnID,String stackTime,int operation){
		this.columnItem = columnItem;
		this.columnID = columnID;
		this.stackTime = stackTime;
		this.operation = operation;
	}
	
	public ColumnItemStack(ColumnItem columnItem,String columnID,String stackTime,int operation,boolean isExpirePull){
		this.columnItem = columnItem;
		this.columnID = columnID;
		this.stackTime = stackTime;
		this.operation = operation;
		this.isExpirePull = isExpirePull;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ColumnItem getColumnItem() {
		return columnItem;
	}

	public void setColumnItem(ColumnItem columnItem) {
		this.columnItem = columnItem;
	}

	public String getStackTime() {
		return stackTime;
	}

	public void setStackTime(String stackTime) {
		this.stackTime = stackTime;
	}

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public boolean isExpirePull() {
		return isExpirePull;
	}

	/**
	 * The name setExpirePull pairs with isExpirePull, so bean tools see a single boolean property
	 * called expirePull.
	 */
	public void setExpirePull(boolean isExpirePull) {
		this.isExpirePull = isExpirePull;
	}

	@Override
	public String toString() {
		return "ColumnItemStack [id=" + id + ", columnItem=" + columnItem
				+ ", stackTime=" + stackTime + ", columnID=" + columnID
				+ ", operation=" + operation + ", isExpirePull=" + isExpirePull
				+ "]";
	}
	
	
	
	
}
