/*
 * Plays short effects through a SoundPool and one looping background track through a MediaPlayer.
 * initSounds or initAlienMarchSounds must run first, since they set the context, pool,
 * index-to-sample map and audio manager that the play methods read. Music state is the current
 * player plus the last 1-based track index, which restoreMusic replays and stopMusic clears.
 */
package com.garrizo.alienmarch;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPoolManager {
    private AudioManager mAudioManager;
    private Context mContext;
    private MediaPlayer mMediaPlayer = null;
    private int mMusicIndex = 0;
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;

    /**
     * Builds a SoundPool of at most 4 simultaneous streams on the music stream type; the
     * quality argument 0 is the default. Must run before addSound or any play call.
     */
    public void initSounds(Context theContext) {
        this.mContext = theContext;
        this.mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        this.mSoundPoolMap = new HashMap<>();
        this.mAudioManager = (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(int Index, int SoundID) {
        // The sample id returned by load is stored under the caller's index, so later play calls
        // use that index, not the resource id.
        this.mSoundPoolMap.put(Index, this.mSoundPool.load(this.mContext, SoundID, 1));
    }

    public void initAlienMarchSounds(Context theContext) {
        initSounds(theContext);
        // Each sound's index is its position in SOUND_FILES.
        for (int i = 0; i < AlienMarchSounds.SOUND_FILES.length; i++) {
            addSound(i, AlienMarchSounds.SOUND_FILES[i]);
        }
    }

    // A loop count of -1 repeats the sound until it is stopped.
    public void playLoopedSound(int index) {
        float streamVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An index never registered makes get return null, and unboxing it throws
        // NullPointerException.
        this.mSoundPool.play(this.mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1.0f);
    }

    public void playSound(int index) {
        float streamVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.mSoundPool.play(this.mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1.0f);
    }

    public void pauseMusic() {
        try {
            if (this.mMediaPlayer != null) {
                if (this.mMediaPlayer.isPlaying()) {
                    this.mMediaPlayer.stop();
                }
                // Releasing and nulling the player makes a second call do nothing; any exception
                // is swallowed.
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    // musicIndex is 1-based; 0 means no music.
    public void playMusic(int musicIndex) {
        pauseMusic();
        try {
            // Index 1 selects MUSIC_FILES[0]; index 0 throws inside the try, leaving no player and
            // mMusicIndex unchanged.
            this.mMediaPlayer = MediaPlayer.create(this.mContext, AlienMarchSounds.MUSIC_FILES[musicIndex - 1]);
            this.mMediaPlayer.setLooping(true);
            this.mMediaPlayer.start();
            this.mMusicIndex = musicIndex;
        } catch (Exception e) {
        }
    }

    public void restoreMusic() {
        if (this.mMusicIndex > 0) {
            // The track restarts from its beginning, because pauseMusic released the old player.
            playMusic(this.mMusicIndex);
        }
    }

    public void stopMusic() {
        pauseMusic();
        this.mMusicIndex = 0;
    }
}
