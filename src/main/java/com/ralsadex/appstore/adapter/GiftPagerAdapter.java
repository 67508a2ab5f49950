/*
 * Pages a list of gift results two per page, creating a GiftPageView for each page on demand and
 * removing it when the pager destroys it. setData copies the list and refreshes the pager.
 */
package com.ralsadex.appstore.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.appstore.bean.NewPlayerWinningResult;
import com.ralsadex.appstore.view.GiftPageView;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<NewPlayerWinningResult> itemList;

    public GiftPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // Two gifts per page
    @Override
    public int getCount() {
        int size = 0;
        if (itemList == null) {
            return 0;
        }
        size = itemList.size();
        // Rounds up: 4 gifts make 2 pages, 5 make 3, and no list makes 0.
        if (size % 2 == 0) {
            size /= 2;
        } else {
            size = size / 2 + 1;
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftPageView view = new GiftPageView(mContext);
        view.setFirstItemData(itemList.get(position * 2));
        // Page p shows items 2p and 2p+1. With 5 gifts, page 2 shows item 4 and leaves the second
        // slot unset, since 5 is not below the size.
        if (((position * 2) + 1) < itemList.size()) {
            view.setSecondItemData(itemList.get((position * 2) + 1));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<NewPlayerWinningResult> giftList) {
        // A null list is ignored, and the current pages stay.
        if (giftList != null) {
            this.itemList = new ArrayList<NewPlayerWinningResult>();
            this.itemList.addAll(giftList);
            notifyDataSetChanged();
        }
    }

}
