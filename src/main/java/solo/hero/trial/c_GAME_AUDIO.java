/*
 * Loads the game's sound effects into a SoundPool and its music into MediaPlayers, either all at
 * once with InitSounds or one resource per call through the serial loader. Serial loading starts
 * with InitialiseSerialisedLoading, which runs step 0 to create the pool and handle arrays; each
 * LoadNextResource runs the next step, and the last step, 26, loads the four ambient tracks and
 * sets soundsLoaded, which StillLoading reports. Playback methods check soundsLoaded so nothing
 * plays half loaded. Each frame ServiceSoundTriggers walks a trigger array indexed by sound
 * number, while UpdateAmbientTrack keeps at most one looping ambient track running; ReleaseSounds
 * frees the pool and players.
 */
package solo.hero.trial;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

import belnenex.c_SOLO_HERO_SOUNDS;
import belnenex.c_SOUND_TRIGGER;

public class c_GAME_AUDIO {

	/**
	 * Gates PlaySound, StopSound, TitleTuneAvailable and UpdateAmbientTrack; it is set only when
	 * the last resource has been loaded.
	 */
	private boolean soundsLoaded;
	/**
	 * Next serial step to run; indices past 26 match no case and do nothing.
	 */
	private int serialLoadIndex;
	/**
	 * beefheartStream holds the index (0 to 3) of the ambient track now playing, or -1 when none
	 * is.
	 */
	private int beefheartIndex,beefheartStream;
	
	private SoundPool soundPool = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Four looping ambient players, indexed by the trackIndex given to UpdateAmbientTrack.
	 */
	MediaPlayer[] ambientTrack = null;
	/**
	 * Last stream id returned for each sound number, so StopSound can stop it; repeated plays
	 * overwrite it, so only the newest stream is remembered.
	 */
	private int[] streamID = null;
	/**
	 * SoundPool sample ids indexed by the sound-number constants, filled by the load calls.
	 */
	private int[] soundHandles = null;
	
    public c_GAME_AUDIO(Context context) {
    	soundsLoaded = false;
    	serialLoadIndex = 0;
    	beefheartIndex = -1;
    	beefheartStream = -1;
    }
    
