/*
 * Turns a list of maps into rows, taking each row's title and text from the "ItemTitle" and
 * "ItemText" keys. It keeps a clicked index and a selected index, and these pick each row's
 * background and text colours. Callers change that state through the setters. Nothing here
 * refreshes the list, so the change shows only when getView next binds the rows. When the clicked
 * and selected indices match, focus is on and a focus view has been armed, binding that row posts
 * a 300 ms delayed message, and its handler moves and resizes the focus view over the row.
 * setListView must be called before that message runs, because the handler reads the ListView's
 * children.
 */
package com.ralsadex.appstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.gamecenter.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

    /**
     * Kept by reference, so edits the caller makes to this list show up at the next refresh.
     */
    private ArrayList<HashMap<String, Object>> list;
    private LayoutInflater mInflater;
    /**
     * Both indices start at 0, so row 0 is drawn as selected and focused until they are set.
     */
    private int CurrentClickIndex = 0;
    private int CurrentSelectIndex = 0;
    /**
     * When false, a matching selected row gets the unfocused background and no focus view is
     * posted.
     */
    private boolean focusflag = true;
    /**
     * One-shot flag: setFocusView sets it and setData clears it once a message has been posted.
     */
    private boolean focusviewflag = false;
    private View FocusView = null;
    private ListView listview = null;

    public ListViewAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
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
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public void setFocusIndex(int index) {
        CurrentClickIndex = index;
    }

    /**
     * Arms the focus view so it is moved onto the selected row the next time that row is bound.
     */
    public void setFocusView(boolean focusview, View view) {
        this.FocusView = view;
        focusviewflag = focusview;
    }

    public void setSelectIndex(int index) {
        CurrentSelectIndex = index;
    }

    public void setFocusFlag(boolean flag) {
        this.focusflag = flag;
    }

    public void setListView(ListView listview) {
        this.listview = listview;
    }

    /**
     * Handler() binds to the Looper of the thread that builds the adapter. The child index is the
     * position minus the first visible position: position 7 with first visible 5 gives child 2. A
     * null child means the row has scrolled away, so nothing moves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = (Integer) msg.obj;
            View row = listview.getChildAt(position - listview.getFirstVisiblePosition());
            if (row == null) {
                return;
            }
            enterFocus1(
                    row,
                    DimensManager.convertToPixels(102.0F),
                    DimensManager.convertToPixels(42.0F),
                    DimensManager.convertToPixels(40.0F),
                    DimensManager.convertToPixels(8.0F));
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            Log.i("PkgsRemoveActivity", "position: " + position);
            // Inflated only for new rows; recycled rows get their Holder back from the tag.
            convertView = mInflater.inflate(R.layout.pkgsremove_list_item, null);
            RelativeLayout main_list = (RelativeLayout) convertView.findViewById(R.id.list_item);
            RelativeLayout list_view_item = (RelativeLayout) main_list.findViewById(R.id.list_view_item);

            holder = new Holder(list_view_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // New and recycled rows both pass through here, so setData must reset every colour and
        // background it uses.
        holder.setData(list.get(position), position);

        return convertView;
    }

    /**
     * Caches the inner row layout and its two TextViews, and reads the adapter's index and flag
     * fields as an inner class.
     */
    class Holder {

        private RelativeLayout list_view_item;
        private TextView ItemTitle;
        private TextView ItemText;

        public Holder(View convertView) {
            ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
            ItemText = (TextView) convertView.findViewById(R.id.ItemText);
            list_view_item = (RelativeLayout) convertView;
        }

        @SuppressLint("NewApi")
        public void setData(HashMap<String, Object> item, int position) {
            ItemTitle.setText((CharSequence) item.get("ItemTitle"));
            ItemText.setText((CharSequence) item.get("ItemText"));
            // The row view takes the id position + 1, so position 0 gets id 1.
            list_view_item.setId(position + 1);

            // Each branch sets the background and both text colours, because a recycled row keeps
            // whatever its last bind left.
            if (CurrentClickIndex == CurrentSelectIndex) {
                if (CurrentSelectIndex == position) {
                    if (focusflag) {
                        list_view_item.setBackgroundResource(R.drawable.title_bg_f);
                        ItemTitle.setTextColor(Color.parseColor("#d3d3d3"));
                        ItemText.setTextColor(Color.parseColor("#d3d3d3"));
                        if (focusviewflag && FocusView != null) {
                            Log.d("PkgsRemoveActivity", "position11: " + position);
                            Message msg = new Message();
                            msg.obj = position;
                            // The handler reads the row's place after 300 ms rather than now, when
                            // the row being bound may not be laid out or attached yet.
                            mHandler.sendMessageDelayed(msg, 300);
                            // Cleared so that later rebinds queue no more messages until
                            // setFocusView arms it again.
                            focusviewflag = false;
                        }
                    } else {
                        list_view_item.setBackgroundResource(R.drawable.pkgremove_title_bg_n);
                        ItemTitle.setTextColor(Color.parseColor("#d3d3d3"));
                        ItemText.setTextColor(Color.parseColor("#d3d3d3"));
                    }
                } else {
                    list_view_item.setBackground(null);
                    ItemTitle.setTextColor(Color.parseColor("#4a4a4a"));
                    ItemText.setTextColor(Color.parseColor("#4a4a4a"));
                }
            } else {
                // The indices differ here. With click 2 and select 5, row 5 gets title_bg_f with
                // #d3d3d3 text, row 2 gets pkgremove_title_bg_n with #4a4a4a text, and every other
                // row gets no background.
                if (CurrentSelectIndex == position) {
                    list_view_item.setBackgroundResource(R.drawable.title_bg_f);
                    ItemTitle.setTextColor(Color.parseColor("#d3d3d3"));
                    ItemText.setTextColor(Color.parseColor("#d3d3d3"));
                } else {
                    list_view_item.setBackground(null);
                    ItemTitle.setTextColor(Color.parseColor("#4a4a4a"));
                    ItemText.setTextColor(Color.parseColor("#4a4a4a"));
                }

                // This runs after the select check, so the clicked row's look wins; in this branch
                // it cannot also be the selected row.
                if (CurrentClickIndex == position) {
                    list_view_item.setBackgroundResource(R.drawable.pkgremove_title_bg_n);
                    ItemTitle.setTextColor(Color.parseColor("#4a4a4a"));
                    ItemText.setTextColor(Color.parseColor("#4a4a4a"));
                }
            }
        }
    }

    /**
     * Places the shared focus view at the row's left and top plus the offsets, and sizes it to the
     * row plus offset_width and offset_height. A 600x80 row with offsets 40 and 8 gives 640x88.
     */
    private void enterFocus1(View view, float offset_left, float offset_top, int offset_width, int offset_height) {
        int left = view.getLeft();
        int top = view.getTop();
        float moveX = left + offset_left;
        float moveY = top + offset_top;
        // The measured size is used only in the log line.
        int with = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        View mTxtFocus = FocusView;
        mTxtFocus.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
        mTxtFocus.bringToFront();

        ViewGroup.LayoutParams lp1 = mTxtFocus.getLayoutParams();
        // Skipped while the row has zero size, so the focus view keeps its current size.
        if (view.getWidth() != 0 || view.getHeight() != 0) {
            if (lp1.width != view.getWidth() || lp1.height != view.getHeight()) {
                lp1.width = view.getWidth() + offset_width;
                lp1.height = view.getHeight() + offset_height;
                mTxtFocus.setLayoutParams(lp1);
            }
        }
        mTxtFocus.setTranslationX(moveX);
        mTxtFocus.setTranslationY(moveY);

        // Only INVISIBLE is switched to VISIBLE; a GONE focus view stays hidden.
        if (mTxtFocus.getVisibility() == View.INVISIBLE) {
            mTxtFocus.setVisibility(View.VISIBLE);
        }

        Log.d("PkgsRemoveActivity",
                "left12 =" + left + "top12 =" + top + "width12 =" + with + "height12 =" + height);
    }

}
