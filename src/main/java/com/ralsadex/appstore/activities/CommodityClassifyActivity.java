/*
 * A D-pad driven store screen that lists commodity categories as right-aligned titles and shows
 * the selected category's items in a five-column grid. On start it fetches the category list,
 * builds one title view per category and focuses the first. Focusing a title selects it, shows its
 * items from the classifyMap cache or loads them over the network, and slides the content up or
 * down. Key handling moves focus between the titles and the grid. A single floating focus frame is
 * moved and resized by animation to sit under the focused title or around the selected grid item,
 * sharing mAnimator with the title scale animation.
 */
package com.ralsadex.appstore.activities;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.CommodityCategoryBean;
import com.ralsadex.appstore.bean.CommodityItemBean;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.view.CategoryListItemView;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.widget.HeaderFooterGridView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Key handling, the header rule in the adapter and the second-row check in onItemSelected all
 * assume the grid shows five items per row.
 */
public class CommodityClassifyActivity extends BaseActivity {
	/**
	 * Margin in pixels that the focus frame extends past its target on each side; it is subtracted
	 * from the target's position and added twice to its size.
	 */
	private static final int FOCUS_OFFSET = 34;
	private static final int ANIM_DURANTION = 200;
	private FocusImageView focusView;
	/**
	 * These holders are created once with placeholder values, and each animation sets fresh start
	 * and end values on them before use, so one holder serves every run.
	 */
	private PropertyValuesHolder scaleX, scaleY, transY, transX, alpha1,
			alpha2, pWidth, pHeight, scaleX2, scaleY2, contentTransY;
	private ObjectAnimator transAnimator, titleItemScalAnimator,
			titleItemScalAnimator2, contentTransAnimator;
	private AnimatorSet mAnimator, mAnimator2;