	/**
	 * Step 0 must run first because it creates the pool and both arrays that steps 1 to 24 write
	 * into; step 25 creates the title-tune player and step 26 the ambient players. Any other index
	 * does nothing.
	 */
	public void SerialLoadSounds(Context context,int index) {
		// this is so we can load sounds one at a time
		// load resources one at a time!
		switch (index) {
		case 0:
			soundPool = null;
			mediaPlayer = null;
			// A pool of up to 16 simultaneous streams on the music stream, so effects follow the
			// media volume.
			soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);		
				
			soundHandles = new int[c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS];
			streamID = new int[c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS];
			soundHandles[c_SOLO_HERO_SOUNDS.d_CROW_SOUND] = soundPool.load(context, R.raw.bird, 1);
			break;
		case 1:
            soundHandles[c_SOLO_HERO_SOUNDS.d_DEATH_SOUND] = soundPool.load(context, R.raw.deadping, 1);
    		break;
		case 2:
            soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_AMMO_SOUND] = soundPool.load(context, R.raw.getammo, 1);
			break;
		case 3:
            soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_SHIELD_SOUND] = soundPool.load(context, R.raw.getshield, 1);
			break;
		case 4:
            soundHandles[c_SOLO_HERO_SOUNDS.d_EXPLOSION_SOUND] = soundPool.load(context, R.raw.grenade, 1);
			break;
		case 5:
            soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_HEALTH_SOUND] = soundPool.load(context, R.raw.healthup, 1);
			break;
		case 6:
			soundHandles[c_SOLO_HERO_SOUNDS.d_HEART_BEAT_SOUND] = soundPool.load(context, R.raw.heartbeat, 1);
			break;
		case 7:
            soundHandles[c_SOLO_HERO_SOUNDS.d_EMPTY_SOUND] = soundPool.load(context, R.raw.nobullets, 1);
			break;
		case 8:
            soundHandles[c_SOLO_HERO_SOUNDS.d_RELOAD_SOUND] = soundPool.load(context, R.raw.reload, 1);
			break;
		case 9:
            soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND1] = soundPool.load(context, R.raw.rick1, 1);
			break;
		case 10:
            soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND2] = soundPool.load(context, R.raw.rick2, 1);
			break;
		case 11:
            soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND3] = soundPool.load(context, R.raw.rick3, 1);
			break;
		case 12:
            soundHandles[c_SOLO_HERO_SOUNDS.d_SCORE_SOUND] = soundPool.load(context, R.raw.score_b, 1);
    		break;
		case 13:
            soundHandles[c_SOLO_HERO_SOUNDS.d_SHOT_SOUND] = soundPool.load(context, R.raw.shot, 1);
			break;
		case 14:
            soundHandles[c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_SOUND] = soundPool.load(context, R.raw.superboots, 1);
			break;
		case 15:
			soundHandles[c_SOLO_HERO_SOUNDS.d_TELEPORT_SOUND] = soundPool.load(context, R.raw.teleport, 1);
			break;
		case 16:
			soundHandles[c_SOLO_HERO_SOUNDS.d_TUNE_LOOP1] = soundPool.load(context, R.raw.hiscorejingle, 1);		
			break;
		case 17:
	        soundHandles[c_SOLO_HERO_SOUNDS.d_ALARM_RINGING_SOUND] = soundPool.load(context, R.raw.timeup, 1);
			break;
		case 18:
            soundHandles[c_SOLO_HERO_SOUNDS.d_MALE_ZOMBIE_HIT_SOUND] = soundPool.load(context, R.raw.zomhitmale, 1);
			break;
		case 19:
            soundHandles[c_SOLO_HERO_SOUNDS.d_FEMALE_ZOMBIE_HIT_SOUND] = soundPool.load(context, R.raw.zomhitfemale, 1);
			break;
		case 20:
            soundHandles[c_SOLO_HERO_SOUNDS.d_MALE_HOSTAGE_HIT_SOUND] = soundPool.load(context, R.raw.malehostagehit, 1);
			break;
		case 21:
            soundHandles[c_SOLO_HERO_SOUNDS.d_FEMALE_HOSTAGE_HIT_SOUND] = soundPool.load(context, R.raw.femalehostagehit, 1);
			break;
		case 22:
            soundHandles[c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND] = soundPool.load(context, R.raw.zomdead, 1);
			break;
		case 23:
            soundHandles[c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_END_SOUND] = soundPool.load(context, R.raw.superbootsend, 1);
			break;
		case 24:
            soundHandles[c_SOLO_HERO_SOUNDS.d_SELECT_SOUND] = soundPool.load(context, R.raw.select, 1);
			break;
		case 25:
            mediaPlayer = MediaPlayer.create(context, R.raw.shmix001);
			break;
		case 26:
			ambientTrack = new MediaPlayer[4];
			ambientTrack[0] = MediaPlayer.create(context, R.raw.beef1);
            ambientTrack[1] = MediaPlayer.create(context,  R.raw.beef2);
            ambientTrack[2] = MediaPlayer.create(context,  R.raw.beef3);
            ambientTrack[3] = MediaPlayer.create(context,  R.raw.beef4);
            // Set only at the last step, so playback stays off until all 27 steps have run.
            soundsLoaded = true;
			break;
		}
	}


	/**
	 * Runs step 0 at once so the following LoadNextResource call starts at step 1; after this, 26
	 * further calls finish the loading.
	 */
	public void InitialiseSerialisedLoading(Context context) {
		serialLoadIndex = 0;
		soundsLoaded = false;
		SerialLoadSounds(context,serialLoadIndex);
		serialLoadIndex++;
	}
	
	/**
	 * Each call runs one step and then advances the index, whatever the step loaded.
	 */
	public void LoadNextResource(Context context) {
		SerialLoadSounds(context,serialLoadIndex);
		serialLoadIndex += 1;
	}
	
	/**
	 * True before any loading has started as well as during it, and false once step 26 or
	 * InitSounds has run.
	 */
	public boolean StillLoading() {
		// presumes that we're carrying on serialised loading
		return(!soundsLoaded);
		}
	
    /**
     * Loads the same resources as serial steps 0 to 26, in the same order, within one call.
     */
    public void InitSounds(Context context) {
    
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);		
		
		soundHandles = new int[c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS];
		streamID = new int[c_SOLO_HERO_SOUNDS.d_NUMBER_OF_SOLO_HERO_SOUNDS];
		soundHandles[c_SOLO_HERO_SOUNDS.d_CROW_SOUND] = soundPool.load(context, R.raw.bird, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_DEATH_SOUND] = soundPool.load(context, R.raw.deadping, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_AMMO_SOUND] = soundPool.load(context, R.raw.getammo, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_SHIELD_SOUND] = soundPool.load(context, R.raw.getshield, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_EXPLOSION_SOUND] = soundPool.load(context, R.raw.grenade, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_PICK_UP_HEALTH_SOUND] = soundPool.load(context, R.raw.healthup, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_HEART_BEAT_SOUND] = soundPool.load(context, R.raw.heartbeat, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_EMPTY_SOUND] = soundPool.load(context, R.raw.nobullets, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_RELOAD_SOUND] = soundPool.load(context, R.raw.reload, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND1] = soundPool.load(context, R.raw.rick1, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND2] = soundPool.load(context, R.raw.rick2, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_RICOCHET_SOUND3] = soundPool.load(context, R.raw.rick3, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_SCORE_SOUND] = soundPool.load(context, R.raw.score_b, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_SHOT_SOUND] = soundPool.load(context, R.raw.shot, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_SOUND] = soundPool.load(context, R.raw.superboots, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_TELEPORT_SOUND] = soundPool.load(context, R.raw.teleport, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_TUNE_LOOP1] = soundPool.load(context, R.raw.hiscorejingle, 1);		
        soundHandles[c_SOLO_HERO_SOUNDS.d_ALARM_RINGING_SOUND] = soundPool.load(context, R.raw.timeup, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_MALE_ZOMBIE_HIT_SOUND] = soundPool.load(context, R.raw.zomhitmale, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_FEMALE_ZOMBIE_HIT_SOUND] = soundPool.load(context, R.raw.zomhitfemale, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_MALE_HOSTAGE_HIT_SOUND] = soundPool.load(context, R.raw.malehostagehit, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_FEMALE_HOSTAGE_HIT_SOUND] = soundPool.load(context, R.raw.femalehostagehit, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_ZOMBIE_DEATH_SOUND] = soundPool.load(context, R.raw.zomdead, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_SUPERBOOTS_END_SOUND] = soundPool.load(context, R.raw.superbootsend, 1);
        soundHandles[c_SOLO_HERO_SOUNDS.d_SELECT_SOUND] = soundPool.load(context, R.raw.select, 1);
        
    	mediaPlayer = MediaPlayer.create(context, R.raw.shmix001);

		ambientTrack = new MediaPlayer[4];
		ambientTrack[0] = MediaPlayer.create(context, R.raw.beef1);
        ambientTrack[1] = MediaPlayer.create(context,  R.raw.beef2);
        ambientTrack[2] = MediaPlayer.create(context,  R.raw.beef3);
        ambientTrack[3] = MediaPlayer.create(context,  R.raw.beef4);
        
        soundsLoaded = true;
    }
	
    /**
     * Each field is nulled after release so a second call releases nothing twice.
     */
    public void ReleaseSounds() {
    	if (soundPool != null) {
    		soundPool.release();
    		soundPool = null;
    	}
    	if (mediaPlayer != null) {
    		mediaPlayer.release();
    		mediaPlayer = null;
    	}
    	if (ambientTrack != null) {
    		// The loop bound matches the four-element array created at step 26 and in InitSounds.
    		for (int i=0;i<4;i++) {
    			if (ambientTrack[i] != null) {
    				if (ambientTrack[i].isPlaying()) {
    					ambientTrack[i].stop();
    				}
    				ambientTrack[i].release();
    				ambientTrack[i] = null;
    			}
    		}
    	}
    	// No track plays now, so the reloaded tracks start again on the next request.
    	beefheartStream = -1;
    }
    
    /**
     * Volume is the current music volume divided by its maximum, used for both channels; for
     * example 5 of 15 gives about 0.33. A loop of -1 repeats forever and 0 plays once; the rate is
     * 1, normal speed.
     */
    public void PlaySound(Context context,int sound,int priority,int loop) {
    	if (soundsLoaded) {
        	float volume;
        	AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        	float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        	float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        	volume = streamVolumeCurrent / streamVolumeMax;

        	if (soundPool != null) {
        		// The new stream id replaces the previous one for this sound.
        		streamID[sound] = soundPool.play(soundHandles[sound], volume, volume, priority, loop, 1f);
        	}
    	}
    }
    
    /**
     * Stops only the most recent stream of this sound; earlier overlapping plays keep going.
     */
    public void StopSound(int sound) {
    	if (soundsLoaded) {		
    		soundPool.stop(streamID[sound]);
    	}
    }
    
	public boolean TitleTuneAvailable() {
		// attempt to get at the title tune via a media player
		return(mediaPlayer != null && soundsLoaded);
	}
	
	/**
	 * MediaPlayer.create returns an already prepared player, so prepare can throw
	 * IllegalStateException, as it also does in the paused state left by ServiceSoundTriggers; the
	 * exception is caught and start still runs, resuming from the rewound position.
	 */
	public void TriggerTune() {
		// trigger Title tune via its media player instance
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			String eString = e.getMessage();
			if (eString == null) {
				String eString2 = e.toString();
			}
		} catch (IOException e) {
			
		}
		
		try {
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			String eString = e.getMessage();
			if (eString == null) {
				String eString2 = e.toString();
			}
		}

	}
	
	/**
	 * A trackIndex of -1 stops the current track, a different index (0 to 3) swaps tracks, and the
	 * same index leaves the track playing. Example: with track 2 playing, a call with 0 pauses and
	 * rewinds track 2 and starts track 0 looping.
	 */
	public void UpdateAmbientTrack(Context context,int trackIndex) {
		if (soundsLoaded) {		
			if (beefheartStream != -1) {
				// there's something playing!
				if (trackIndex == -1) {
					// stop this track
					ambientTrack[beefheartStream].pause();
					// Rewinding on stop makes the next start of this track begin from the top.
					ambientTrack[beefheartStream].seekTo(0);
					beefheartStream = -1;
				} else if (trackIndex != beefheartStream) {
					// stop this track and get the new one started
					ambientTrack[beefheartStream].pause();
					ambientTrack[beefheartStream].seekTo(0);
					beefheartIndex = trackIndex;
					beefheartStream = trackIndex;
					ambientTrack[beefheartStream].start();
           		    ambientTrack[beefheartStream].setLooping(true);
				}
			} else {
				if (trackIndex != -1 && trackIndex != beefheartStream) {
					beefheartIndex = trackIndex;
					beefheartStream = trackIndex;
					ambientTrack[beefheartStream].start();
           		    ambientTrack[beefheartStream].setLooping(true);
				}
			}
		} 
	}

	
	/**
	 * Does nothing while the pool is null, that is before step 0 or after ReleaseSounds. Slot i of
	 * the array is sound number i, and a count above 0 means that sound was requested.
	 */
	public void ServiceSoundTriggers(Context context,c_SOUND_TRIGGER[] soundTriggers) {
	
		boolean priority;
		
		// build and trigger requested audio stuff
		if (soundPool != null) {
			for (int i=0;i<soundTriggers.length;i++) {
				// The title-tune slot drives the media player rather than the pool: opcode 2
				// starts it, and any other opcode pauses and rewinds it if it is playing.
				if (i == c_SOLO_HERO_SOUNDS.d_TITLE_TUNE) {
					// title tune: this is synchronised to frames
					// so we turn it on when we get a play trigger
					// and switch it off as soon as we get a stop trigger
					if (mediaPlayer != null) {
						if (soundTriggers[i].count > 0) {
							if (soundTriggers[i].opcode == 2) {
								TriggerTune();
							} else {
								// check for mediaPlayer status
								if (mediaPlayer.isPlaying()) {
									// cancel the media player
	          					  	mediaPlayer.pause();
	          					  	mediaPlayer.seekTo(0);
								}
							}
						}
					}				
				} else if (soundTriggers[i].count > 0) {
					if (i == c_SOLO_HERO_SOUNDS.d_TITLE_TUNE) {
						priority = true;
					} else {
						priority = false;
					}
					// Opcode 0 stops the sound, 1 starts count looping streams and 2 starts count
					// one-shot streams; for example count 3 with opcode 2 starts three overlapping
					// plays and streamID keeps only the last. Other opcodes are ignored.
					switch (soundTriggers[i].opcode) {
					case 0:
						// stop the sound
						StopSound(i);
						break;
					case 1:
						for (int j=0;j<soundTriggers[i].count;j++) {
							if (priority) {
								PlaySound(context,i,1,-1);
							} else {
								PlaySound(context,i,0,-1);
							}
						}
						break;
					case 2:
						for (int j=0;j<soundTriggers[i].count;j++) {
							if (priority) {
								PlaySound(context,i,1,0);
							} else {
								PlaySound(context,i,0,0);
							}
						}
						break;
					}
				}
			}
		}
	}
}
