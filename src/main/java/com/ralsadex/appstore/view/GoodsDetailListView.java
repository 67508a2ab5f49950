/*
 * Shows a detail list for a goods item, built on BaseDetailListView. setDetailList turns each
 * CommonInfo entry into a row stacked in detailListContainer. A goods entry becomes a focusable
 * inflated summary panel held in baseView, and any other entry becomes a DetailRowView. Every row
 * gets the id getmId() + 1 and sits below, left-aligned with, the row before it. After layout the
 * code records the container height and each row's top offset. Clicking the goods panel opens a
 * GoodsDetailDialog with the full summary, and choosing a related notice opens GoodsDetailActivity
 * for that notice's id.
 */
package com.ralsadex.appstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.GoodsDetailActivity;
import com.ralsadex.appstore.bean.ApiProduceBaseInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.bean.RelatedNoticeItem;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class GoodsDetailListView extends BaseDetailListView {

	private ApiProduceBaseInfo baseInfo;

	private TextView goodsSummary;
	private GoodsDetailDialog mDetailDialog;

	public GoodsDetailListView(Context ctx) {
		this(ctx, null);
	}

	public GoodsDetailListView(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public GoodsDetailListView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	/*
	 * expose method of superclass,fill detail info to container
	 */
	@Override
	public void setDetailList(List<CommonInfo> list, Handler handler) {
		// A null or empty list returns at once, leaving the earlier rows, list and handler in
		// place.
		if (list == null || list.isEmpty()) {
			return;
		}
		this.list = list;
		mHandler = handler;
		// initialize list information here
		detailListContainer.removeAllViews();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			CommonInfo baseInfo = list.get(i);
			// calculate current row id
			int currId = baseInfo.getmId() + 1;
			if (baseInfo instanceof ApiProduceBaseInfo) {
				baseView = (RelativeLayout) LayoutInflater.from(getContext())
						.inflate(R.layout.detail_goodsinfo, null);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						getResources().getDimensionPixelSize(
								R.dimen.detail_baseinfo_width),
						getResources().getDimensionPixelSize(
								R.dimen.detail_goodsbase_height));
				lp.topMargin = firstMargin;
				lp.bottomMargin = secondMargin;
				baseView.setId(currId);
				// The first row gets no placement rule, so it sits at the container's top left.
				if (i > 0) {
					// find upper row id ,the row direct above current one
					int upperId = list.get(i - 1).getmId() + 1;
					lp.addRule(RelativeLayout.BELOW, upperId);
					lp.addRule(RelativeLayout.ALIGN_LEFT, upperId);
				}

				baseView.setLayoutParams(lp);
				baseView.setFocusable(true);
				baseView.setFocusableInTouchMode(true);
				baseView.setClickable(true);
				baseView.setId(currId);
				// Pressing right keeps focus on the panel; pressing left targets id - 1, for
				// example 100 for panel 101.
				baseView.setNextFocusRightId(baseView.getId());
				baseView.setNextFocusLeftId(baseView.getId() - 1);

				baseView.setOnFocusChangeListener(focusChangeListener);
				baseView.setOnClickListener(clickListener);
				detailListContainer.addView(baseView, lp);

				// The last row also keeps Down on itself and passes its id to buildInvalidView.
				if (i == size - 1) {
					baseView.setNextFocusDownId(currId);
					buildInvalidView(currId);
				}
			} else {
				DetailRowView rowView = new DetailRowView(getContext());
				rowView.setFocusAnim(focusAnim);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// different rowview has different margin
				if ((baseInfo instanceof AppVideoInfo)
						|| (baseInfo instanceof RelatedNoticeInfo)) {
					lp.bottomMargin = thirdMargin;
				} else {
					lp.bottomMargin = fourthMagin;
				}

				rowView.setOnRowItemFocusListener(itemFocusListener);
				rowView.setOnRowItemClickListener(itemClickListener);
				rowView.setOnRowItemNumberListener(itemNumberListener);

				rowView.setId(currId);
				if (i > 0) {
					int upperId = list.get(i - 1).getmId() + 1;
					lp.addRule(RelativeLayout.BELOW, upperId);
					lp.addRule(RelativeLayout.ALIGN_LEFT, upperId);
				}
				detailListContainer.addView(rowView, lp);

				// buildRowViewList gets 0 as its second argument for the last row and 1 for every
				// earlier row.
				if (i == size - 1) {
					rowView.buildRowViewList(list.get(i), 0, handler);
					buildInvalidView(currId);
				} else {
					rowView.buildRowViewList(list.get(i), 1, handler);
				}
			}
		}
		// The height is only known once layout has run, so it is read in a posted runnable.
		detailListContainer.post(new Runnable() {

			@Override
			public void run() {
				totalHeight = detailListContainer.getHeight();
			}
		});
		// Offsets are looked up by ids 101, 201, 301 and so on, one per entry, which matches rows
		// whose getmId() values are 100, 200, 300 in list order. Each offset is appended when its
		// posted runnable runs.
		offsetList.clear();
		for (int i = 0; i < size; i++) {
			int rowId = (i + 1) * 100 + 1;
			final View view = findViewById(rowId);
			view.post(new Runnable() {

				@Override
				public void run() {
					int top = view.getTop();
					offsetList.add(top);
				}
			});
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void updateView(boolean hasFocus) {
		// The focused panel gets the enabled button background and the focus text colour;
		// unfocused, it turns transparent and uses the normal detail text colour.
		if (hasFocus) {
			baseView.setBackground(getResources().getDrawable(
					R.drawable.detail_btn_enable));
			goodsSummary.setTextColor(getResources().getColor(
					R.color.detail_btnfocus_color));
		} else {
			baseView.setBackgroundColor(Color.TRANSPARENT);
			goodsSummary.setTextColor(getResources().getColor(
					R.color.detail_text_color));
		}
	}

	@Override
	public <T> void initView(T t) {
		// Unchecked cast: t must be an ApiProduceBaseInfo, and baseView must already hold the
		// goods panel that setDetailList inflated.
		baseInfo = (ApiProduceBaseInfo) t;
		goodsSummary = (TextView) baseView.findViewById(R.id.detail_goods_sumary);
		goodsSummary.setText(baseInfo.getSummary());
	}

	@Override
	protected void showBaseInfo() {
		// The dialog is created once and reused. showSummary runs before show, so the text is in
		// place whether or not the dialog has been created yet.
		if (mDetailDialog == null) {
			mDetailDialog = new GoodsDetailDialog(mContext);
		}
		mDetailDialog.showSummary(baseInfo.getSummary());
		mDetailDialog.show();
	}

	@Override
	protected <T> void handleNotice(int position, List<T> noticeList) {
		// The list is cast without a check; position indexes into it to find the chosen notice.
		List<RelatedNoticeItem> itemList = (List<RelatedNoticeItem>) noticeList;

		RelatedNoticeItem noticeItem = itemList.get(position);

		Intent intent = new Intent(mContext, GoodsDetailActivity.class);
		intent.putExtra("id", noticeItem.getNoticeId());
		mContext.startActivity(intent);
	}

}
