package com.ralsadex.sevencommon.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.sevencommon.R;

/**
 * 自定义toast
 * 
 */
public class MyToast extends Toast {

	/**
	 * Construct an empty Toast object. You must call {@link #setView} before
	 * you can call {@link #show}.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application}
	 *            or {@link android.app.Activity} object.
	 */
	public MyToast(Context context) {
		super(context);
	}

	private static final int LONG_DURATION_LIMIT = 10;

	/**
	 * Make a standard Toast that just contains a text view.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application}
	 *            or {@link android.app.Activity} object.
	 * @param text
	 *            The text to show. Can be formatted text.
	 * @return The constructed Toast object.
	 */
	public static MyToast makePrompt(Context context, CharSequence text) {
		MyToast result = new MyToast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);

		result.setView(v);
		if (text != null && text.length() >= LONG_DURATION_LIMIT) {
			result.setDuration(MyToast.LENGTH_LONG);
		} else {
			result.setDuration(MyToast.LENGTH_SHORT);
		}

		return result;
	}

	/**
	 * Make a standard toast that just contains a text view.
	 * 
	 * @param context
	 *            The context to use. Usually your {@link android.app.Application}
	 *            or {@link android.app.Activity} object.
	 * @param resId
	 *            The resource id of the string resource to use. Can be
	 *            formatted text.
	 * @return The constructed Toast object.
	 * 
	 * @throws Resources.NotFoundException
	 *             if the resource can't be found.
	 */

	public static MyToast makePrompt(Context context, int resId) {
		MyToast result = new MyToast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		String text = context.getString(resId);
		tv.setText(resId);

		result.setView(v);
		if (text != null && text.length() >= LONG_DURATION_LIMIT) {
			result.setDuration(MyToast.LENGTH_LONG);
		} else {
			result.setDuration(MyToast.LENGTH_SHORT);
		}
		return result;
	}
}
