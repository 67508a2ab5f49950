/*
 * An abstract detail page for D-pad navigation: it inflates a ScrollView around a RelativeLayout
 * container, which subclasses fill with rows through setDetailList, initView and updateView. Rows
 * are addressed by id: row n's view has id n*100+1 and its first item n*100+2, so any id from
 * n*100 to n*100+99 maps back to row n by integer division. When a row or item gains focus, the
 * shared listeners scroll the list so the row sits at focusPoint, or snap to the top or bottom
 * near the ends. They also move the FocusAnim highlight to a vertical target computed from
 * offsetList, y and the screen height. Item clicks are dispatched by CommonInfo type to handlers
 * that start activities. The listeners use focusAnim, mHandler, offsetList and totalHeight without
 * checks, so these must be set before any row can take focus.
 */
package com.ralsadex.appstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ralsadex.appstore.activities.BaseDetailActivity;
import com.ralsadex.appstore.activities.GameDetailActivity;
import com.ralsadex.appstore.activities.ImageDetailBrowser;
import com.ralsadex.appstore.bean.ApiProduceBaseInfo;
import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.AppPicInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.AppVideoItemInfo;
import com.ralsadex.appstore.bean.RelatedGameInfo;
import com.ralsadex.appstore.bean.RelatedGameItem;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.ImageArray;
import com.ralsadex.common.mediaplayer.aidl.MediaBean;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseDetailListView extends RelativeLayout {
	/** 焦点状态变化标识 */
	protected final int FOCU_STATES_CHANGE = 200;
	/** 滚动控件在屏幕上的顶部位置 */
	protected int y;
	/** Handler */
	protected Handler mHandler;
	/** 容器 */
	protected RelativeLayout detailListContainer;
	/** 内层容器 */
	protected RelativeLayout baseView;
	/** 滚动控件 */
	protected ScrollView detailListScroll;
	protected List<CommonInfo> list;
	/** 各行控件的Margin */
	protected int firstMargin, secondMargin, thirdMargin, fourthMagin;
	/** 游戏列表高度，高度< height时不需要滚动 */
	protected int totalHeight;
	/** 可见高度 */
	protected int height;
	/** 屏幕高度 */
	protected int heightPixels;
	/** 每行偏移位，用于判断焦点行 */
	protected List<Integer> offsetList = new ArrayList<Integer>();
	/** 焦点偏移位 */
	protected int focusPoint, itemFocusPoint;
	/**
	 * Added to the top and bottom clamped targets when a row item takes focus, shifting the item's
	 * highlight relative to the row's.
	 */
	protected int itemTopOffset;
	/** 行号 */
	protected static final int NORMAL_LINE = 1, LAST_LINE = 0;
	/** 如果需要额外设置View的状态，则需要监听这个回调 */
	protected OnRowNumberListener rowNumberListener;
	/** 缩放动画 */
	protected FocusAnim focusAnim;

	public BaseDetailListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseDetailListView(Context context) {
		this(context, null);
	}

	public BaseDetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init must run first, because initSize posts to detailListScroll, which only exists after
		// inflation.
		init();
		initSize();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.detail_list, this);
		detailListScroll = (ScrollView) findViewById(R.id.detail_list_scroll);
		detailListContainer = (RelativeLayout) findViewById(R.id.detail_list_container);
	}

	private void initSize() {
		firstMargin = getResources().getDimensionPixelSize(
				R.dimen.detail_first_margin);
		secondMargin = getResources().getDimensionPixelSize(
				R.dimen.detail_second_margin);
		thirdMargin = getResources().getDimensionPixelSize(
				R.dimen.detail_third_margin);
		fourthMagin = getResources().getDimensionPixelSize(
				R.dimen.detail_fourth_margin);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// The full display height in pixels, used as the bottom reference when the highlight
		// target is clamped near the end of the list.
		heightPixels = wm.getDefaultDisplay().getHeight();
		focusPoint = getResources()
				.getDimensionPixelSize(R.dimen.detail_rowFocus_positiony);
		itemFocusPoint = getResources()
				.getDimensionPixelSize(R.dimen.detail_itemFocus_positiony);
		itemTopOffset = getResources()
				.getDimensionPixelSize(R.dimen.detail_listItem_offsety);
		// Posted so the values are read after layout. Until the runnable runs, height and y are
		// both 0.
		detailListScroll.post(new Runnable() {

			@Override
			public void run() {
				height = detailListScroll.getHeight();
				Rect r = new Rect();
				detailListScroll.getGlobalVisibleRect(r);
				// The top of the scroll view's visible rectangle in root-view coordinates, added
				// to the row offsets to get on-screen positions.
				y = r.top;
			}
		});
	}

	public void setFocusAnim(FocusAnim anim) {
		this.focusAnim = anim;
	}

	public interface OnRowNumberListener {
		public void onRowNumber(int row);
	}

	/**
	 * Posted 200 ms after a row gains focus and cancelled when it loses focus, so updateView(true)
	 * only runs if focus rests on the row that long.
	 */
	private Runnable updateTask = new Runnable() {

		@Override
		public void run() {
			updateView(true);
		}
	};
	/** 焦点监听 */
	protected OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (rowNumberListener != null) {
					rowNumberListener.onRowNumber(v.getId() / 100);
				}
				// Row numbers are 1-based; offsetList is read at rowPosition - 1, so it needs one
				// entry per row.
				int rowPosition = v.getId() / 100;
				obtainSecondaryFocus(rowPosition);
				focusAnim.getFocusImageView().getMinor2View().setVisibility(INVISIBLE);
				mHandler.postDelayed(updateTask, 200);

				// Content shorter than the visible area never scrolls, so the highlight simply
				// follows the view with no fixed y.
				if (totalHeight < height) {
					focusAnim.enterListFocus(v, null, false, 0, false, 0);
				} else {
					// Only vertical D-pad moves pin the highlight to a computed y; other moves let
					// it follow the view's own position.
					if (BaseDetailActivity.isDpadUp
							|| BaseDetailActivity.isDpadDown) {
						int upPostion = offsetList.get(rowPosition - 1)
								+ y;
						int downPosition = totalHeight
								- offsetList.get(rowPosition - 1);
						// Example: y = 100 and offset 50 give upPostion 150, below a focusPoint of
						// 300, so the target is 150. Otherwise, with totalHeight 2000 and offset
						// 1800, downPosition is 200, below 1080 - 300, so the target is 880. Any
						// other case uses focusPoint.
						if (upPostion < focusPoint) {
							focusAnim.enterListFocus(v, null, false, 0, true,
									upPostion);
						} else if (downPosition < heightPixels - focusPoint) {
							focusAnim.enterListFocus(v, null, false, 0, true,
									heightPixels - downPosition);
						} else {
							focusAnim.enterListFocus(v, null, false, 0, true,
									focusPoint);
						}
					} else {
						focusAnim.enterListFocus(v, null, false, 0, false, 0);
					}
				}
			} else {
				// On losing focus the pending delayed update is dropped and updateView(false) runs
				// at once.
				mHandler.removeCallbacks(updateTask);
				updateView(false);
			}
		}
	};
	/** 当游戏介绍栏被选中 */
	protected OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showBaseInfo();
		}
	};
	/** 当子项焦点变化 */
	protected DetailRowView.OnRowItemFocusListener itemFocusListener = new DetailRowView.OnRowItemFocusListener() {

		@Override
		public void onRowItemFocus(View v, boolean focu, CommonInfo info) {
			if (focu) {
				int rowPosition = v.getId() / 100;
				// A horizontal move only moves the highlight. A vertical move on tall content
				// scrolls and pins the highlight like a row, with itemTopOffset added at the ends
				// and itemFocusPoint used in the middle.
				if (!BaseDetailActivity.isDpadDown
						&& !BaseDetailActivity.isDpadUp) {
					focusAnim.getFocusImageView().getMinor2View().setVisibility(INVISIBLE);
					focusAnim.enterListFocus(v, info, false, 0, false, 0);
				} else {
					if (totalHeight < height) {
						focusAnim.enterListFocus(v, info, false, 0, false, 0);
					} else {
						obtainSecondaryFocus(rowPosition);
						int upPostion = offsetList.get(rowPosition - 1)
								+ y;
						int downPosition = totalHeight
								- offsetList.get(rowPosition - 1);
						if (upPostion < focusPoint) {
							focusAnim.enterListFocus(v, info, false, 0, true,
									upPostion + itemTopOffset);
						} else if (downPosition < heightPixels - focusPoint) {
							focusAnim
									.enterListFocus(
											v,
											info,
											false,
											0,
											true,
											heightPixels - downPosition
													+ itemTopOffset);
						} else {
							focusAnim.enterListFocus(v, info, false, 0, true,
									itemFocusPoint);
						}
					}
				}
			}
		}
	};
	/** 当某一行获得焦点 */
	protected DetailRowView.OnRowItemNumberListener itemNumberListener = new DetailRowView.OnRowItemNumberListener() {

		@Override
		public void onRowItemNumber(View v, boolean focu) {
			int rowPosition = v.getId() / 100;
			// Reports the row only when it gains focus; losing focus is ignored.
			if (focu && rowNumberListener != null) {
				rowNumberListener.onRowNumber(rowPosition);
			}
		}
	};
	/** 当子项被点击 */
	protected DetailRowView.OnRowItemClickListener itemClickListener = new DetailRowView.OnRowItemClickListener() {

		@Override
		public <T> void onRowItemClick(int position, List<T> list,
				CommonInfo commonInfo) {
			// The checks run in order and the first match wins; any other CommonInfo type does
			// nothing.
			if (commonInfo instanceof AppVideoInfo) {
				handleVideo(position, list);
			} else if (commonInfo instanceof AppPicInfo) {
				handlePicture(position, list);
			} else if (commonInfo instanceof RelatedGameInfo) {
				handleGame(position, list);
			} else if (commonInfo instanceof RelatedNoticeInfo) {
				handleNotice(position, list);
			}
		}
	};
	/** 在指定View下方添加一个不可获得焦点的占位View */
	protected void buildInvalidView(int id) {
		// At 0×0 and not focusable or clickable, it takes no space and is skipped by D-pad focus
		// search, while still sitting below and left-aligned with the anchor.
		View invalidView = new View(getContext());
		// 无效的View的大小为（0,0）
		RelativeLayout.LayoutParams invalidLp = new RelativeLayout.LayoutParams(
				0, 0);
		invalidView.setFocusable(false);
		invalidView.setFocusableInTouchMode(false);
		invalidView.setClickable(false);
		invalidLp.addRule(RelativeLayout.BELOW, id);
		invalidLp.addRule(RelativeLayout.ALIGN_LEFT, id);
		detailListContainer.addView(invalidView, invalidLp);
	}
	/** 重置滚动到起始位置 */
	public void resetPosition(){
		// The scroll is animated rather than immediate.
		detailListScroll.smoothScrollTo(0, 0);
	}
	/** 获取默认焦点 */
	public void obtainFocus(int position,CommonInfo info){
		// For example, position 3 gives row view 301 and first item 302. Base-info rows take focus
		// on the row itself; other rows focus their first item. Either view must already exist.
		int parentId = position * 100 + 1;
		if (info instanceof AppBaseInfo || info instanceof ApiProduceBaseInfo) {
			findViewById(parentId).requestFocus();
		} else {
			findViewById(parentId).findViewById(parentId + 1).requestFocus();
		}
	}
	/** 二级滚屏调整 */
	public void obtainSecondaryFocus(int position) {
		// Near the top it scrolls to 0. Near the bottom it asks for totalHeight, which ScrollView
		// clamps to its maximum scroll. Otherwise it scrolls by the distance that brings the row's
		// window y to focusPoint.
		int upPostion = offsetList.get(position - 1) + y;
		int downPosition = totalHeight - offsetList.get(position - 1);
		if (upPostion < focusPoint) {
			detailListScroll.smoothScrollTo(0, 0);
		} else if (downPosition < heightPixels - focusPoint) {
			detailListScroll.smoothScrollTo(0, totalHeight);
		} else {
			RelativeLayout rowView = ((RelativeLayout) findViewById(position
					* 100 + 1));
			// If no row view has that id, the list does not scroll at all.
			if (rowView != null) {
				int[] location = new int[2];
				rowView.getLocationInWindow(location);
				// For example, a row at window y 700 with focusPoint 300 scrolls down by 400 so
				// the row lands on the focus line.
				int delta = location[1] - focusPoint;
				detailListScroll.smoothScrollBy(0, delta);
			}
		}
	}
	/** 初始化数据 */
	public abstract <T> void initView(T t);
	/** 设置列表数据 */
	public abstract void setDetailList(List<CommonInfo> list, Handler handler);
	/** 设置控件的焦点属性 */
	public abstract void updateView(boolean updateFocus);
	/** 处理事件类 */
	private <T> void handleEvent(int position, List<T> list) {
	}
	/** 处理游戏介绍类 */
	protected abstract void showBaseInfo();

	private <T> void handleGame(int position, List<T> list) {
		// An unchecked cast: the list must hold RelatedGameItem entries. A failure to start the
		// activity is printed, not rethrown.
		List<RelatedGameItem> itemList = (List<RelatedGameItem>) list;
		RelatedGameItem info = itemList.get(position);
		Intent intent = new Intent(getContext(), GameDetailActivity.class);
		intent.putExtra("id", info.getGameId());
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private <T> void handleAccessory(int position, List<T> list) {
	}

	/** 处理图片类 */
	private <T> void handlePicture(int position, List<T> list) {
		// The image list is handed over through the static ImageArray.imageList rather than as an
		// extra; only the start index travels in the intent.
		ImageArray.imageList = (ArrayList) list;
		Intent it = new Intent(getContext(), ImageDetailBrowser.class);
		it.putExtra("image_item", position);
		getContext().startActivity(it);
	}

	/** 处理公告 */
	protected abstract <T> void handleNotice(int position, List<T> infoList);

	/** 处理视频 */
	private <T> void handleVideo(int position, List<T> list) {
		List<AppVideoItemInfo> videoList = (List<AppVideoItemInfo>) list;
		ArrayList<MediaBean> playlist = new ArrayList<MediaBean>();
		// Builds one MediaBean per item, with its title and URL, in list order, so the "index"
		// extra points at the clicked video.
		for (int i = 0; i < videoList.size(); i++) {
			AppVideoItemInfo videoItem = videoList.get(i);
			MediaBean bean = new MediaBean();
			bean.mName = videoItem.getVideoTitle();
			bean.mPath = videoItem.getVideoUrl();
			playlist.add(bean);
		}
		// Resolved by action and MIME type, not by class. FLAG_ACTIVITY_NEW_TASK lets it start
		// from a non-Activity context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("application/vnd.tcl.playlist-video");
		intent.putExtra("IsMediaBean", true);
		intent.putParcelableArrayListExtra("playlist", playlist);
		intent.putExtra("index", position);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnRowNumberListener(OnRowNumberListener rowNumberListener) {
		this.rowNumberListener = rowNumberListener;
	}
}
