/*
 * Contract an adapter implements so a draggable grid can reorder, hide, add and delete items by
 * position.
 */
package com.ralsadex.appstore.util.dragGridView;

public interface DragGridBaseAdapter {
	
	void reorderItems(int oldPosition, int newPosition);
	
	void setHideItem(int hidePosition);
	
	void addItem(Object items);
	
	void addItem(Object items, int itemPosition);
	
	void deleteItem(int deletePosition);
}
