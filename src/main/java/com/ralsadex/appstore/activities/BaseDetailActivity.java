/*
 * Keeps, in static flags readable from anywhere, which arrow key was pressed last. Each arrow
 * key-down sets the matching flag and clears the other three, and any other key-down clears all
 * four. Key-ups leave the flags alone, and every event is then passed on unchanged to
 * BaseActivity's dispatch, which still remaps gamepad A and B.
 */
package com.ralsadex.appstore.activities;

import android.view.KeyEvent;

public abstract class BaseDetailActivity extends BaseActivity {
	public static boolean isDpadDown = false;
	public static boolean isDpadUp = false;
	public static boolean isDpadRight = false;
	public static boolean isDpadLeft = false;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {				
			int keyCode=event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				isDpadDown=false;
				isDpadUp=true;
				isDpadRight=false;
				isDpadLeft=false;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				isDpadDown=true;
				isDpadUp=false;
				isDpadRight=false;
				isDpadLeft=false;
				break;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				isDpadDown=false;
				isDpadUp=false;
				isDpadRight=false;
				isDpadLeft=true;
				break;
				
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				isDpadDown=false;
				isDpadUp=false;
				isDpadRight=true;
				isDpadLeft=false;
				break;
				
			default:
				isDpadDown=false;
				isDpadUp=false;
				isDpadRight=false;
				isDpadLeft=false;
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	
}
