/*
 * Fills grid cells with an AppInfo's label, icon and a caption of category and file size, reusing
 * cells through a Holder stored in the inflated view's tag.
 */
package com.ralsadex.appstore.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class CommonAdapter extends BaseAdapter
{
	private List<AppInfo> list ;

	private LayoutInflater mInflater ;


	public CommonAdapter(Context context , List<AppInfo> list)
	{
		this.list = list ;

		mInflater = LayoutInflater.from(context) ;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids equal positions, one less than the view id setData gives each cell's inner
		// layout.
		return position ;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Holder holder = null ;

		if (view == null)
		{
			view = mInflater.inflate(R.layout.pkgsremove_grid_item, null) ;
			// The Holder is built on the grid_item layout inside the inflated view, so its lookups
			// and the id it sets apply to that inner layout, not to the root returned to the list.
			RelativeLayout grid_item = (RelativeLayout) view.findViewById(R.id.grid_item) ;

			holder = new Holder(grid_item) ;
			view.setTag(holder);
		}
		else
		{
			holder = (Holder) view.getTag();
		}

		holder.setData((AppInfo) getItem(position),position);
		return view;
	}

	class Holder
	{
		private AppIconView imageView ;
		private TextView titleView ;
		private RelativeLayout grid_item;

		public Holder(View view)
		{
			imageView = (AppIconView) view.findViewById(R.id.item_image) ;
			titleView = (TextView) view.findViewById(R.id.TextViewDB) ;
			grid_item = (RelativeLayout) view;
		}

		public void setData(AppInfo entry,int position)
		{
			imageView.setText(entry.getAppLabel());
			imageView.setAppIcon(entry.getAppIcon());
			if(entry.getAppIcon() == null){
				Log.e("PkgsRemoveActivity", "AppIcon  is null " );
			}
			if (entry.getCategoryName()!= null && !entry.getCategoryName().isEmpty()) {
				// With a category, the caption is the category, a slash and the size; otherwise it
				// is only the size. A null or empty category counts as none.
				titleView.setText(entry.getCategoryName()+"/"+entry.getFileSize());
			}else{
				titleView.setText(entry.getFileSize());
			}

			// Ids are position plus one, so the cell at position 0 gets id 1; a reused cell takes
			// the id of its new position.
			grid_item.setId(position + 1);
		}
	}

}
