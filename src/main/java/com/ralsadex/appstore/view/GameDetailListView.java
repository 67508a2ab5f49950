/*
 * Builds the detail column for a game. setDetailList turns each CommonInfo into either one
 * inflated basic-info panel (for AppBaseInfo) or a DetailRowView, and stacks them in a
 * RelativeLayout by chaining BELOW rules on ids derived from getmId(). initView then fills the
 * basic-info panel from an AppBaseInfo through baseView, so setDetailList must have inflated that
 * panel first. updateView restyles the panel on focus by swapping colors, icons and paired widgets
 * that exist in focused and unfocused variants. showBaseInfo opens a GameDetailDialog for the same
 * info, and setDetailList also records the container height and row tops after layout.
 */
package com.ralsadex.appstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.AppVideoInfo;
import com.ralsadex.appstore.bean.OperationType;
import com.ralsadex.appstore.bean.RelatedNoticeInfo;
import com.ralsadex.appstore.entity.CommonInfo;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class GameDetailListView extends BaseDetailListView {
	/**
	 * Set by initView and reused by showBaseInfo when the dialog is first created.
	 */
	private AppBaseInfo baseInfo;
	private TextView detailApkSize;
	private TextView detailPlaynum;
	private TextView detailLine1;
	private TextView detailLine2;
	/**
	 * Two parallel icon rows filled in initView; once icons exist, updateView shows exactly one of
	 * them.
	 */
	private LinearLayout detailDeviceUnfocus;
	private LinearLayout detailDeviceFocus;
	/**
	 * Both bars get the same rounded rating; updateView shows one and makes the other INVISIBLE,
	 * which keeps its space so the layout does not shift.
	 */
	private RatingBar detailRatingBar1;
	private RatingBar detailRatingBar2;
	private TextView detailSumary;
	private GameDetailDialog mDialog;
	/**
	 * Stays null until initView runs; updateView checks it so the icon rows are only toggled when
	 * initView built icons.
	 */
	private String[] mOperateTypes = null;

	public GameDetailListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameDetailListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GameDetailListView(Context context) {
		this(context, null);
	}

	/**
	 * Casts the argument to AppBaseInfo, so callers must pass that type, and looks up the panel's
	 * views inside baseView, which setDetailList assigns when it inflates the AppBaseInfo entry.
	 */
	@Override
	public <T> void initView(T t) {
		baseInfo = (AppBaseInfo) t;
		detailApkSize = (TextView) baseView
				.findViewById(R.id.detail_baseinfo_apksize);
		detailPlaynum = (TextView) baseView
				.findViewById(R.id.detail_baseinfo_playnum);
		detailLine1 = (TextView) baseView.findViewById(R.id.detail_baseinfo_line1);
		detailLine2 = (TextView) baseView.findViewById(R.id.detail_baseinfo_line2);
		detailDeviceUnfocus = (LinearLayout) baseView.findViewById(R.id.detail_baseinfo_device_unfocus);
		detailDeviceFocus = (LinearLayout) baseView.findViewById(R.id.detail_baseinfo_device_focus);
		detailRatingBar1 = (RatingBar) baseView.findViewById(R.id.detail_baseinfo_rating1);
		detailRatingBar2 = (RatingBar) baseView.findViewById(R.id.detail_baseinfo_rating2);
		detailSumary = (TextView) baseView.findViewById(R.id.detail_baseinfo_sumary);
		
		mOperateTypes = baseInfo.getOperateTypes();
		
		// Only the first four operate types get icons, so six types yield four icons in each row.
		if (mOperateTypes != null && mOperateTypes.length != 0) {
			int length = mOperateTypes.length;
			if (length > 4) {
				length = 4;
			}
			for (int i = 0; i < length; ++i) {
				String operateType = mOperateTypes[i];
				// Each type gets an unfocused icon and a focused icon with matching layout params;
				// only the first pair carries the leading margin.
				ImageView temp1 = new ImageView(getContext());
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					lp1.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_device_firstmargin); 
				}
				temp1.setLayoutParams(lp1);
				
				ImageView temp2 = new ImageView(getContext());
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					lp2.leftMargin = getResources().getDimensionPixelSize(R.dimen.detail_device_firstmargin); 
				}
				temp2.setLayoutParams(lp2);
				
				// An operate type that matches none of these branches still adds an ImageView with
				// no image to both rows.
				if (OperationType.OP_PHONE.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_phone_unfocus);
					temp2.setImageResource(R.drawable.detail_phone_focus);
				} else if (OperationType.OP_HANDLE.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_shoubing_unfocus);
					temp2.setImageResource(R.drawable.detail_shoubing_focus);
				} else if (OperationType.OP_REMOTE.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_yaokong_unfocus);
					temp2.setImageResource(R.drawable.detail_yaokong_focus);
				} else if (OperationType.OP_BLANKET.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_carpet_unfocus);
					temp2.setImageResource(R.drawable.detail_carpet_focus);
				} else if (OperationType.OP_BODY.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_tigan_unfocus);
					temp2.setImageResource(R.drawable.detail_tigan_focus);
				} else if (OperationType.OP_CAR.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_bicycle_unfocus);
					temp2.setImageResource(R.drawable.detail_bicycle_focus);
				} else if (OperationType.OP_CAMERA.equals(operateType)) {
					temp1.setImageResource(R.drawable.detail_camera_unfocus);
					temp2.setImageResource(R.drawable.detail_camera_focus);
				}
				detailDeviceUnfocus.addView(temp1, lp1);
				detailDeviceFocus.addView(temp2, lp2);
			}
			// Starts in the unfocused look; updateView swaps the rows when focus changes.
			detailDeviceUnfocus.setVisibility(View.VISIBLE);
			detailDeviceFocus.setVisibility(View.GONE);
		}
		// Format strings come from resources, with the size and the formatted installed count
		// substituted in.
		detailApkSize.setText(String.format(
				getContext().getString(R.string.detail_baseinfo_apksize),
				baseInfo.getSize()));
		detailPlaynum.setText(String.format(
				getContext().getString(R.string.detail_baseinfo_playnum),
				AppUtils.formatPlaynum(baseInfo.getInstalledQty())));

		// Rounded to whole stars, so a rank of 3.5 shows 4 and 3.4 shows 3.
		detailRatingBar1.setRating(Math.round(baseInfo.getRank()));
		detailRatingBar2.setRating(Math.round(baseInfo.getRank()));

		detailSumary.setText(String.format(
				getContext().getString(R.string.detail_baseinfo_sumary),
				baseInfo.getShortRecommend()));
		
	}

	/**
	 * When focused, uses the enabled background, the focus icons and the focus text color, and
	 * shows the focused icon row and the second rating bar. When unfocused, clears the background
	 * to transparent (color 0) and restores the normal icons, colors, icon row and first rating
	 * bar. It touches the views found in initView, so initView must have run first.
	 */
	@SuppressLint("NewApi")
	@Override
	public void updateView(boolean hasFocus) {
		if (hasFocus) {
			baseView.setBackground(getResources().getDrawable(R.drawable.detail_btn_enable));
			detailApkSize.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_apksize_focus), null, null, null);
			detailApkSize.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
			detailPlaynum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_playnum_focus), null, null, null);
			detailPlaynum.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
			detailLine1.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
			detailLine2.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
			
			if (mOperateTypes != null && mOperateTypes.length != 0) {
				detailDeviceFocus.setVisibility(View.VISIBLE);
				detailDeviceUnfocus.setVisibility(View.GONE);
			}
			detailRatingBar1.setVisibility(View.INVISIBLE);
			detailRatingBar2.setVisibility(View.VISIBLE);
			detailSumary.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
		} else {
			baseView.setBackgroundColor(0);
			detailApkSize.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_apksize_normal), null, null, null);
			detailApkSize.setTextColor(getResources().getColor(R.color.detail_text_color));
			detailPlaynum.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_playnum_normal), null, null, null);
			detailPlaynum.setTextColor(getResources().getColor(R.color.detail_text_color));
			detailLine1.setTextColor(getResources().getColor(R.color.detail_text_color));
			detailLine2.setTextColor(getResources().getColor(R.color.detail_text_color));
			
			if (mOperateTypes != null && mOperateTypes.length != 0) {
				detailDeviceFocus.setVisibility(View.GONE);
				detailDeviceUnfocus.setVisibility(View.VISIBLE);
			}
			detailRatingBar1.setVisibility(View.VISIBLE);
			detailRatingBar2.setVisibility(View.INVISIBLE);
			detailSumary.setTextColor(getResources().getColor(R.color.detail_text_color));
		}
	}

	/**
	 * Creates the dialog on the first call only and hands it baseInfo at that point; later calls
	 * reshow the same dialog without passing baseInfo again.
	 */
	@Override
	protected void showBaseInfo() {
		if (mDialog == null) {
			mDialog = new GameDetailDialog(getContext());
			mDialog.setBaseInfo(baseInfo);
		}
		mDialog.show();
	}

	@Override
	public void setDetailList(List<CommonInfo> list, final Handler mHandler) {
		// A null or empty list returns early, leaving any previously built views and the stored
		// list in place.
		if (list == null || list.isEmpty()) {
			return;
		}
		this.list = list;
		this.mHandler = mHandler;
		// Clears the old children so that rebuilding does not duplicate rows.
		detailListContainer.removeAllViews();
	
		int size = list.size();
		for(int i = 0; i < size; ++i){
			final CommonInfo info = list.get(i);
			// Each view id is the item's getmId() plus one, so mId 0 gives id 1; neighbouring
			// views are linked through these ids.
			int id =info.getmId() + 1;
		
			if (info instanceof AppBaseInfo) {
				
				// 基本信息
				baseView = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.detail_baseinfo, null);
				RelativeLayout.LayoutParams baseLp = new RelativeLayout.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.detail_baseinfo_width), 
						getResources().getDimensionPixelSize(R.dimen.detail_baseinfo_height));
				baseLp.topMargin = firstMargin;
				baseLp.bottomMargin = secondMargin;
				baseView.setId(id);
				// Right focus stays on the panel itself, and left focus goes to id - 1.
				baseView.setNextFocusRightId(id);
				baseView.setNextFocusLeftId(id - 1);
				baseView.setLayoutParams(baseLp);
				baseView.setFocusable(true);
				baseView.setFocusableInTouchMode(true);
				baseView.setClickable(true);
				
				// Every item after the first is placed below the previous item's view id and
				// left-aligned with it, forming a single column.
				if(i > 0){
					int preId = list.get(i-1).getmId()+1;
					baseLp.addRule(RelativeLayout.BELOW,preId);
					baseLp.addRule(RelativeLayout.ALIGN_LEFT,preId);
				}
				baseView.setOnFocusChangeListener(focusChangeListener);
				baseView.setOnClickListener(clickListener);
				detailListContainer.addView(baseView,baseLp);
				// The last panel keeps down focus on itself.
				if(i == size - 1){
					baseView.setNextFocusDownId(id);
					buildInvalidView(id);  //如果是最后一个，创建占位信息
				}
			}else{
				DetailRowView rowView = new DetailRowView(getContext());
				rowView.setFocusAnim(focusAnim);
				RelativeLayout.LayoutParams rowLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		
				// Video and notice rows get thirdMargin below them; all other rows get
				// fourthMagin.
				if(info instanceof AppVideoInfo || info instanceof RelatedNoticeInfo){
					rowLp.bottomMargin = thirdMargin;
				}else{
					rowLp.bottomMargin = fourthMagin;
				}
				rowView.setOnRowItemFocusListener(itemFocusListener);
				rowView.setOnRowItemClickListener(itemClickListener);
				rowView.setOnRowItemNumberListener(itemNumberListener);
				rowView.setId(id);

				if(i > 0){
					int preId = list.get(i-1).getmId() + 1;
					rowLp.addRule(RelativeLayout.BELOW,preId);
					rowLp.addRule(RelativeLayout.ALIGN_LEFT,preId);
				}
				detailListContainer.addView(rowView,rowLp);
				// The last row is built with 0 and every other row with 1.
				if(i == size - 1){
					rowView.buildRowViewList(list.get(i), 0, mHandler);
					buildInvalidView(id);  //如果是最后一个，创建占位信息
					
				}else{
					rowView.buildRowViewList(list.get(i), 1, mHandler);
				}
			}
		}
		// The height is read in a posted runnable because it is only known after the container has
		// been laid out.
		detailListContainer.post(new Runnable() {
			@Override
			public void run() {
				totalHeight = detailListContainer.getHeight();
			}
		});
		// Offsets are rebuilt from scratch; each entry is appended when its posted runnable runs
		// after layout.
		offsetList.clear();
		for(int i = 0; i < size; ++i){
			// Row views are looked up by id (i + 1) * 100 + 1, which gives 101, 201 and 301 for
			// the first three items.
			final int rowID = (i+1)*100 + 1;
			final View view = findViewById(rowID);
			view.post(new Runnable() {
				@Override
				public void run() {
					int top = view.getTop();
					offsetList.add(top);
				}
			});
		}
	}

	@Override
	protected <T> void handleNotice(int position, List<T> list) {
		
	}
}
