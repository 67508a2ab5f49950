/*
 * Binds a list of AppInfo entries to grid cells. getView inflates the cell layout only when no
 * recycled view is supplied and stores a Holder in the view's tag. On reuse it takes the Holder
 * back from the tag, so each bind only rewrites the icon, label, subtitle and id.
 */
package com.ralsadex.appstore.pkgsRemoveManager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.startupManager.AppInfo;
import com.ralsadex.appstore.widget.AppIconView;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class CommonAdapter extends BaseAdapter {
    private List<AppInfo> list;

    private LayoutInflater mInflater;

    private AppIconView imageView;

    private TextView titleView;

    private int mHidePosition = -1;

    public CommonAdapter(Context context, List<AppInfo> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pkgsremove_grid_item, null);
            RelativeLayout grid_item = (RelativeLayout) convertView
                    .findViewById(R.id.grid_item);
            holder = new Holder(grid_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Rebinding runs on every call, because a recycled view still shows the data of its
        // previous position.
        holder.setData((AppInfo) getItem(position), position);

        return convertView;
    }

    class Holder {
        private AppIconView imageView;

        private TextView titleView;

        private RelativeLayout grid_item;

        public Holder(View view) {
            imageView = (AppIconView) view.findViewById(R.id.item_image);
            titleView = (TextView) view.findViewById(R.id.TextViewDB);

            grid_item = (RelativeLayout) view;
        }

        public void setData(AppInfo info, int position) {

            imageView.setText(info.getAppLabel());
            imageView.setAppIcon(info.getAppIcon());
            imageView.getMeasuredWidth();
            imageView.getMeasuredHeight();
            
            // A missing icon is only logged; the label and subtitle are still shown.
            if(info.getAppIcon() == null){
            	Log.e("PkgsRemoveActivity", "AppIcon  is null ");
            } 
            
            // The subtitle is the file size alone when the category is null or empty, otherwise
            // "category/size"; e.g. category "Puzzle" and size "12 MB" give "Puzzle/12 MB".
            if (info.getCategoryName() == null || info.getCategoryName().isEmpty()) {
                titleView.setText(info.getFileSize());
            } else {
                titleView.setText(info.getCategoryName() + "/"
                        + info.getFileSize());
            }

            // Cell ids start at 1: position 0 gets id 1.
            grid_item.setId(position + 1);
        }

    }

}
