/*
 * Shows one home-tab header: a column's title and icon, or the built-in my-games title and icon
 * when no column is given, plus an arrow animation that can be started and stopped.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.ApiColumn;
import com.ralsadex.gamecenter.R;

/**
 * 每一个HomeTab Item,显示HomeTab标题及图标
 */
public class MainTabItemView extends RelativeLayout {

	private ImageView animImageView;
	private ImageView tabImageView;
	private TextView tabTitleView;

	public MainTabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MainTabItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainTabItemView(Context context) {
		this(context, null);
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_main_tab_item,
				this);
		tabTitleView = (TextView) findViewById(R.id.tab_item_title);
		tabImageView = (ImageView) findViewById(R.id.tab_item_img);
		animImageView = (ImageView) findViewById(R.id.tab_item_anim_img);
	}

	/**
	 * The local icon is set first so it shows until ImageLoader replaces it with the column's
	 * icon.
	 */
	public void setGameColumnType(ApiColumn columnType) {
		if (columnType != null) {
			tabTitleView.setText(columnType.getColTypeName());
			tabImageView.setImageResource(R.drawable.main_tab_my_games);
            ImageLoader.getInstance().displayImage(columnType.getIcon(),tabImageView);
		} else {
			tabTitleView.setText(R.string.my_game);
			tabImageView.setImageResource(R.drawable.main_tab_my_games);
		}
	}

	public void setTitleViewVisible(boolean visible) {
		// INVISIBLE keeps the title's space in the layout, so the tab does not change size.
		tabTitleView.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	/**
	 * 设置动画是否开启
	 * 
	 * @param enable
	 */
	public void setAnimationEnable(boolean enable) {
		// The anim image's drawable must be an AnimationDrawable, or this cast throws; stopping
		// also hides the image.
		AnimationDrawable arrowDrawable = (AnimationDrawable) animImageView.getDrawable();
		if (enable) {
			arrowDrawable.start();
			animImageView.setVisibility(VISIBLE);
		} else {
			arrowDrawable.stop();
			animImageView.setVisibility(INVISIBLE);
		}
	}
}
