/*
 * Plays short app sounds through one lazily created shared instance. The constructor loads the
 * prompts sound into a two-stream SoundPool and records its pool ID under SOUND_PROMPTS, and play
 * looks that ID up. It also fires the platform's invalid-keypress effect. The application object
 * must exist before the first getInstance call.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralsadex.gamecenter.R;

public class SoundManager {

	/* make it can be used directly from any where ,including static direct 
	 * only for easy!! 
	 * */
	private Context mContext;
	private AudioManager audioManager;
	private SoundPool soundPool;
	private static SoundManager manager;
	/* declear sound res id here */
	public static final int SOUND_PROMPTS = 1;
	private SparseIntArray soundMap;
	private int priority = 0;
	private int  loop = 0;
	private int rate = 1;
	/* load sound res into soundpool*/ 
	private SoundManager(){
		mContext = AppStoreApplication.getInstance();
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
		soundMap = new SparseIntArray();
		soundMap.put(SOUND_PROMPTS, soundPool.load(
				mContext, R.raw.prompts, 1 ));
	}
	
	public void play (int resId){
		switch (resId) {
		case SOUND_PROMPTS:
			float volume;
			// Music-stream volume acts only as an on/off switch: muted music gives 0, and any
			// other level plays at a fixed 0.25 on both channels.
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0 ){
				volume = 0f;
			} else {
				volume = 0.25f;
			}
			// loop 0 plays once and rate 1 is normal speed; IDs other than SOUND_PROMPTS are
			// ignored.
			soundPool.play(soundMap.get(resId),
					volume, volume, priority, loop, rate);
			break;

		default:
			break;
		}
	}
	
	public void playInvalidKeyPressSoundEffect(){
		audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_INVALID);
	}
	
	public static SoundManager getInstance(){
		if (manager == null){
			manager = new SoundManager ();
		}
		return manager;
	}
}
