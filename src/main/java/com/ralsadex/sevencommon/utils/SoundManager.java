/*
 * Plays short sound prompts through a SoundPool and triggers the platform invalid-key sound. One
 * instance is created on the first getInstance call, using the Context passed then; later contexts
 * are ignored. The constructor loads the prompt clip and maps SOUND_PROMPTS to its pool id, which
 * play looks up.
 */
package com.ralsadex.sevencommon.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralsadex.sevencommon.R;

public class SoundManager {

	public static final int SOUND_PROMPTS = 1;
	
	private static SoundManager manager;
	private Context mContext;
	private AudioManager audioManager;
	private SoundPool soundPool;
	private SparseIntArray soundMap;
	
	private int priority = 0;   //播放优先级“，0为最低
	private int loop = 0;  //循环播放次数    0 =循环0次	-1 = 无限循环
	private int rate = 1; //播放比例 ， 1 = 正常比例   0.5 = 一半  ，			

	
	private SoundManager(Context context) {
		mContext = context;
		
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	
		//SoundPool(int maxStreams, int streamType, int srcQuality)
		//maxStreams：能同时播放的最大数量
		//streamType：AudioManager   - accessibility  banching  voice_call  tts  dtmf  music.. 等
		//srcQuality：音频样本大小,当前不使用,给0就行
		soundPool = new SoundPool(2,AudioManager.STREAM_SYSTEM,0);
		
		soundMap = new SparseIntArray();
		soundMap.put(SOUND_PROMPTS, soundPool.load(mContext, R.raw.prompts, 1));

	}
	
	
	public void play(int sound) {
    	
		switch (sound) {
		//提示音
		case SOUND_PROMPTS: {
			int val = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Plays at a quarter of full volume, or silently when the music stream volume is 0;
			// any other sound id falls to default and plays nothing.
			float volReqd = (val > 0) ? .25f : 0;
			soundPool.play(soundMap.get(sound), volReqd, volReqd, priority,loop, rate);
		}
			break;
		default:
			break;
		}
    }
    
    public void playInvalidKeyPressSoundEffect() {
    	audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_INVALID);
    }

	
	public static SoundManager getInstance(Context context) {
		if (manager == null)
			manager = new SoundManager(context);

		return manager;
	}
        
}
