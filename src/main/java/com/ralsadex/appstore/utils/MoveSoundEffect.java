/*
 * Plays navigation sounds for D-pad key presses. playSoundEffect asks the current view which view
 * would take focus in the pressed direction, plays a move click on that view when the key code is
 * listed in the caller's playAction array, and plays the invalid-key sound through SoundManager
 * when no target exists or focus would stay on the same view.
 */
package com.ralsadex.appstore.utils;

import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

public class MoveSoundEffect {

	private static String TAG = "MoveSoundEffect";

	public static void playError(){
		SoundManager.getInstance().playInvalidKeyPressSoundEffect();
	}
	
	public static void playMove(View v){
		GameLog.i(TAG, "  playMove ");
		if(v != null){
			v.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
		}

	}

	/**
	 * Returns false only when focus moves on to another view; otherwise true.
	 */
	public static boolean playSoundEffect(KeyEvent event, View currentView, Integer[] playAction) {
		View next = null;
		boolean playMove = false;
		boolean playMiss = true;
		if (currentView!=null) {
			int code = event.getKeyCode();

			if (playAction!=null) {
				for (int i = 0; i < playAction.length; i++) {
					if (playAction[i] == code) {
						playMove = true;
						break;
					}
				}
			}

			switch (code) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				next = currentView.focusSearch(View.FOCUS_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				next = currentView.focusSearch(View.FOCUS_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				next = currentView.focusSearch(View.FOCUS_UP);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				next = currentView.focusSearch(View.FOCUS_DOWN);
				break;
			default:
				// Non-directional keys clear playMiss so they never trigger the error sound; next
				// stays null, so the method falls through and returns true.
				playMiss = false;
				break;
			}
			if(next != null){
				GameLog.i(TAG, "  get next focus view :"+next.getId());
				// focusSearch returned the current view itself, so focus cannot move and the error
				// sound plays instead of a move click.
				if(next.getId() == currentView.getId() && next == currentView){
					playError();
				}else{
					if(playMove){
						playMove(next);
					}
					return false;
				}
			}else{
				GameLog.i(TAG, "  no next focus view :");
				if(playMiss){
					playError();
				}
			}
		}
		return true;
	}
}
