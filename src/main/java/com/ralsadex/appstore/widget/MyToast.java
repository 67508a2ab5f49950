package com.ralsadex.appstore.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.gamecenter.R;

/**
 * Toast with a custom layout whose duration depends on the text length.
 */
public class MyToast extends Toast{

    private static final int LONG_DURATION_LIMIT = 10;
    
    public MyToast(Context context) {
        super(context);
    }
    
    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link android.app.Application}
     *                 or {@link android.app.Activity} object.
     * @param text     The text to show.  Can be formatted text.
     *
     */
    public static MyToast makePrompt(Context context, CharSequence text) {
        MyToast result = new MyToast(context);
        
        LayoutInflater inflate = 
            (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE); 
        // Inflated without a parent; the toast supplies its own window.
        View v = inflate.inflate(R.layout.my_toast, null); 
        TextView tv = (TextView)v.findViewById(R.id.message);
        tv.setText(text);

        result.setView(v);
        // Ten or more characters show LENGTH_LONG. Nine or fewer, or null text, show LENGTH_SHORT.
        if(text != null && text.length() >= LONG_DURATION_LIMIT) {
            result.setDuration(LENGTH_LONG);
        }else {
            result.setDuration(LENGTH_SHORT);
        }

        return result;
    }
    
    /**
     * Make a standard toast that just contains a text view.
     *
     * @param context  The context to use.  Usually your {@link android.app.Application}
     *                 or {@link android.app.Activity} object.
     * @param resId    The resource id of the string to show.
     *
     */
    public static MyToast makePrompt(Context context, int resId) {
        MyToast result = new MyToast(context);
        
        LayoutInflater inflate = 
            (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE); 
        View v = inflate.inflate(R.layout.my_toast, null); 
        TextView tv = (TextView)v.findViewById(R.id.message);
        // The string is loaded only to measure its length for the duration; the view is set from
        // resId.
        String text = context.getString(resId);
        tv.setText(resId);

        result.setView(v);
        if(text != null && text.length() >= LONG_DURATION_LIMIT) {
            result.setDuration(LENGTH_LONG);
        }else {
            result.setDuration(LENGTH_SHORT);
        }

        return result;
    }

}
