/*
 * Binds launchable activities to grid cells with an icon, a label and, in edit mode, a favorite
 * mark, reusing cells through a Holder stored in each view's tag. Holder.setData reads the
 * adapter's editMode and favoriteArray, so changing either through setMode or setFavoriteArray
 * refreshes every visible cell. setData adds to the list already held instead of replacing it.
 */
package com.ralsadex.appstore.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateItemAdapter extends BaseAdapter {

    private Context mContext;
    // 获取所有程序的列表
    private ArrayList<ResolveInfo> itemList;

    // 是否在编辑模式中，如果是编辑模式，就为已收藏的程序显示收藏标记
    private boolean editMode;
    private String[] favoriteArray;

    public AppUpdateItemAdapter(Context mContext, List<ResolveInfo> appList, String[] favoriteArray) {
        this.mContext = mContext;
        // Keeps the caller's list object without copying it; it must be an ArrayList or null, and
        // setData later appends to this same object.
        this.itemList = (ArrayList<ResolveInfo>) appList;
        this.favoriteArray = favoriteArray;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public ResolveInfo getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_app_grid_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }

        holder.setData(getItem(position));
        return convertView;
    }

    public void setMode(boolean isEditMode) {
        if (editMode != isEditMode) {
            editMode = isEditMode;
            notifyDataSetChanged();
        }
    }

    public void setData(List<ResolveInfo> loadAllApps) {
        // Appends rather than replaces, so passing the same three apps twice yields six cells. A
        // null list from the constructor is first replaced by an empty one.
        if (this.itemList == null) {
            this.itemList = new ArrayList<ResolveInfo>();
        }
        itemList.addAll(loadAllApps);
        notifyDataSetChanged();
    }

    class Holder {
        private ImageView imageView;
        private TextView titleView;
        private ImageView favoriteView;

        public Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
            titleView = (TextView) view.findViewById(R.id.app_item_title);
            favoriteView = (ImageView) view.findViewById(R.id.favorite_img);
        }

        public void setData(ResolveInfo resolveInfo) {
            Bitmap b = BitmapUtils.drawableToBitmap(resolveInfo.activityInfo.loadIcon(mContext.getPackageManager()));
            // Any icon that is not exactly 160 wide and 284 high goes through getConvertAppIcon; a
            // 160 x 284 bitmap is shown unchanged.
            if (b.getHeight() != 284 || b.getWidth() != 160) {
                b = BitmapUtils.getConvertAppIcon(b, mContext);
            }
            imageView.setImageBitmap(b);
            titleView.setText(resolveInfo.activityInfo.loadLabel(mContext.getPackageManager()));
            if (editMode) {
                favoriteView.setVisibility(View.INVISIBLE);
                for (int i = 0; i < favoriteArray.length; i++) {
                    // Favorites are matched on the activity class name alone, with no package
                    // part. An empty array leaves the mark hidden, and a null one fails while edit
                    // mode is on.
                    if (resolveInfo.activityInfo.name.equals(favoriteArray[i])) {
                        favoriteView.setVisibility(View.VISIBLE);
                        break;
                    }
                    if (i == (favoriteArray.length - 1)) {
                        favoriteView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                favoriteView.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setFavoriteArray(String[] favoriteAppList) {
        favoriteArray = favoriteAppList;
        notifyDataSetChanged();
    }
}
