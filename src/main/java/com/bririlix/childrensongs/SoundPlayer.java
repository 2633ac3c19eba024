/*
 * Plays short sound effects through a SoundPool that allows one stream. load registers a raw
 * resource under an id the caller chooses. play looks up that id and starts it at the current
 * music volume, using repeat and overlap settings read from encrypted preferences. The last
 * started stream is kept so that stop can end it.
 */
package com.bririlix.childrensongs;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import java.util.HashMap;

public class SoundPlayer
{

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager audioManager;
	private Context context;
	int streamId;
	/**
	 * Set by load and cleared by SoundLoadListener when a load completes.
	 */
	boolean loading;
	private PreferenceStore preferences;

	public SoundPlayer(Context context)
	{
		streamId = 0;
		this.soundPool = null;
		this.soundPoolMap = null;
		this.audioManager = null;
		this.context = null;
		this.context = context;
		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		this.soundPoolMap = new HashMap<Integer, Integer>();
		this.audioManager = (AudioManager)this.context.getSystemService(
			Context.AUDIO_SERVICE);
		loading = false;
		preferences = PreferenceStore.getInstance(context);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
	}

	public SoundPool getSoundPool()
	{
		return this.soundPool;
	}

	/**
	 * A SoundID must be loaded here before play is called with it, because play unboxes the map
	 * entry directly.
	 */
	public void load(int SoundID, int RawID)
	{
		loading = true;
		this.soundPoolMap.put(SoundID, soundPool.load(this.context, RawID, 1));
	}

	public int play(int SoundID , int loopType)
	{
		// Preference keys and values are stored encrypted, so the key and default are encrypted
		// and the stored value is decrypted before parsing; a loopType of 1 forces a single play.
		int loop = Integer.parseInt(AesCipher.decrypt(preferences.getString(AesCipher.encrypt("RepeatSound"), AesCipher.encrypt("0"))));
		// a stored repeat setting of 1 means the sound is replayed 9 more times
		if (loopType == 1)
			loop = 0;
		else if (loop == 1)
			loop = 9;
		int multiType = Integer.parseInt(AesCipher.decrypt(preferences.getString(AesCipher.encrypt("MultiSound"), AesCipher.encrypt("0"))));
		// With MultiSound at 0 the previous stream is stopped first, so sounds do not overlap.
		if (multiType == 0)
		{
			stop();
		}
		float curVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume follows the music stream; for example, level 5 of 15 gives 0.33 on both channels.
		float leftVolume = curVolume / maxVolume;
		float rightVolume = curVolume / maxVolume;
		this.streamId = soundPool.play(this.soundPoolMap.get(SoundID).intValue(), leftVolume, rightVolume, 1, loop, 1F);
		return this.streamId;
	}

	public void release()
	{
		if (soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
	}

	public void pause()
	{
		soundPool.autoPause();
	}

	public void stop()
	{
		soundPool.stop(streamId);
	}

}