	private HeaderFooterGridView contentListView;
	private RelativeLayout categoryListLayout;
	private TextView titleView;
	private List<CommodityCategoryBean> categoryList;
	/**
	 * Item lists cached by category id, so revisiting a category skips the request; failed parses
	 * are not cached and are retried on the next visit.
	 */
	private HashMap<String, List<CommodityItemBean>> classifyMap = new HashMap<String, List<CommodityItemBean>>();
	/**
	 * Index of the selected category title, or -1 before any title has been focused.
	 */
	private int currentSelectIndex = -1;
	private Handler handler = new Handler();
	/**
	 * Pending vertical shift of the content view, stored when the grid is focused so the next
	 * enterItemFocus can correct the window position it reads; zero means no correction.
	 */
	private float contentTransed;
	private View contentView;
	/**
	 * Downward shift in pixels applied while the first category is shown and the grid's first row
	 * is selected.
	 */
	private static final int CONTENT_VIEW_TRANS_Y = 330;
	private AppAdapter adapter;
	private List<CommodityItemBean> itemList;
	 private ImageView barImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		// Only a prompt is shown; the category request below still runs and its error callback
		// hides the loading dialog.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			MyToast.makePrompt(this, R.string.network_disconnect).show();
		}
		scaleX = PropertyValuesHolder.ofFloat("scaleX", 0);
		scaleY = PropertyValuesHolder.ofFloat("scaleY", 0);
		scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0);
		scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0);
		alpha1 = PropertyValuesHolder.ofFloat("alpha", 0.6f, 1f);
		alpha2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0.6f);
		transY = PropertyValuesHolder.ofFloat("translationY", 0);
		contentTransY = PropertyValuesHolder.ofFloat("translationY", 0);
		transX = PropertyValuesHolder.ofFloat("translationX", 0);

		// ObjectAnimator resolves these property names on the focus frame by name, so the frame's
		// size can be animated together with its position.
		pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
		pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
		transAnimator = new ObjectAnimator();
		transAnimator.setDuration(ANIM_DURANTION);
		contentTransAnimator = new ObjectAnimator();
		contentTransAnimator.setDuration(ANIM_DURANTION);
		contentView = findViewById(R.id.category_content);
		barImageView = (ImageView) findViewById(R.id.category_bar_image);
		titleView = (TextView) findViewById(R.id.category_title);
		titleView.setText("商城");
		categoryListLayout = (RelativeLayout) findViewById(R.id.category_title_list);
		contentListView = (HeaderFooterGridView) findViewById(R.id.classify_content_list);
		// The grid starts out unfocusable so the first title gets focus; the right-arrow handler
		// in dispatchKeyEvent makes it focusable when the user moves into it.
		contentListView.setFocusable(false);
		contentListView.setFocusableInTouchMode(false);
		focusView = (FocusImageView) findViewById(R.id.focus_view);
		adapter = new AppAdapter();
		contentListView.setAdapter(adapter);
		// categoryList is still null here, so this returns at once; the titles are built when the
		// category request succeeds.
		buildCategoryListView();
		showLoadingDialog();
		requestCategoryData();
		contentListView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.i("andy-trace", "onItemSelected  position:"
								+ position);
						// Selection changes while focus sits on a title are ignored, so the frame
						// stays on the title.
						if (getCurrentFocus() == contentListView) {
							// In the first category the content is shifted down until the second row is reached
							if (position > 4 && currentSelectIndex == 0) {
								translateContentView(0);
							} else if (currentSelectIndex == 0) {
								translateContentView(CONTENT_VIEW_TRANS_Y);
							}
							if (view != null) {
								enterItemFocus(view);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		contentListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.setClass(CommodityClassifyActivity.this,
								GoodsDetailActivity.class);
						// Positions map one to one onto itemList, which the adapter also reads, so
						// the click opens the item shown in that cell.
						intent.putExtra("id", itemList.get(position).getId());
						startActivity(intent);
					}
				});
		contentListView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// On gaining focus the selection is moved back to 0. A changed selection
						// reaches onItemSelected, which places the frame; if position 0 is already
						// selected no selection event follows, so the frame is placed here
						// directly.
						if (hasFocus && contentListView.getSelectedItemPosition() >= 0) {
							View selectview = contentListView.getSelectedView();
							if(selectview != null) {
								if (contentListView.getSelectedItemPosition()!=0) {
									contentListView.setSelection(0);
								} else {
									enterItemFocus(contentListView.getSelectedView());
								}
							} else {
								contentListView.setSelection(0);
							}
						}
					}
				});
	}

	private void requestCategoryData() {
		RequestParams params = new RequestParams(
				URLUtils.REQUEST_COMMODITY_CATEGORY_URL);
		// The response is expected as {result: {icon, list}}; any JSON error is caught and only
		// printed, leaving no titles.
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				GameLog.d("andy-trace", "onError");
				ex.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String response) {
				GameLog.d("requestCategoryData==" + response);
				if (StringUtils.isNotEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject result = jsonObject.getJSONObject("result");
						JSONArray array = result.getJSONArray("list");
						// The icon URL is the background for the bar image; an empty value leaves
						// the bar as it is.
						String backgroudUrl = result.getString("icon");
						if (!TextUtils.isEmpty(backgroudUrl)) {
							ImageLoader.getInstance().displayImage(
									backgroudUrl, barImageView);
						}
						categoryList = JSONParser
								.parseCommodityCategoryBeanList(array
										.toString());
						// Building the titles focuses the first one, and its focus listener starts
						// the item request for that category.
						buildCategoryListView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Swallow the key when the selection is already in the last row of the grid (5 columns)
				View view = getCurrentFocus();
				if (view != null && view == contentListView && itemList != null && !itemList.isEmpty()) {
					// Column of the selected cell within its row of five.
					int number1 = contentListView.getSelectedItemPosition() % 5;
					// Number of items after the selected one. The sum is below 5 only when the
					// last item lies in the same row: with 12 items, position 11 gives 1 + 0 = 1
					// and the key is swallowed, while position 7 gives 2 + 4 = 6 and focus may
					// move down.
					int number2 = itemList.size() - contentListView.getSelectedItemPosition() - 1;
					if ((number1 + number2) < 5) {
						return true;
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// From the first column, go back to the selected category title
				View curview = getCurrentFocus();
				if (curview != null && curview == contentListView && contentListView.getSelectedItemPosition() % 5 == 0) {
					categoryListLayout.getChildAt(currentSelectIndex)
							.requestFocus();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				View cur = getCurrentFocus();
				// Any focused view other than the grid, in practice a title, sends focus into the
				// grid at its first cell.
				if (cur != null && cur != contentListView) {
					contentListView.setSelection(0);
					contentListView.setFocusable(true);
					contentListView.setFocusableInTouchMode(true);
					contentListView.requestFocus();
					return true;
				}
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void buildCategoryListView() {
		// Titles are created only once categories exist.
		if (categoryList == null || categoryList.isEmpty()) {
			return;
		}
		final int size = categoryList.size();
		for (int i = 0; i < size; i++) {
			final CategoryListItemView itemView = new CategoryListItemView(this);
			final CommodityCategoryBean info = categoryList.get(i);
			itemView.setText(info.getName());
			// View ids are offset by 10000 so the index can be recovered from the id
			itemView.setId(i + 10000);
			itemView.setTextColor(Color.parseColor("#A0FFFFFF"));
			itemView.setTextSize(30);
			itemView.setGravity(Gravity.RIGHT);
			itemView.setFocusable(true);
			itemView.setAlpha(0.7f);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			itemView.setPadding(0, 20, 0, 20);
			if (i > 0) {
				rlp.addRule(RelativeLayout.BELOW, i + 10000 - 1);
			}
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			itemView.setLayoutParams(rlp);
			itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Recovers the category index from the view id, undoing the 10000 offset set
					// above.
					final int id = v.getId() - 10000;
					if (hasFocus) {
						setSelectedCategoryView(id);
						if(id > 0) {
							translateContentView(0);
						} else {
							// The first category is shown shifted down by CONTENT_VIEW_TRANS_Y,
							// and every other category is shown unshifted.
							translateContentView(CONTENT_VIEW_TRANS_Y);
						}
						final View view = v;
						// The frame move waits 200 ms, the length of the scale animation, so it
						// measures the title at its enlarged size.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								enterTitleItemFocus(view);
							}
						}, 200);
					}
				}
			});
			categoryListLayout.addView(itemView, rlp);
		}
		// Focusing the first title triggers its listener, which selects category 0 and loads its
		// items.
		categoryListLayout.getChildAt(0).requestFocus();
	}

	private void setSelectedCategoryView(int id) {
		// Refocusing the already selected title does nothing, so the selection animations and the
		// request are not repeated.
		if (id != currentSelectIndex) {
			if (currentSelectIndex >= 0) {
				CategoryListItemView lastView = (CategoryListItemView) categoryListLayout
						.getChildAt(currentSelectIndex);
				exitSelect(lastView);
				lastView.setSelected(false);
			}
			CategoryListItemView currentSelectedView = (CategoryListItemView) categoryListLayout
					.getChildAt(id);
			enterSelect(currentSelectedView);
			currentSelectedView.setTextColor(Color.WHITE);
			// Both the old and the new title are left unselected; the highlight comes from the
			// scale, alpha and white text instead.
			currentSelectedView.setSelected(false);
			currentSelectIndex = id;
			String categoryId = categoryList.get(currentSelectIndex).getId();
			String categoryName = categoryList.get(currentSelectIndex).getName();
			// With a cache hit the grid switches at once. Otherwise itemList keeps the previous
			// category's items until the response arrives.
			if (classifyMap.containsKey(categoryId)) {
				List<CommodityItemBean> list = classifyMap.get(categoryId);
				itemList = list;
				adapter.notifyDataSetChanged();
			} else {
				requestCommodityList(categoryId, categoryName);
			}
		}
	}

	private String getCurrentCategoryNameAndNumber() {
		if (categoryList == null) {
			return "";
		}
		// Builds HTML for the grid header, such as a category with 12 items giving name + "/<font
		// color='#20ffffff'>12</font>款", which the adapter renders through Html.fromHtml.
		return categoryList.get(currentSelectIndex).getName() + "/<font color='#20ffffff'>"
				+ itemList.size() + "</font>款";
	}

	private void requestCommodityList(final String categoryId,
			final String categoryName) {
		// Skips empty ids and categories already cached, so at most one successful load is stored
		// per category.
		if (TextUtils.isEmpty(categoryId)
				|| classifyMap.containsKey(categoryId)) {
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams(
				URLUtils.REQUEST_COMMODITY_LIST_URL);
		params.addQueryStringParameter("categoryId", categoryId);
		// All items are requested as one page of up to 1000, so no paging is done.
		params.addQueryStringParameter("pageNumber", "0");
		params.addQueryStringParameter("pageSize", "1000");
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				GameLog.d("onError");
				ex.printStackTrace();
				dismissLoadingDialog();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String response) {
				GameLog.d("requestCategoryData==" + response);
				if (StringUtils.isNotEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject result = jsonObject.getJSONObject("result");
						JSONArray array = result.getJSONArray("content");
						List<CommodityItemBean> list = JSONParser
								.parseCommodityItemBeanList(array.toString());
						// The list is cached even if the user has moved on, so returning to this
						// category needs no new request.
						classifyMap.put(categoryId, list);
						// The grid is updated only if this category is still selected, because
						// responses can arrive after focus has moved to another title.
						if (categoryId.equals(categoryList.get(currentSelectIndex).getId())) {
							itemList = list;
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse failure the current grid is emptied rather than left showing
						// another category's items.
						if (categoryId.equals(categoryList.get(currentSelectIndex).getId())) {
							itemList = new ArrayList<CommodityItemBean>();
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

		});
	}

	private void translateContentView(float transTo) {
		// The animation starts from the current translation, so a run that is cut off continues
		// smoothly from wherever it stopped.
		float transY = contentView.getTranslationY();
		if(transY != transTo) {
			// Remember the shift so the item focus frame can compensate for the running animation
			if(contentListView.isFocused()) {
				// Window positions read during the slide still show the old offset, so the
				// difference is stored for enterItemFocus. Moving from 330 to 0 stores -330, and
				// an item measured at y 800 is placed at 470.
				contentTransed = transTo - transY;
			}
			AnimatorSet mAnimator = new AnimatorSet();
			contentTransAnimator.setTarget(contentView);
			mAnimator.play(contentTransAnimator);
			contentTransY.setFloatValues(transY, transTo);
			contentTransAnimator.setValues(new PropertyValuesHolder[] { contentTransY });
			mAnimator.start();
		}
	}

	protected void exitSelect(View view) {
		// Ending the previous shrink jumps it to its final values before the shared holders are
		// reused.
		if (mAnimator2 != null) {
			mAnimator2.end();
		}
		scaleX2.setFloatValues(1.2f, 1f);
		scaleY2.setFloatValues(1.2f, 1f);
		mAnimator2 = new AnimatorSet();
		int w = view.getWidth(), h = view.getHeight();
		// A title that is not yet laid out reports 0 by 0, so it is measured at its natural size
		// to get a pivot.
		if (w == 0 && h == 0) {
			view.measure(0, 0);
			w = view.getMeasuredWidth();
			h = view.getMeasuredHeight();
		}
		// Pivoting on the bottom-right corner keeps right-aligned titles anchored to the right
		// edge while they scale.
		view.setPivotX(w);
		view.setPivotY(h);
		titleItemScalAnimator2 = new ObjectAnimator();
		titleItemScalAnimator2.setDuration(ANIM_DURANTION);
		titleItemScalAnimator2.setTarget(view);
		titleItemScalAnimator2.setValues(new PropertyValuesHolder[] { scaleX2,
				scaleY2, alpha2 });
		mAnimator2.play(titleItemScalAnimator2);
		mAnimator2.start();
	}

	protected void enterSelect(CategoryListItemView focusedChild) {
		if (mAnimator != null) {
			mAnimator.end();
		}
		scaleX.setFloatValues(1f, 1.2f);
		scaleY.setFloatValues(1f, 1.2f);
		mAnimator = new AnimatorSet();
		int w = focusedChild.getWidth(), h = focusedChild.getHeight();
		if (w == 0 && h == 0) {
			focusedChild.measure(0, 0);
			w = focusedChild.getMeasuredWidth();
			h = focusedChild.getMeasuredHeight();
		}
		focusedChild.setPivotX(w);
		focusedChild.setPivotY(h);
		titleItemScalAnimator = new ObjectAnimator();
		titleItemScalAnimator.setDuration(ANIM_DURANTION);
		titleItemScalAnimator.setTarget(focusedChild);
		titleItemScalAnimator.setValues(new PropertyValuesHolder[] { scaleX,
				scaleY, alpha1 });
		mAnimator.play(titleItemScalAnimator);
		mAnimator.start();
	}

	protected void enterTitleItemFocus(View focusedChild) {
		// mAnimator is shared with enterSelect, so this also finishes a running title enlargement
		// at once.
		if (mAnimator != null) {
			 mAnimator.end();
		}
		// The frame is drawn as a 10-pixel bar under the title, with its width matched to the
		// title's 1.2 scale.
		int width = (int) (focusedChild.getWidth() * 1.2);
		int height = 10;
		int toX;
		float toY;
		if (width == 0) {
			// Not laid out yet: estimate the width from the title length
			focusedChild.measure(0, 0);
			String title = ((CategoryListItemView) focusedChild).getText().toString();
			// Before layout the width is estimated at 45 pixels per character, scaled by 1.2; a
			// 4-character title gives 216, so toX becomes 366 - 216 = 150.
			width = (int)(title.length()*45*1.2);
			toX = 366 - width;
			toY = 458 + contentView.getTranslationY();
		} else {
			int[] loc = new int[2];
			focusedChild.getLocationInWindow(loc);
			// The bar's right edge is always placed at x 366, lining up with the right-aligned
			// titles.
			toX = 366 - width;
			toY = loc[1] + 135;
		}
		// The first time the frame is shown it is placed directly; later moves animate from its
		// current position and size.
		if (focusView.getVisibility() == View.INVISIBLE) {
			focusView.setBackgroundResource(R.drawable.classify_item_focus_img);
			focusView.setVisibility(View.VISIBLE);
			focusView.setTranslationX(toX - FOCUS_OFFSET);
			focusView.setTranslationY(toY - FOCUS_OFFSET);
			setViewWH(focusView, width, height);
			focusView.bringToFront();
		} else {
			focusView.bringToFront();
			mAnimator = new AnimatorSet();
			transAnimator.setTarget(focusView);
			mAnimator.play(transAnimator);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusView
					.getLayoutParams();
			transX.setFloatValues(focusView.getTranslationX(), toX
					- FOCUS_OFFSET);
			transY.setFloatValues(focusView.getTranslationY(), toY
					- FOCUS_OFFSET);
			pWidth.setIntValues(lp.width, width);
			pHeight.setIntValues(lp.height, height);
			transAnimator.setValues(new PropertyValuesHolder[] { transX, transY,
					pWidth, pHeight });
			// During the move the frame keeps its previous drawable, such as the grid item frame,
			// and switches to the title bar drawable only when the animation ends.
			mAnimator.addListener(new AnimatorListener() {

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					focusView.setBackgroundResource(R.drawable.classify_item_focus_img);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}
			});
			mAnimator.start();
		}
	}

	protected void enterItemFocus(View focusedChild) {
		if (mAnimator != null) {
			mAnimator.end();
		}
		View view = focusedChild.findViewById(R.id.classify_item_image);
		if (view != null) {
			focusView.setBackgroundResource(R.drawable.block_focus_img);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			// The frame surrounds the item image with FOCUS_OFFSET on each side; a 200 by 280
			// image gives a 268 by 348 frame.
			int width = params.width + FOCUS_OFFSET * 2;
			int height = params.height + FOCUS_OFFSET * 2;
			int[] loc = new int[2];
			view.getLocationInWindow(loc);
			int x = loc[0];
			float y = loc[1];
			// The pending content shift is applied once and then cleared, so later selections use
			// the measured position unchanged.
			if (contentTransed != 0) {
				y = y + contentTransed;
				contentTransed = 0;
			}
			Log.i("andy-trace", "x: " + x + "  y: " + y);
			if (focusView.getVisibility() == View.INVISIBLE) {
				focusView.setVisibility(View.VISIBLE);
				focusView.setTranslationX(x - FOCUS_OFFSET);
				focusView.setTranslationY(y - FOCUS_OFFSET);
				setViewWH(focusView, width, height);
				focusView.bringToFront();
			} else {
				focusView.bringToFront();
				mAnimator = new AnimatorSet();
				transAnimator.setTarget(focusView);
				mAnimator.play(transAnimator);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusView
						.getLayoutParams();
				transX.setFloatValues(focusView.getTranslationX(), x
						- FOCUS_OFFSET);
				transY.setFloatValues(focusView.getTranslationY(), y
						- FOCUS_OFFSET);
				pWidth.setIntValues(lp.width, width);
				pHeight.setIntValues(lp.height, height);
				transAnimator.setValues(new PropertyValuesHolder[] { transX,
						transY, pWidth, pHeight });
				mAnimator.start();
			}
		}
	}

	private void setViewWH(View view, int width, int height) {
		RelativeLayout.LayoutParams alphaParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		// Layout params are reassigned only when the size changes, which avoids a layout pass when
		// the size stays the same.
		if (alphaParams.width != width || alphaParams.height != height) {
			alphaParams.width = width;
			alphaParams.height = height;
			view.setLayoutParams(alphaParams);
		}
	}

	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, before any category has loaded, shows an empty grid.
			return itemList == null ? 0 : itemList.size();
		}

		@Override
		public CommodityItemBean getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						CommodityClassifyActivity.this).inflate(
						R.layout.classify_list_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.setData(getItem(position),position);
			return convertView;
		}

		class Holder {
			public Holder(View view) {
				imageView = (ImageView) view
						.findViewById(R.id.classify_item_image);
				titleView = (TextView) view
						.findViewById(R.id.classify_item_title);
				recommendView = (TextView) view
						.findViewById(R.id.classify_item_recommend_txt);
				clssifyTitleView  = (TextView)view.findViewById(R.id.classify_title_number);
			}

			ImageView imageView;
			TextView titleView;
			TextView recommendView;
			TextView clssifyTitleView;

			public void setData(CommodityItemBean data,int pos) {
				String imageUrl = data.getIcon();
				// The cell is cleared before the async load so a recycled view does not briefly
				// show the previous item's icon.
				imageView.setImageResource(R.drawable.bg_color_transparent);
				ImageLoader.getInstance().displayImage(imageUrl, imageView);
				titleView.setText(data.getTitle());
				recommendView.setText(data.getShortRecommend());
				// Only the first item shows the header; the rest of the first row keeps its space
                if(pos == 0) {
                	clssifyTitleView.setVisibility(View.VISIBLE);
                	clssifyTitleView.setText(Html.fromHtml(getCurrentCategoryNameAndNumber()));
                } else if(pos < 5) {
                	clssifyTitleView.setVisibility(View.INVISIBLE);
                } else {
                	clssifyTitleView.setVisibility(View.GONE);
                }
			}

		}
	}
}
