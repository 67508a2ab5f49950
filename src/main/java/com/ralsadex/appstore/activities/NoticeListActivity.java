/*
 * Shows announcements in a grid, loaded 20 per page from the notices endpoint, and fetches the
 * next page as the user scrolls near the end. Read state has two sources: ids recorded through the
 * content provider when an item is tapped, which onResume reloads, and the id list held by the
 * application object. isRead combines both to show or hide each item's "new" badge. contentLists,
 * currentRequestPage, dataLoading and loadedAll are shared by the scroll listener, requestData and
 * GetDataTask.onPostExecute, and all of these run on the UI thread.
 */
package com.ralsadex.appstore.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralsadex.appstore.bean.GameAnnouncement;
import com.ralsadex.appstore.bean.MyPage;
import com.ralsadex.appstore.provider.AppContract;
import com.ralsadex.appstore.utils.AppStoreApplication;
import com.ralsadex.appstore.utils.DeviceUtils;
import com.ralsadex.appstore.utils.HTTPUtils;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.widget.RoundImageView;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class NoticeListActivity extends BaseActivity {

	/**
	 * Null until the first page arrives. The first page's list object is then kept, and later
	 * pages are appended to it.
	 */
	private List<GameAnnouncement> contentLists;
	private GameAnnouncementAdapter mAdpater;
	
	private static final int PAGE_SIZE = 20;
	/**
	 * Index of the next page to request, starting at 0. It advances only when a page arrives, so
	 * after a failure the next scroll asks for the same page again.
	 */
	private int currentRequestPage = 0;
	/**
	 * Set in requestData and cleared in onPostExecute, so the scroll listener does not start a
	 * second request while one is running.
	 */
	private boolean dataLoading = false;
	private boolean loadedAll = false;
	
	private List<String> readNoticeList;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	private GridView contentGridView;
	private View networkView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		
		networkView = findViewById(R.id.network_disabled);
		contentGridView = (GridView)findViewById(R.id.gridview);
		// This only hides the grid. The first request below is still sent.
		if (!NetworkUtils.isNetworkAvailable(this)){
			networkView.setVisibility(View.VISIBLE);
			contentGridView.setVisibility(View.GONE);
		}
		
		contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//展现公告 
				GameAnnouncement announcement = contentLists.get(position);
				if (announcement != null){
					// isRead also returns true for ids missing from the application's notice list,
					// so tapping those records nothing. The badge is redrawn in onResume, which
					// runs again when the user returns from the detail screen.
					if(!isRead(announcement)){
						//未读的公告，则记录
						ContentValues values = new ContentValues();
						values.put("notice_id", announcement.getId());
						values.put("notice_time", System.currentTimeMillis());
						getContentResolver().insert(Uri.parse(AppContract.AUTHORITY_URI+"/notice_read"), values);
					}
					//打开公告
	            	Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
	            	intent.putExtra("announcement", announcement);
	                startActivity(intent);
				}
			}
		});
		
		contentGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			// Loads more when fewer than two screens of items remain after the first visible one.
			// The count check passes only while every loaded page was full. For example, after 2
			// pages there are 40 items; with 8 visible and the first at 25, 40 - 25 = 15 < 16, so
			// page 2 is requested.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				//滚动加载
				if(!loadedAll && !dataLoading && (totalItemCount - firstVisibleItem < visibleItemCount*2) && 
						totalItemCount == currentRequestPage*PAGE_SIZE){
					requestData(currentRequestPage);
				}
			}
		});
		
		imageLoader = ImageLoader.getInstance();
		
		// RGB_565 uses 2 bytes per pixel instead of 4. The same placeholder covers loading, empty
		// URL and failure.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.block_default)
		.displayer(new FadeInBitmapDisplayer(500))
		.showImageForEmptyUri(R.drawable.block_default)
		.showImageOnFail(R.drawable.block_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		mAdpater = new GameAnnouncementAdapter();
		contentGridView.setAdapter(mAdpater);
		
        // Requests page 0. This sets dataLoading, which blocks the scroll listener until the
        // result arrives.
        requestData(currentRequestPage);
	}
	
	@Override
	protected void onResume() {
		// Rebuilds the read-id list from the provider on every resume so that taps recorded by
		// onItemClick take effect. It then redraws the badges.
		super.onResume();
		// 重新获取已读公告
		Cursor cursor = getContentResolver().query(Uri.parse(AppContract.AUTHORITY_URI+"/notice_read"), 
				null, null, null, null);
		readNoticeList = new ArrayList<String>();
		if (cursor.moveToFirst()) {
			do{
				readNoticeList.add(cursor.getString(cursor.getColumnIndex("notice_id")));
			}while (cursor.moveToNext());
		}
		if (cursor != null){
			cursor.close();
		}
		mAdpater.notifyDataSetChanged();
	}
	
	/**
	 * Posts a JSON body with the device type, the page index and PAGE_SIZE. It returns the parsed
	 * page, or null.
	 */
	private class GetDataTask extends AsyncTask<String, String, MyPage<GameAnnouncement>> {

		@Override
		protected MyPage<GameAnnouncement> doInBackground(String... params) {
			MyPage<GameAnnouncement> page = null;
			try {
				String currentPage = params[0];
				JSONObject json = new JSONObject();

				JSONObject deviceInfoJson=new JSONObject();
				deviceInfoJson.put("devicetype", DeviceUtils.getDeviceType());
				
				json.put("deviceinfo", deviceInfoJson);
				json.put("curpage", currentPage);
				json.put("numperpage", PAGE_SIZE);

				String result = HTTPUtils.httpPostString(URLUtils.GET_NOTICES_URL, json.toString(), NoticeListActivity.this);

				if(StringUtils.isNotEmpty(result)){
					JSONObject resultJson = new JSONObject(result);
					String errcode = resultJson.getString("errcode");
					// Only errcode "0" yields a page. Any other code, and any exception, returns
					// null, and onPostExecute shows the network view if nothing has loaded yet.
					if (errcode != null && "0".equals(errcode)){
						JSONObject obj = resultJson.getJSONObject("result");
						page = JSONParser.parseGameAnnouncementPage(obj.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return page;
		}
		
		@Override
		protected void onPostExecute(MyPage<GameAnnouncement> result) {
			dataLoading= false;
			if (result != null){
				// The counter advances only on success.
				currentRequestPage++;
				if (contentLists == null){
					contentLists = result.getContent();
				} else {
					contentLists.addAll(result.getContent());
				}
				
				// A short page marks the end. For example, with exactly 40 notices, pages 0 and 1
				// come back full, page 2 returns 0 items, and loadedAll is set.
				if (result.getContent().size() < PAGE_SIZE){
					loadedAll = true;
				}
				
				mAdpater.notifyDataSetChanged();
			} else if (contentLists == null) {
				networkView.setVisibility(View.VISIBLE);
				contentGridView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The parameter shadows the field of the same name. dataLoading is set before the task starts
	 * so that onScroll sees it at once.
	 */
	private void requestData(int currentRequestPage){
		dataLoading= true;
		new GetDataTask().execute(String.valueOf(currentRequestPage));
	}
	
	private class GameAnnouncementAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return contentLists == null ? 0 : contentLists.size();
		}

		@Override
		public GameAnnouncement getItem(int position) {
			return contentLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.notice_list_grid_item, null);
			}
			RoundImageView mPosterView = (RoundImageView)v.findViewById(R.id.image);
			ImageView iconNew = (ImageView)v.findViewById(R.id.icon_new);
			// The badge shows only for items that isRead reports as unread.
			if (isRead(getItem(position))){
				//浏览过
				iconNew.setVisibility(View.GONE);
			} else {
				//未浏览
				iconNew.setVisibility(View.VISIBLE);
			}
			
			imageLoader.displayImage(getItem(position).getPosterimgurl(),mPosterView,options);
			return v;
		}
		
	}
	
	/**
	 * 是否读过
	 */
	private boolean isRead(GameAnnouncement item){
		//本地保存的已读公告ID列表
		if (readNoticeList != null && !readNoticeList.isEmpty()) {
			// Case-insensitive match against the locally recorded ids. An exception from one
			// entry, such as a null item id, is ignored and the loop goes on.
			int size = readNoticeList.size();
			for(int i=0; i<size; i++) {
				try {
					if (item.getId().equalsIgnoreCase(readNoticeList.get(i))) {
						return true;
					}
				} catch (Exception e) {
				}
			}
		}
		//应用中保存的公告列表
		List<String> noticeIdList = AppStoreApplication.getInstance().getNoticeList();
		//未获取到公告列表，则视为已读
		if (noticeIdList == null || noticeIdList.isEmpty()) {
			return true;
		} else {
			int size = noticeIdList.size();
			// The check against the application list is case-sensitive. An id is unread only when
			// it is not recorded locally and does appear in this list.
			boolean isContain = false;
			for(int i=0; i<size; i++) {
				if (item.getId().equals(noticeIdList.get(i))) {
					isContain = true;
					break;
				}
			}
			//公告列表不包含该条公告,则视为已读
			if (isContain) {
				return false;
			} else {
				return true;
			}
		}
	}
}
