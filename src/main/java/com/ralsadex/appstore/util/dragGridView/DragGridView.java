/*
 * GridView that fades a cell out before deleting it, and adds a new item at once before fading its
 * cell in. Both fade durations come from setTimeDelay; until it is called they are 0 and the fades
 * end immediately.
 */
package com.ralsadex.appstore.util.dragGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 格子可移入移出的网格，适配器须实现 DragGridBaseAdapter。
 * 移出：被点的格子在 displayDelay 毫秒内渐隐，随后从适配器删除；
 * 移入：立即加入适配器（调用方随即读取列表长度），新格子在 moveDelay 毫秒内渐显。
 */
public class DragGridView extends GridView {
	private int displayDelay;
	private int moveDelay;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeDelay(int displayDelay, int moveDelay) {
		this.displayDelay = displayDelay;
		this.moveDelay = moveDelay;
	}

	public void onDeleateItem(final View item, final int position, int lastPosition) {
		item.animate().alpha(0f).setDuration(displayDelay).withEndAction(new Runnable() {
			@Override
			public void run() {
				// Alpha is reset before the delete because the grid may reuse this view for
				// another item, which would otherwise stay invisible.
				item.setAlpha(1f);
				((DragGridBaseAdapter) getAdapter()).deleteItem(position);
			}
		}).start();
	}

	public void onAddItem(View item, Object data, final int insertPosition, int lastVisiblePosition) {
		((DragGridBaseAdapter) getAdapter()).addItem(data, insertPosition);
		// Posted so the lookup runs after the grid lays out the new item. getChildAt takes an
		// index among visible children, hence the subtraction, and null means the new cell is off
		// screen.
		post(new Runnable() {
			@Override
			public void run() {
				View added = getChildAt(insertPosition - getFirstVisiblePosition());
				if (added != null) {
					added.setAlpha(0f);
					added.animate().alpha(1f).setDuration(moveDelay).start();
				}
			}
		});
	}
}
