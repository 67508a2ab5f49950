/*
 * Focusable compound view that inflates the button_handle layout into itself and offers setters
 * for its icon, title and state text. Focus changes do not swap the stacked focused and normal
 * images at once; each posts the swap to a handler that runs it 300 ms later. setState stores any
 * value for getState and shows a label only for the four BluetoothProfile connection states.
 */
package com.ralsadex.settings.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class HandleButton extends RelativeLayout {

	private TextView titleTextView;
	private TextView stateTextView;
	private ImageView btnImage;
	private ImageView focusedImageView;
	private ImageView normalImageView;
	private int state;
	/**
	 * Created with the view, so it posts to the looper of the constructing thread, normally the UI
	 * thread where visibility changes must run.
	 */
	private Handler mHandler = new Handler();

	public HandleButton(Context context) {
		this(context, null);
	}

	public HandleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated children to this layout, so the lookups below
		// search this view's own tree.
		View view = inflater.inflate(R.layout.button_handle, this);

		focusedImageView = (ImageView) view.findViewById(R.id.image_focused);
		normalImageView = (ImageView) view.findViewById(R.id.image_normal);

		btnImage = (ImageView) view.findViewById(R.id.image);
		titleTextView = (TextView) view.findViewById(R.id.handle_title);
		stateTextView = (TextView) view.findViewById(R.id.handle_state);

		// Without this the layout could not take focus, so onFocusChanged would not run the image
		// swap.
		this.setFocusable(true);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Swap the focused and normal backgrounds after a short delay
		if (gainFocus) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					focusedImageView.setVisibility(View.VISIBLE);
					normalImageView.setVisibility(View.INVISIBLE);
				}
			}, 300);
		} else {
			// Both branches use the same delay, so on a quick focus in and out the runnables run
			// in posting order and the last change decides the visible image.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					focusedImageView.setVisibility(View.INVISIBLE);
					normalImageView.setVisibility(View.VISIBLE);
				}
			}, 300);
		}
	}

	public void setImageResource(int imageResource) {
		btnImage.setImageResource(imageResource);
	}

	public void setTitle(int titleRes) {
		titleTextView.setText(titleRes);
	}

	public void setTitle(String string) {
		titleTextView.setText(string);
	}

	public void setState(int state) {
		this.state = state;
		// A value outside the four cases is still stored in state but leaves the previous label in
		// place.
		switch (state) {
		case BluetoothProfile.STATE_DISCONNECTED:
			stateTextView.setText(R.string.handle_state_disconnect);
			break;
		case BluetoothProfile.STATE_CONNECTING:
			stateTextView.setText(R.string.handle_state_connecting);
			break;
		case BluetoothProfile.STATE_CONNECTED:
			stateTextView.setText(R.string.handle_state_connected);
			break;
		case BluetoothProfile.STATE_DISCONNECTING:
			stateTextView.setText(R.string.handle_state_disconnecting);
			break;
		}
	}

	public int getState() {
		return state;
	}

	public CharSequence gettitle() {
		return titleTextView.getText();
	}

}
