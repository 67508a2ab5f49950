/*
 * Grid adapter for the startup manager that draws cells through CommonAdapter and supports
 * dragging on the very list it was given. Every edit changes that list in place and then calls
 * notifyDataSetChanged, so the grid redraws from it.
 */
package com.ralsadex.appstore.startupManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.appstore.adapter.CommonAdapter;
import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.util.dragGridView.DragGridBaseAdapter;

import java.util.List;

/**
 * 自启动管理两个网格的适配器：格子同 CommonAdapter（图标与名称），增删改动的是传入的列表本身，
 * 调用方随后从该列表读取数量。
 */
public class DragAdapter extends CommonAdapter implements DragGridBaseAdapter {
	private final List<AppInfo> list;
	/**
	 * -1 matches no position, so no cell is hidden until setHideItem is called.
	 */
	private int hidePosition = -1;

	public DragAdapter(Context context, List<AppInfo> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View cell = super.getView(position, view, parent);
		// Visibility is set on every call because a recycled view may still be INVISIBLE from an
		// earlier position.
		cell.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return cell;
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		// Remove, then insert: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
		list.add(newPosition, list.remove(oldPosition));
		notifyDataSetChanged();
	}

	@Override
	public void setHideItem(int hidePosition) {
		this.hidePosition = hidePosition;
		notifyDataSetChanged();
	}

	@Override
	public void addItem(Object item) {
		addItem(item, list.size());
	}

	@Override
	public void addItem(Object item, int itemPosition) {
		list.add(itemPosition, (AppInfo) item);
		notifyDataSetChanged();
	}

	@Override
	public void deleteItem(int deletePosition) {
		list.remove(deletePosition);
		notifyDataSetChanged();
	}
}
