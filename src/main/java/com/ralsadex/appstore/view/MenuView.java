/*
 * Shows a vertical list of text items with a highlight bar that slides between them as the up and
 * down keys move the selection. The owner must first call setMenuItemList, then show, and then
 * pass keys to handleKeyEvent. Enter or center reports the selected index to the listener and
 * closes the menu; menu or back only closes it. An isAnimating flag blocks closing while the
 * slide-in or slide-out animation is running.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;

public class MenuView extends RelativeLayout {

	private static final int KEY_UP = 1001;
	private static final int KEY_DOWN = 1002;

	private ArrayList<String>menuItemList;
	private View menuBg;
	private RelativeLayout itemParent;
	
	/**
	 * Current vertical offset of the highlight in pixels; each translate animation starts from it,
	 * so it must stay in step with currentSelect.
	 */
	private int currentY = 0;
	private int currentSelect = 0;
	private boolean isAnimating = false;
	private OnItemClickListener listener;

	private Context mContext;

	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.menu_view, this);
		menuBg = view.findViewById(R.id.menu);
		itemParent = (RelativeLayout) view.findViewById(R.id.item_parent);
	}

	public MenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuView(Context context) {
		this(context, null);
	}
	
	public void setMenuItemList(String[] menuList){
		menuItemList = new ArrayList<String>();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for(int i =0;i<menuList.length;i++){
			String item = menuList[i];
			menuItemList.add(item);
			TextView itemView = (TextView) inflater.inflate(R.layout.menu_item, null);
			itemView.setText(item);
			// Item i gets id 100 + i and, from the second item on, is placed BELOW id 99 + i (the
			// item before it) with a 45-unit top gap; the first item keeps default placement.
			itemView.setId(i+100);
			itemView.setWidth(DimensManager.convertToPixels(381));
			itemView.setHeight(DimensManager.convertToPixels(125));
			if(i != 0){
				LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llp.topMargin = DimensManager.convertToPixels(45);
				llp.addRule(RelativeLayout.BELOW,i+99);
				itemView.setLayoutParams(llp);
			}
			itemParent.addView(itemView);
		}
	}
	
	/**
	 * Throws when no items are set. The highlight becomes visible only after the slide-in ends,
	 * and focus is taken at the same moment.
	 */
	public void show(){
		if(menuItemList==null || menuItemList.isEmpty()){
			throw new RuntimeException("please set menu items");
		}
		setVisibility(VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimating = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnimating = false;
				requestFocus();
				menuBg.setVisibility(View.VISIBLE);
			}
		});
		startAnimation(animation);
	}
	
	/**
	 * Resets the selection and the highlight offset and hides the menu only when the slide-out
	 * finishes, so the next show starts at item 0.
	 */
	private void dismiss(){
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimating = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnimating = false;
				reset();
				setVisibility(View.INVISIBLE);
			}
		});
		startAnimation(animation);
	}
	
	public boolean isAnimating(){
		return isAnimating;
	}
	
	protected void reset() {
		currentSelect = 0;
		currentY = 0;
	}

	/**
	 * Up and down keep currentSelect within 0..size-1 and ignore the keys at either end; items
	 * must be set first because the size is read here.
	 */
	public void handleKeyEvent(int keyCode,KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(currentSelect < menuItemList.size()-1){
				currentSelect++;
				menuBg.startAnimation(getTranslatAnimation(currentSelect, KEY_DOWN));
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if(currentSelect > 0){
				currentSelect--;
				menuBg.startAnimation(getTranslatAnimation(currentSelect, KEY_UP));
			}
			break;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			if(!isAnimating && getVisibility()==VISIBLE){
				// Clearing the animation removes the filled translation, which would snap the
				// highlight back to the first item, so it is hidden at the same moment.
				menuBg.clearAnimation();
				menuBg.setVisibility(View.INVISIBLE);
				dismiss();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if(!isAnimating){
				if(listener != null){
					listener.onItemClick(currentSelect);
				}
				menuBg.clearAnimation();
				menuBg.setVisibility(View.INVISIBLE);
				dismiss();
			}
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Slides the highlight by one item step (170 converted units) from currentY and updates
	 * currentY. For example, after two downs currentY is 2L; an up then animates from 2L to L.
	 */
	private TranslateAnimation getTranslatAnimation(int position,int type){
		TranslateAnimation ta = null;
		int length = DimensManager.convertToPixels(170);//每两个menu item相隔的像素
		if(type == KEY_DOWN ){
			ta = new TranslateAnimation(0, 0, (currentY), currentY+length);
			currentY += length;
		}else{
			ta = new TranslateAnimation(0, 0, (currentY), currentY-length);
			currentY -= length;
		}
		ta.setFillAfter(true);
		ta.setFillBefore(true);
		ta.setDuration(150);
		return ta;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	public interface OnItemClickListener{
		/**
		 * 点击某一个menu item回调
		 * @param position  点击的menu item position
		 */
		public void onItemClick(int position);
	}
}
