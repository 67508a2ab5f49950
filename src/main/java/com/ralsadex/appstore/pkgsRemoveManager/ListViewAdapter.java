/*
 * Binds a list of title/text rows to a ListView and paints each row according to two indices, the
 * selected row and the clicked row. Callers set these indices and flags through the setters, then
 * refresh the list, and getView applies the highlight while binding. When the two indices match
 * and both flags allow it, binding the selected row posts a delayed message. Its handler finds
 * that row on screen and moves, resizes and shows a separate focus-frame view over it. setListView
 * must have been called before such a message arrives, since the handler reads the list directly.
 */
package com.ralsadex.appstore.pkgsRemoveManager;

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
     * Each row map is read by the keys "ItemTitle" and "ItemText", whose values must be
     * CharSequence.
     */
    private ArrayList<HashMap<String, Object>> list;

    private LayoutInflater mInflater;

    private int mHidePosition = -1;

    private int CurrentClickIndex = 0;

    private int CurrentSelectIndex = 0;

    private boolean focusflag = true;

    private boolean focusviewflag = false;

    private View FocusView = null;
    
    private ListView listview = null;

    /**
     * Bound to the thread that builds the adapter; each message carries an adapter position in
     * msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = (Integer) msg.obj;
            // 将焦点框移到选中的列表项上
            View child = listview.getChildAt(position - listview.getFirstVisiblePosition());
            // A row that scrolled out of view during the delay has no child, so the frame stays
            // where it was.
            if (child == null) {
                return;
            }
            enterFocus1(child,
                    DimensManager.convertToPixels(102.0F), DimensManager.convertToPixels(42.0F),
                    DimensManager.convertToPixels(40.0F),DimensManager.convertToPixels(8.0F));
        }
    };

    public ListViewAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
        this.list = listItem;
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
        return position;
    }

    public void setFocusIndex(int index) {
        CurrentClickIndex = index;
    }

    /* 第一个参数是下次刷新时是否移动焦点框的标志位 */
    /* 第二个参数是用于显示焦点框的view */
    public void setFocusView(boolean flag, View FocusV) {
        FocusView = FocusV;
        focusviewflag = flag;
    }

    public void setSelectIndex(int index) {
        CurrentSelectIndex = index;
    }

    public void setFocusFlag(boolean flag) {
        focusflag = flag;
    }
    
    public void setListView(ListView listview ){
    	this.listview = listview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
        	Log.i("PkgsRemoveActivity", "position: " +position);
            convertView = mInflater.inflate(R.layout.pkgsremove_list_item, null);
            RelativeLayout item_out =(RelativeLayout)convertView.findViewById(R.id.list_item);
            RelativeLayout list_view_item = (RelativeLayout) item_out.findViewById(R.id.list_view_item);
            holder = new Holder(list_view_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.setData(list.get(position), position);

        return convertView;
    }
    
    /**
     * Places the focus frame over row v. Its translation is the row's left/top plus the pixel
     * offsets, and its size is the row's size plus offset_width and offset_height.
     */
    private void enterFocus1(View v, float offset_left, float offset_top, int offset_width, int offset_height) {
        int left = v.getLeft();
        int top = v.getTop();
        float moveX = left+ offset_left;
        float moveY = top + offset_top;
        int with = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        View focusView = FocusView;
        focusView.setBackgroundResource(R.drawable.pkgremove_title_bg_focus);
        focusView.bringToFront();

        ViewGroup.LayoutParams layoutParams = focusView.getLayoutParams();
        // A row with zero width and height has not been laid out yet, so the frame's size is left
        // alone and only its translation is applied.
        if (v.getWidth() == 0 && v.getHeight() == 0) {
        } else {
            // Resizes whenever the params differ from the row's own size; e.g. a 300x60 row with
            // offsets 40 and 8 gives a 340x68 frame.
            if ((layoutParams.width != v.getWidth())
                    || (layoutParams.height != v.getHeight())) {
                layoutParams.width = v.getWidth() + offset_width;
                layoutParams.height = v.getHeight() + offset_height;
                focusView.setLayoutParams(layoutParams);
            }
        }
        focusView.setTranslationX(moveX);
        focusView.setTranslationY(moveY);

        // Only an INVISIBLE frame is revealed; one set to GONE stays hidden.
        if (focusView.getVisibility() == View.INVISIBLE) {
            focusView.setVisibility(View.VISIBLE);
        }
        Log.d("PkgsRemoveActivity","left12 =" +  left+"top12 =" +  top+"width12 =" +  with+"height12 =" +  height);
    }
    
    class Holder {
        private RelativeLayout list_view_item;

        private TextView ItemTitle;

        private TextView ItemText;

        public Holder(View view) {
            ItemTitle = (TextView) view.findViewById(R.id.ItemTitle);
            ItemText = (TextView) view.findViewById(R.id.ItemText);

            list_view_item = (RelativeLayout) view;
        }

        @SuppressLint("NewApi")
        public void setData(HashMap<String, Object> list_index,
                int position) {

            ItemTitle.setText((CharSequence) list_index.get("ItemTitle"));
            ItemText.setText(((CharSequence) list_index.get("ItemText")));
            
            list_view_item.setId(position + 1);
                // When the click and select indices are equal, only the selected row is
                // highlighted, and focusflag chooses its background.
                if (CurrentClickIndex == CurrentSelectIndex) {
                    if (CurrentSelectIndex == position) {
                        if (focusflag) {
                            list_view_item.setBackgroundResource(R.drawable.title_bg_f);
                            ItemTitle.setTextColor(Color.parseColor("#d3d3d3"));
                            ItemText.setTextColor(Color.parseColor("#d3d3d3"));
                            // The frame move is deferred 300 ms and the row is looked up again by
                            // position, because the view being bound may not yet be attached and
                            // positioned in the ListView. Clearing focusviewflag limits this to
                            // one move per setFocusView(true, ...) call.
                            if (focusviewflag && FocusView != null) {

                                Log.d("PkgsRemoveActivity", "position11: " + position);
                                 Message msg = new Message();
                                 msg.obj = position;
                                 mHandler.sendMessageDelayed(msg, 300);
                                
                                focusviewflag=false;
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
                    // When the indices differ, the selected row gets the focus background and the
                    // clicked row the plain one, with the same text color as unselected rows. E.g.
                    // with click 2 and select 5, row 5 is highlighted, row 2 is plain and the
                    // others are cleared.
                    if (CurrentSelectIndex == position) {
                        list_view_item.setBackgroundResource(R.drawable.title_bg_f);
                        ItemTitle.setTextColor(Color.parseColor("#d3d3d3"));
                        ItemText.setTextColor(Color.parseColor("#d3d3d3"));
                    } else {
                        list_view_item.setBackground(null);
                        ItemTitle.setTextColor(Color.parseColor("#4a4a4a"));
                        ItemText.setTextColor(Color.parseColor("#4a4a4a"));

                    }
                    if (CurrentClickIndex == position) {
                        list_view_item.setBackgroundResource(R.drawable.pkgremove_title_bg_n);
                        ItemTitle.setTextColor(Color.parseColor("#4a4a4a"));
                        ItemText.setTextColor(Color.parseColor("#4a4a4a"));

                    }
                }
           
        }
    }

}
