/*
 * Moves the trial game's state between memory and three stores. The private file "hs" holds the
 * high score, the unlock flags and the ambient preference. An Android Bundle carries instance
 * state, and SharedPreferences carries pause and resume state. The Bundle and SharedPreferences
 * paths mirror each other method for method: a top-level call writes the cache values and the game
 * mode, then by mode the general game state and the summary or death extras, fanning out to
 * per-object helpers whose keys are a group prefix, a slot index and a field suffix. Reading walks
 * the same tree in the same order, and Restore and OnResume read the file first and force a save
 * when it could not be read. A separate method writes a Bitmap out as a PNG file.
 */
package solo.hero.trial;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import belnenex.c_AGENT;
import belnenex.c_AMMO;
import belnenex.c_BIRD;
import belnenex.c_BULLET;
import belnenex.c_EXPLOSIVE_PICKUP;
import belnenex.c_FORMATION;
import belnenex.c_GRENADE;
import belnenex.c_GRENADE_PACK;
import belnenex.c_HERO;
import belnenex.c_HOSTAGE;
import belnenex.c_PICKUP;
import belnenex.c_SOLO_HERO_GAME_MODES;
import belnenex.c_SOLO_HERO_GAME_TRIAL;
import belnenex.c_SOLO_HERO_GROUP_NUMBERS;
import belnenex.c_SOLO_HERO_TRIAL_SAVE_CACHE;
import belnenex.c_SUMMARY_SCREEN;
import belnenex.c_ZOMBIE;

/**
 * The only field is static, so instances carry no state of their own; each method works through
 * the objects it is handed and the platform storage calls, which lets one instance serve the file,
 * Bundle and SharedPreferences paths alike.
 */
public class c_SAVEMANAGER {

	
	private static final String[] defaultHSNames =
		{
			"AAA",
			"BBB",
			"CCC",
			"DDD",
			"EEE"
		};
	
	
	/**
	 * Writes the bitmap as a PNG in the root of external storage, named from the counter, so
	 * imagecounter 7 gives capture7.png and replaces any earlier file of that name. The result is
	 * true only when the file opened and both compress and close finished without throwing; every
	 * exception is printed and turns into false.
	 */
	public boolean SaveCapturedImage(Context context, Bitmap captureBitmap, int imagecounter)
	{
		boolean ok = false;
		try
		{
			// The counter is the only varying part of the name, so repeating a counter overwrites
			// the earlier capture rather than adding a new one.
			String filename = "capture"+imagecounter+".png";
			DataOutputStream out = null;
            FileOutputStream fos = null;
    		final File root = Environment.getExternalStorageDirectory();
    		final File file = new File(root, filename);
            // Opening the stream creates the file or truncates an existing one; if it throws, the
            // outer catch prints the exception and false comes back.
            fos = new FileOutputStream(file);
            
            
            try
            {
            	// The wrapper is built over the same fos, so closing it later also closes the file
            	// stream underneath.
            	out = new DataOutputStream(
            		new BufferedOutputStream(fos));
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	return ok;
            }
            
            try
            {
            	// The PNG bytes are written straight to fos rather than through out. The quality
            	// argument has no effect for PNG, which is lossless. Closing out next flushes its
            	// buffer, which holds nothing here, and closes fos under it.
            	captureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            	out.close();
            	// ok turns true only when compress and close returned without throwing.
            	ok = true;
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ok;
	}
	
	
	/**
	 * Writes the record that LoadHighScoreAndUnlockFlags reads: the score as a 4-byte big-endian
	 * int, one byte per unlock flag in index order, then the ambient preference as a 4-byte int,
	 * so N flags give a file of 8 + N bytes. A null stream writes nothing. The method closes dos
	 * itself and returns true in every case; a thrown exception is only printed.
	 */
	public boolean SaveHighScoreAndUnlockFlags(
		DataOutputStream dos, c_SOLO_HERO_TRIAL_SAVE_CACHE sc)
	{
		boolean ok = true;
        

		try
		{
			if (dos != null)
			{
				// The score comes first because the loader reads it first; field order here and in
				// the loader must stay identical or every later value is read from the wrong
				// bytes.
				dos.writeInt(sc.highScoreEntry.score);
				
				// A file written with a different flag count is read misaligned, since the loader
				// takes the ambient int from the bytes straight after its own count of flags.
				for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
				{
					dos.writeBoolean(sc.IsUnlocked(i));
				}
				
				// Written last; the loader reads it after the final flag, and a file that ends
				// before it makes the load report failure.
				dos.writeInt(sc.GetAmbientPreference());
				
				// Closing flushes the BufferedOutputStream into the file; without it the buffered
				// bytes would not reach "hs" and the next load would read a short or empty file.
				dos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ok;		
	}

	/**
	 * Writes the save cache to the private file "hs" when the game says it is ready or force is
	 * set. Returns false only when opening the file throws, and true otherwise, including when no
	 * save was due or g.Save() gave no cache.
	 */
	public boolean Save(Context context, c_SOLO_HERO_GAME_TRIAL g, boolean force)
	{
		final String SAVE_FILE = "hs";

        // Restore and OnResume call with force set, which bypasses ReadyToSave so the file is
        // created even when the game has nothing pending.
        if (g.ReadyToSave() || force)
        {
        	// A null cache skips the file write, but AcknowledgeSave below still runs because it
        	// sits outside this null check.
        	c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Save();
        	if (sc != null)
        	{
        		try
        		{
        			// MODE_PRIVATE keeps the file in the app's own files directory and replaces
        			// its previous contents, so every save writes a complete record from the
        			// start.
        			FileOutputStream fos = context.openFileOutput(SAVE_FILE, Context.MODE_PRIVATE);
        			DataOutputStream dos = new DataOutputStream(
                			new BufferedOutputStream(fos));
	                
//		            Now save the locks and high scores
	                
	                SaveHighScoreAndUnlockFlags(dos, sc);
        		}
        		catch (Exception e)
        		{
        			e.printStackTrace();
        			return false;
        		}
        	}
        	// Runs whenever the ready-or-force guard passed and opening did not throw; the early
        	// return on an open failure skips it.
        	g.AcknowledgeSave();
        }
		
		return true;
	}
	
	
	/**
	 * Reads back the record written by SaveHighScoreAndUnlockFlags, storing each value in the
	 * cache as soon as it is read. Returns true after a full read or for a null stream, and false
	 * when a read throws, for example an EOFException from a file shorter than 8 + N bytes; values
	 * read before the failure stay in the cache.
	 */
	public boolean LoadHighScoreAndUnlockFlags(
		DataInputStream dis,
		c_SOLO_HERO_TRIAL_SAVE_CACHE sc)
	{
		boolean ok = false;
		
		try
		{
			// A null stream counts as success with the cache untouched, which is the else branch
			// below.
			if (dis != null)
			{
				// readInt consumes four bytes big-endian, matching writeInt; a file of fewer than
				// four bytes fails here before anything is changed.
				int highScore = dis.readInt();
				sc.highScoreEntry.score = highScore;
				
				boolean unlocked;
				
				// Each flag is applied with Unlock(i, value), so a false in the file locks that
				// slot again rather than leaving an earlier unlock in place.
				for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
				{
					unlocked = dis.readBoolean();
					sc.Unlock(i, unlocked);
				}
				
				// Read last; if the file ends before it, the score and all flags are already in
				// the cache while the ambient preference keeps its old value and the method
				// reports false.
				int n = dis.readInt();
				sc.SetAmbientPreference(n);
				
				// Closing the DataInputStream also closes the BufferedInputStream and the
				// FileInputStream it wraps.
				dis.close();
				ok = true;
			}
			else
			{
				// A null stream is treated as success so the caller does not force a save because
				// of it.
				ok = true;
			}
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		// A short file ends here, so the stream is closed on this path too.
    		try
    		{
    			dis.close();
    		}
    		catch (Exception ce)
    		{
    			ce.printStackTrace();
    		}
    	}
		return ok;
	}
	
	/**
	 * Opens "hs" and fills the save cache from it. Returns true when the file was read in full, or
	 * when g.Load() gives no cache; returns false when the file is missing or the read fails,
	 * which leads Restore and OnResume to force a save that writes the file.
	 */
	public boolean Load(Context context, c_SOLO_HERO_GAME_TRIAL g)
	{
		final String SAVE_FILE = "hs";
		boolean ok = false;

    	// Only checked for null here; LoadHighScoreAndUnlockFlags receives this same cache object
    	// and writes into it.
    	c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Load();
    	if (sc != null)
    	{
    		// The loop body runs at most once; it gives each failure step a break that leaves ok
    		// false, while the success path falls through to set ok and break.
    		while (true)
    		{
    			try
    			{
    				// openFileInput throws FileNotFoundException when "hs" does not exist yet,
    				// such as on a first run before any save.
    				FileInputStream fis = context.openFileInput(SAVE_FILE);
					
					DataInputStream dis = null;
					
					try
					{
						dis = new DataInputStream(
							new BufferedInputStream(fis));
					}
					catch (Exception e)
					{
						e.printStackTrace();
						break;
					}

//		            Now load the locks and high scores
		                
	                if (!LoadHighScoreAndUnlockFlags(dis, sc))
	                {
	                	// A failed read leaves ok false, and the partly filled cache keeps
	                	// whatever values were read before the failure.
	                	break;
	                }
    			}
    			catch (FileNotFoundException fnfe)
    			{
    				// The usual path to false; callers then run a forced save, so the missing file
    				// is created.
    				fnfe.printStackTrace();
    				break;
    			}
    			// ok is set once the file has opened and been read in full.
    			ok = true;
    			
    			break;
    		}
    	}
    	else
    	{
    		// With no cache there is nothing to fill, and returning true keeps callers from
    		// forcing a save.
    		ok = true;
    	}
		
		return ok;
	}
	
	/**
	 * Copies 22 summary fields from the object GetSummary returns into the bundle under fixed SUM
	 * keys. The key strings must match those in UnbundleNextLevelState exactly, and they share the
	 * bundle's flat key space with the game-state and cache keys.
	 */
	public void BundleNextLevelState(
		Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{	
// Summary Screen stuff
		
		final String SUMWVN = "SUMWVN";// int waveNumber;	
		final String SUMHB = "SUMHB";// int healthBonus;
		final String SUMAB = "SUMAB";// int ammoBonus;
		final String SUMRB = "SUMRB";// int rescueBonus;
		final String SUMTB = "SUMTB";// int timeBonus;
		final String SUMGB = "SUMGB";// int grenadeBonus;
		final String SUMRIB = "SUMRIB";// int rivalBonus;
		final String SUMRIS = "SUMRIS";// int rivalScalps;
		final String SUMAHB = "SUMAHB";// float adjustedHealthBonus;
		final String SUMAAB = "SUMAAB";// float adjustedAmmoBonus;
		final String SUMARB = "SUMARB";// float adjustedRescueBonus;
		final String SUMATB = "SUMATB";// float adjustedTimeBonus;
		final String SUMAGB = "SUMAGB";// float adjustedGrenadeBonus;
		final String SUMARIB = "SUMARIB";// float adjustedRivalsBonus;
		final String SUMMODE = "SUMMODE";// int mode;
		final String SUMUL = "SUMUL";// int unlockThisTime;
		final String SUMSCR = "SUMSCR";// float summaryScore;
		final String SUMFP = "SUMFP";// float flashPeriod;
		final String SUMUNL = "SUMUNL";// float untilNextLevel;
		final String SUMLLS = "SUMLLS";// int lastLandmarkScore;
		final String SUMTRS = "SUMTRS";// boolean triggerStartSound;
		final String SUMTRS1	= "SUMTRS1";// boolean triggerStopSound;

		// Fields are read straight off the summary object, so the bundle holds a copy of the
		// summary as it stands at this call.
		c_SUMMARY_SCREEN s = g.GetSummary();

		b.putInt(SUMWVN, s.waveNumber);
		b.putInt(SUMHB, s.healthBonus);
		b.putInt(SUMAB, s.ammoBonus);
		b.putInt(SUMRB, s.rescueBonus);
		b.putInt(SUMTB, s.timeBonus);
		b.putInt(SUMGB, s.grenadeBonus);
		b.putInt(SUMRIB, s.rivalBonus);
		b.putInt(SUMRIS, s.rivalScalps);
		b.putFloat(SUMAHB, s.adjustedHealthBonus);
		b.putFloat(SUMAAB, s.adjustedAmmoBonus);
		b.putFloat(SUMARB, s.adjustedRescueBonus);
		b.putFloat(SUMATB, s.adjustedTimeBonus);
		b.putFloat(SUMAGB, s.adjustedGrenadeBonus);
		b.putFloat(SUMARIB, s.adjustedRivalsBonus);
		b.putInt(SUMMODE, s.mode);
		b.putInt(SUMUL, s.unlockThisTime);
		b.putFloat(SUMSCR, s.summaryScore);
		b.putFloat(SUMFP, s.flashPeriod);
		b.putFloat(SUMUNL, s.untilNextLevel);
		b.putInt(SUMLLS, s.lastLandmarkScore);
		b.putBoolean(SUMTRS, s.triggerStartSound);
		b.putBoolean(SUMTRS1, s.triggerStopSound);
	}
	
	/**
	 * Writes the SUM keys back into the summary object in place. Each missing key leaves its field
	 * at the present value, except healthBonus, which falls back to 0.
	 */
	public void UnbundleNextLevelState(
		Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{	
// Summary Screen stuff
		
		final String SUMWVN = "SUMWVN";// int waveNumber;	
		final String SUMHB = "SUMHB";// int healthBonus;
		final String SUMAB = "SUMAB";// int ammoBonus;
		final String SUMRB = "SUMRB";// int rescueBonus;
		final String SUMTB = "SUMTB";// int timeBonus;
		final String SUMGB = "SUMGB";// int grenadeBonus;
		final String SUMRIB = "SUMRIB";// int rivalBonus;
		final String SUMRIS = "SUMRIS";// int rivalScalps;
		final String SUMAHB = "SUMAHB";// float adjustedHealthBonus;
		final String SUMAAB = "SUMAAB";// float adjustedAmmoBonus;
		final String SUMARB = "SUMARB";// float adjustedRescueBonus;
		final String SUMATB = "SUMATB";// float adjustedTimeBonus;
		final String SUMAGB = "SUMAGB";// float adjustedGrenadeBonus;
		final String SUMARIB = "SUMARIB";// float adjustedRivalsBonus;
		final String SUMMODE = "SUMMODE";// int mode;
		final String SUMUL = "SUMUL";// int unlockThisTime;
		final String SUMSCR = "SUMSCR";// float summaryScore;
		final String SUMFP = "SUMFP";// float flashPeriod;
		final String SUMUNL = "SUMUNL";// float untilNextLevel;
		final String SUMLLS = "SUMLLS";// int lastLandmarkScore;
		final String SUMTRS = "SUMTRS";// boolean triggerStartSound;
		final String SUMTRS1	= "SUMTRS1";// boolean triggerStopSound;
		
		// The same summary object is updated in place; nothing is created, so GetSummary must
		// return the object the game displays.
		c_SUMMARY_SCREEN s = g.GetSummary();
		
		s.waveNumber = b.getInt(SUMWVN, s.waveNumber);
		// Unlike the other summary fields, a missing key here yields 0 rather than the current
		// value.
		s.healthBonus = b.getInt(SUMHB, 0);
		s.ammoBonus = b.getInt(SUMAB, s.ammoBonus);
		s.rescueBonus = b.getInt(SUMRB, s.rescueBonus);
		s.timeBonus = b.getInt(SUMTB, s.timeBonus);
		s.grenadeBonus = b.getInt(SUMGB, s.grenadeBonus);
		s.rivalBonus = b.getInt(SUMRIB, s.rivalBonus);
		s.rivalScalps = b.getInt(SUMRIS, s.rivalScalps);
		s.adjustedHealthBonus = b.getFloat(SUMAHB, s.adjustedHealthBonus);
		s.adjustedAmmoBonus = b.getFloat(SUMAAB, s.adjustedAmmoBonus);
		s.adjustedRescueBonus = b.getFloat(SUMARB, s.adjustedRescueBonus);
		s.adjustedTimeBonus = b.getFloat(SUMATB, s.adjustedTimeBonus);
		s.adjustedGrenadeBonus = b.getFloat(SUMAGB, s.adjustedGrenadeBonus);
		s.adjustedRivalsBonus = b.getFloat(SUMARIB, s.adjustedRivalsBonus);
		s.mode = b.getInt(SUMMODE, s.mode);
		s.unlockThisTime = b.getInt(SUMUL, s.unlockThisTime);
		s.summaryScore = b.getFloat(SUMSCR, s.summaryScore);
		s.flashPeriod = b.getFloat(SUMFP, s.flashPeriod);
		s.untilNextLevel = b.getFloat(SUMUNL, s.untilNextLevel);
		s.lastLandmarkScore = b.getInt(SUMLLS, s.lastLandmarkScore);
		s.triggerStartSound = b.getBoolean(SUMTRS, s.triggerStartSound);
		s.triggerStopSound = b.getBoolean(SUMTRS1, s.triggerStopSound);
	}
	
	
	/**
	 * Stores five values used while the death sequence runs. untilNextPhase, incrementGameTint and
	 * gameTint are also written by BundleGameState under UNTIL, INCGAMETINT and GAMETINT, so in
	 * death mode both copies end up in the bundle.
	 */
	public void BundleDeathState(
		Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{	
		
		final String DEUNP = "DEUNP";// float untilNextPhase;
		final String DEIGT = "DEIGT";// boolean incrementGameTint;
		final String DEGT = "DEGT";// float gameTint;
		final String DECDI = "DECDI";// int causeOfDeathIndex;
		final String DECI = "DECI";// int consolationIndex;
		
		// The DE prefix keeps these keys apart from the game-state copies of the same fields.
		b.putFloat(DEUNP,g.untilNextPhase);

		b.putBoolean(DEIGT,g.incrementGameTint);

		b.putFloat(DEGT,g.gameTint);

		b.putInt(DECDI,g.causeOfDeathIndex);

		b.putInt(DECI,g.consolationIndex);		
	}

	/**
	 * Restore calls this after UnbundleGameState, so these values replace the ones just read under
	 * UNTIL, INCGAMETINT and GAMETINT; any missing key keeps the value from that earlier read.
	 */
	public void UnbundleDeathState(
		Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{	
		
		final String DEUNP = "DEUNP";// float untilNextPhase;
		final String DEIGT = "DEIGT";// boolean incrementGameTint;
		final String DEGT = "DEGT";// float gameTint;
		final String DECDI = "DECDI";// int causeOfDeathIndex;
		final String DECI = "DECI";// int consolationIndex;
		
		// Each getter's default is the field's current value, so an absent key changes nothing.
		g.untilNextPhase = b.getFloat(DEUNP, g.untilNextPhase);

		g.incrementGameTint = b.getBoolean(DEIGT, g.incrementGameTint);

		g.gameTint = b.getFloat(DEGT, g.gameTint);

		g.causeOfDeathIndex = b.getInt(DECDI, g.causeOfDeathIndex);

		g.consolationIndex = b.getInt(DECI, g.consolationIndex);		
	}
	
	
	/**
	 * Reads the "hs" file unless a high-score reset is pending. It then restores the high score,
	 * the unlock flags and, by mode, the current game from the saved bundle. Finally it forces a
	 * save when the file was not loaded.
	 */
	public void Restore(Bundle savedInstanceState, Context context,
		c_SOLO_HERO_GAME_TRIAL g, c_SOLO_HERO_RENDERER_ANDROID r)
	{
		final String HSCORE = "HSSCORE";
		final String UNLOCK = "UNLOCK";
		
    	boolean gameSaveLoaded = false;
    	// Read before anything else: when set, the file is not read, gameSaveLoaded stays false,
    	// and the forced save at the end writes the cache over the file.
    	boolean resetHighScoresThisRun = g.GetResetHighScoresFlag();
    	
    	// This cache is the one the bundle values are written into and the one gender, interface
    	// side and ambient mode are read from at the end.
    	c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Load();
    	
    	// Load fills the cache from "hs"; its result decides whether the forced save at the end
    	// runs.
    	if (!resetHighScoresThisRun)
    	{
        	gameSaveLoaded = Load(context, g);
    	}
		    	
		// A null bundle skips every bundle read, leaving the cache as the file filled it and the
		// game mode as it was.
		if (savedInstanceState != null)
		{
// Get High Score
			
			sc.highScoreEntry.score = savedInstanceState.getInt(HSCORE, sc.highScoreEntry.score);
			
			
// Get Unlock information		
			for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
			{
				final String UNLOCKX = UNLOCK+i;
				// getBoolean without a default yields false for a missing key, so a bundle lacking
				// an unlock key locks that flag, whereas a missing HSSCORE keeps the score read
				// from the file.
				boolean unlocked = savedInstanceState.getBoolean(UNLOCKX);
				sc.Unlock(i, unlocked);
			}


			final String GAMEMODE = "GAMEMODE"; // int gameMode;


			g.gameMode = savedInstanceState.getInt(GAMEMODE);

			g.heroGender = sc.GetGender();
			
			g.gameMode = savedInstanceState.getInt(GAMEMODE, 0);

			// Game state is unbundled for the same five modes PrepareBundle bundles it for; in any
			// other mode only the cache values and the mode come back.
			switch (g.gameMode)
			{
				case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
				case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
				case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
				UnbundleGameState(savedInstanceState,g);
				break;
				default:
				break;
			}

			// Runs after the game state is restored, so the extras below are applied on top of it
			// and win where they share fields.
			switch (g.gameMode)
			{
				case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
				// A game saved mid-loop is brought back in paused mode rather than running at
				// once.
				g.gameMode = c_SOLO_HERO_GAME_MODES.d_GM_PAUSED;
				break;
				case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				// The summary values exist in the bundle only for this mode, because PrepareBundle
				// writes them only then.
				UnbundleNextLevelState(savedInstanceState,g);
				break;
				case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				// Applied after UnbundleGameState so the death copies of the timer and tint
				// override the general copies.
				UnbundleDeathState(savedInstanceState,g);
				break;
				default:
				break;
			}
		
		}
		
		// Gender, interface side and ambient mode come from the cache as it stands after the file
		// and the bundle's unlock updates. No bundle key is read for them.
		g.heroGender = sc.GetGender();
		r.SetInterfacePreference(sc.GetInterfaceSide());
		g.ambientMode = sc.GetAmbientPreference();
		
		// False when the reset flag skipped the file or the file was missing or unreadable; the
		// forced save then writes a fresh "hs" from the cache.
		if (!gameSaveLoaded)
    	{
        	Save(context, g, true);
    	}		
	}
	
	/**
	 * Writes the 14 base-agent fields under prefix plus a short suffix, so prefix "ZOM3" and
	 * suffix X give key "ZOM3X". Each suffix starts with a letter, so slot 1 and slot 11 cannot
	 * produce the same key. The hero, hostage, zombie and bird helpers call this with their own
	 * prefix, so their own suffixes must differ from these.
	 */
	public void BundleAgent(String prefix, Bundle b, c_AGENT a)
	{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";
		final String AHEALTH = "HEALTH"; //float health;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AFX = "FX";// float fx;
		final String AFY = "FY";// float fy;
		final String ATX = "TX";// float tx;
		final String ATY = "TY";// float ty;
		final String AKDTT = "KDTT";// boolean knowsDistanceToTarget;
		final String AKDTTS = "KDTTS";// boolean knowsDistanceToTargetSquared
		final String ADTT = "DTT";// float distanceToTarget;
		final String ADTTS = "DTTS";// distanceToTargetSquared
		String key;
		
		// Velocity and forward are stored as separate x and y floats because Bundle has no put for
		// the vector objects themselves.
		key = prefix+AX;
		b.putFloat(key,a.x);
		
		key = prefix+AY;
		b.putFloat(key,a.y);
		
		key = prefix+ASCALE;
		b.putFloat(key,a.scale);
		
		key = prefix+AHEALTH;
		b.putFloat(key,a.health);
		
		key = prefix+AVX;
		b.putFloat(key,a.velocity.x);
		
		key = prefix+AVY;
		b.putFloat(key,a.velocity.y);
		
		key = prefix+AFX;
		b.putFloat(key,a.forward.x);
		
		key = prefix+AFY;
		b.putFloat(key,a.forward.y);
		
		key = prefix+ATX;
		b.putFloat(key,a.targetX);
		
		key = prefix+ATY;
		b.putFloat(key,a.targetY);
		
		key = prefix+AKDTT;
		b.putBoolean(key,a.knowsDistanceToTarget);
		
		key = prefix+AKDTTS;
		b.putBoolean(key,a.knowsDistanceToTargetSquared);
		
		key = prefix+ADTT;
		b.putFloat(key,a.distanceToTarget);
		
		key = prefix+ADTTS;
		b.putFloat(key,a.distanceToTargetSquared);
	}
		
	/**
	 * Reads the keys written by BundleAgent into the existing agent. A missing x or y resets that
	 * coordinate to 0, while the other twelve fields keep their present values when their key is
	 * absent.
	 */
	public void UnbundleAgent(String prefix, Bundle b, c_AGENT a)
	{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";
		final String AHEALTH = "HEALTH"; //float health;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AFX = "FX";// float fx;
		final String AFY = "FY";// float fy;
		final String ATX = "TX";// float tx;
		final String ATY = "TY";// float ty;
		final String AKDTT = "KDTT";// boolean knowsDistanceToTarget;
		final String AKDTTS = "KDTTS";// boolean knowsDistanceToTargetSquared
		final String ADTT = "DTT";// float distanceToTarget;
		final String ADTTS = "DTTS";// distanceToTargetSquared
		
		String key;
		
		
		key = prefix+AX;
		// Defaulting to 0 here, unlike every later field, places an agent whose keys are absent at
		// the origin.
		a.x = b.getFloat(key,0.0f);		
		key = prefix+AY;
		a.y = b.getFloat(key,0.0f);
		key = prefix+ASCALE;
		// From here on each default is the field's own value, so an absent key leaves the field as
		// the object already had it.
		a.scale = b.getFloat(key,a.scale);
		key = prefix+AHEALTH;
		a.health = b.getFloat(key,a.health);
		key = prefix+AVX;
		a.velocity.x = b.getFloat(key,a.velocity.x);
		key = prefix+AVY;
		a.velocity.y = b.getFloat(key,a.velocity.y);
		key = prefix+AFX;
		a.forward.x = b.getFloat(key,a.forward.x);
		key = prefix+AFY;
		a.forward.y = b.getFloat(key,a.forward.y);
		key = prefix+ATX;
		a.targetX = b.getFloat(key,a.targetX);
		key = prefix+ATY;
		a.targetY = b.getFloat(key,a.targetY);
		key = prefix+AKDTT;
		a.knowsDistanceToTarget =
			b.getBoolean(key,a.knowsDistanceToTarget);
		key = prefix+AKDTTS;
		a.knowsDistanceToTargetSquared =
			b.getBoolean(key,a.knowsDistanceToTargetSquared);
		key = prefix+ADTT;
		a.distanceToTarget = b.getFloat(key,a.distanceToTarget);
		key = prefix+ADTTS;
		a.distanceToTargetSquared = 
			b.getFloat(key,a.distanceToTargetSquared);
	}
	
	
	/**
	 * Records which hostage slots are in the hero's formation: FORMC holds the count, then FOLL0,
	 * FOLL1 and so on hold the hostage indices in ascending order. With hostages 1 and 4 in
	 * formation, FORMC is 2, FOLL0 is 1 and FOLL1 is 4.
	 */
	public void BundleFormation(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{

		c_HERO h =g.hero;
		c_FORMATION form = h.GetFormation();

// Bundle Code
		
		int tally = 0;
		int i;

		// The first pass only counts members, and the second writes their indices; both use the
		// same Contains test, so the count always equals the number of FOLL keys written.
		for (i=0;i<g.hostage.length;i++)
		{
			if (form.Contains(g.hostage[i]))
			{
				++tally;
			}
		}
		
		// FORMC bounds the read loop in UnbundleFormation, so it must equal the number of FOLL
		// keys written below.
		final String FORMC = "FORMC";
		b.putInt(FORMC,tally);
		
		// The tally is reused as the next free FOLL number, so the keys are dense from FOLL0
		// whatever the hostage indices are.
		tally = 0;

		for (i=0;i<g.hostage.length;i++)
		{
			if (form.Contains(g.hostage[i]))
			{
				final String FOLL = "FOLL";
				
				// The key carries the position in the formation list, while the value is the
				// hostage's array index.
				String followerKey = FOLL + Integer.toString(tally);
				b.putInt(followerKey,i);	
				++tally;
			}
		}
	}

	/**
	 * Reattaches hostages to the hero by calling BeginFollowing for each listed slot. A missing
	 * FORMC reads as 0 and attaches nobody; a missing FOLL key reads as 0, and indices outside the
	 * hostage array are skipped.
	 */
	public void UnbundleFormation(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		int tally;
		
		final String FORMC = "FORMC";

		// Bundle.getInt without a default returns 0 for a missing key, which skips the loop.
		tally = b.getInt(FORMC);

		if (tally > 0)
		{
			for (int i=0;i<tally;i++)
			{
				final String FOLL = "FOLL";
				
				String followerKey = FOLL + Integer.toString(i);
				int j;
				
				// A missing FOLL key reads as 0 and attaches hostage 0.
				j = b.getInt(followerKey);
				
				// The range check guards against a stored index beyond the current hostage array,
				// for example from a bundle written with more hostages.
				if (j >= 0 && j < g.hostage.length)
				{
					// The hero is already restored when this runs, since UnbundleCharacters calls
					// UnbundleHero first; UnbundleHostages runs afterwards and writes each
					// hostage's fields over whatever this call set.
					g.hostage[j].BeginFollowing(g.hero);
				}
			}
		}
	}
	
	/**
	 * Writes the base agent fields under prefix, then 16 hero-only fields under prefix plus their
	 * suffix, so prefix "HERO" gives keys such as "HEROX" and "HEROHAMMO". The hero suffixes do
	 * not clash with the agent suffixes under the same prefix.
	 */
	public void BundleHero(Bundle b,c_HERO h, String prefix)
	{
		
		// The agent part goes first; the order does not matter for the bundle, but UnbundleHero
		// reads in the same order.
		BundleAgent(prefix,b,h);

// Bundle code
		
		String key;

		final String HAMMO = "HAMMO";// int ammo;
		final String HGRENADES = "HGRENADES";// int grenades;
		final String HLOADED = "HLOADED";// int loaded;
		final String HSBD = "HSBD";// float superbootsDuration;
		final String HWEAPON = "HWEAPON";// int weapon;
		final String HZDAMAGE = "HZDAMAGE";// float zombieDamage;
		final String HRELOAD = "HRELOAD";// boolean reload;
		final String HRPERIOD = "HRPERIOD";// float reloadPeriod;
		final String HHBONUS = "HHBONUS";// float healthBonus;
		final String HSINC = "HSINC";// int healthScoreIncrement;
		final String HRFRAME = "HRFRAME";// float realFrame;
		final String HTELECOUNT = "HTELECOUNT";// float teleportCountdown;
		final String HSHIELD = "HSHIELD";// float shieldCountdown;
		final String PVEHITS = "PVEHITS";// int consecutivePositiveHits;
		final String PHITS = "PHITS";// int positiveHitsInLevel;
		final String NHITS = "NHITS";// int negativeHitsInLevel;
		
		
		// Each key is rebuilt from the prefix, so a second hero saved with another prefix would
		// not overwrite these entries.
		key = prefix+HAMMO;
		b.putInt(key,h.ammo);
		

		key = prefix+HGRENADES;
		b.putInt(key,h.grenades);
		

		key = prefix+HLOADED;
		b.putInt(key,h.loaded);
		

		key = prefix+HSBD;
		b.putFloat(key,h.superbootsDuration);
		

		key = prefix+HWEAPON;
		b.putInt(key,h.weapon);
		

		key = prefix+HZDAMAGE;
		b.putFloat(key,h.zombieDamage);
		

		key = prefix+HRELOAD;
		b.putBoolean(key,h.reload);
		

		key = prefix+HRPERIOD;
		b.putFloat(key,h.reloadPeriod);
		

		key = prefix+HHBONUS;
		b.putFloat(key,h.healthBonus);
		

		key = prefix+HSINC;
		b.putInt(key,h.healthScoreIncrement);
		

		key = prefix+HRFRAME;
		b.putFloat(key,h.realFrame);
		

		key = prefix+HTELECOUNT;
		b.putFloat(key,h.teleportCountdown);
		

		key = prefix+HSHIELD;
		b.putFloat(key,h.shieldCountdown);
		

		key = prefix+PVEHITS;
		b.putInt(key,h.consecutivePositiveHits);
		

		key = prefix+PHITS;
		b.putInt(key,h.positiveHitsInLevel);
		

		key = prefix+NHITS;
		b.putInt(key,h.negativeHitsInLevel);
		
	}

	/**
	 * Reads the keys written by BundleHero back into the existing hero object, the agent part
	 * first. Every hero-only field keeps its present value when its key is missing.
	 */
	public void UnbundleHero(Bundle b,c_HERO h, String prefix)
	{
		
		// The agent fields come back first, with x and y falling back to 0 when absent, as
		// UnbundleAgent does.
		UnbundleAgent(prefix,b,h);
	
// Unbundle code
		
		String key;

		final String HAMMO = "HAMMO";// int ammo;
		final String HGRENADES = "HGRENADES";// int grenades;
		final String HLOADED = "HLOADED";// int loaded;
		final String HSBD = "HSBD";// float superbootsDuration;
		final String HWEAPON = "HWEAPON";// int weapon;
		final String HZDAMAGE = "HZDAMAGE";// float zombieDamage;
		final String HRELOAD = "HRELOAD";// boolean reload;
		final String HRPERIOD = "HRPERIOD";// float reloadPeriod;
		final String HHBONUS = "HHBONUS";// float healthBonus;
		final String HSINC = "HSINC";// int healthScoreIncrement;
		final String HRFRAME = "HRFRAME";// float realFrame;
		final String HTELECOUNT = "HTELECOUNT";// float teleportCountdown;
		final String HSHIELD = "HSHIELD";// float shieldCountdown;
		final String PVEHITS = "PVEHITS";// int consecutivePositiveHits;
		final String PHITS = "PHITS";// int positiveHitsInLevel;
		final String NHITS = "NHITS";// int negativeHitsInLevel;
		
		
		key = prefix+HAMMO;
		h.ammo = b.getInt(key,h.ammo);
		

		key = prefix+HGRENADES;
		h.grenades = b.getInt(key,h.grenades);
		

		key = prefix+HLOADED;
		h.loaded = b.getInt(key,h.loaded);
		

		key = prefix+HSBD;
		h.superbootsDuration = b.getFloat(key,h.superbootsDuration);
		

		key = prefix+HWEAPON;
		h.weapon = b.getInt(key,h.weapon);
		

		key = prefix+HZDAMAGE;
		h.zombieDamage = b.getFloat(key,h.zombieDamage);
		

		key = prefix+HRELOAD;
		h.reload = b.getBoolean(key,h.reload);
		

		key = prefix+HRPERIOD;
		h.reloadPeriod = b.getFloat(key,h.reloadPeriod);
		

		key = prefix+HHBONUS;
		h.healthBonus = b.getFloat(key,h.healthBonus);
		

		key = prefix+HSINC;
		h.healthScoreIncrement = b.getInt(key,h.healthScoreIncrement);
		

		key = prefix+HRFRAME;
		h.realFrame = b.getFloat(key,h.realFrame);
		

		key = prefix+HTELECOUNT;
		h.teleportCountdown = b.getFloat(key,h.teleportCountdown);
		

		key = prefix+HSHIELD;
		h.shieldCountdown = b.getFloat(key,h.shieldCountdown);
		

		key = prefix+PVEHITS;
		h.consecutivePositiveHits = b.getInt(key,h.consecutivePositiveHits);
		

		key = prefix+PHITS;
		h.positiveHitsInLevel = b.getInt(key,h.positiveHitsInLevel);
		

		key = prefix+NHITS;
		h.negativeHitsInLevel = b.getInt(key,h.negativeHitsInLevel);
		
	}
	
	/**
	 * Stores the hostage's mode as the string ModeToString returns, then its real frame and
	 * invulnerability flag, then the agent fields under the same prefix. The suffixes BM, RF and
	 * INV do not clash with the agent suffixes.
	 */
	public void BundleHostage(Bundle b, c_HOSTAGE h, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String INV = "INV";// boolean invunerable;

		String key;
		String strBeastMode;
		
		// The mode goes in as a string, so the stored value depends on ModeToString and
		// ModeFromString staying in agreement.
		strBeastMode = h.ModeToString();
		
		key = prefix+BM;
		b.putString(key,strBeastMode);
		
		key = prefix+RF;
		b.putFloat(key,h.realFrame);
		
		key = prefix+INV;
		b.putBoolean(key,h.invunerable);


		// Sharing the prefix with the agent keys works because none of the agent suffixes equals
		// BM, RF or INV.
		BundleAgent(prefix,b,h);

	}
	
	/**
	 * Reads the hostage's mode, real frame, invulnerability and agent fields back in the order
	 * they were written.
	 */
	public void UnbundleHostage(Bundle b, c_HOSTAGE h, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String INV = "INV";// boolean invunerable;
		
		String key;
		String strBeastMode;
		
		strBeastMode = h.ModeToString();
		
		key = prefix+BM;
		// Bundle.getString returns null for a missing key, and that value goes to ModeFromString
		// unchanged.
		strBeastMode = b.getString(key);
		// The mode is set before the agent fields are restored, so the position and velocity
		// restored below are written after the mode change.
		h.ModeFromString(strBeastMode);
		
		key = prefix+RF;
		h.realFrame = b.getFloat(key,h.realFrame);
		
		key = prefix+INV;
		h.invunerable = b.getBoolean(key,h.invunerable);

		// Agent fields last; a missing x or y resets that coordinate to 0 here.
		UnbundleAgent(prefix,b,h);
	}	
	
	/**
	 * Bundles every hostage slot under prefixes "HOSTAGE0" up to d_MAX_HOSTAGES minus one.
	 * g.hostage must hold at least that many entries, or the indexing throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void BundleHostages(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		// This loop is bounded by the constant, while BundleFormation walks g.hostage.length.
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES;i++)
		{
			final String HOSTAGE_DATA = "HOSTAGE";
			String prefix = HOSTAGE_DATA+i;
			BundleHostage(b,g.hostage[i],prefix);
		}
	}
	
	/**
	 * Restores the same slots under the same prefixes, so the slot count must match the count used
	 * when the bundle was written for every slot to be found.
	 */
	public void UnbundleHostages(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES;i++)
		{
			final String HOSTAGE_DATA = "HOSTAGE";
			String prefix = HOSTAGE_DATA+i;
			UnbundleHostage(b,g.hostage[i],prefix);
		}
	}		

	
	/**
	 * Stores the zombie's mode string, real frame, chase threshold, reaction scalar, speed
	 * handicap and regeneration countdown, then its agent fields, all under one prefix such as
	 * "ZOM0".
	 */
	public void BundleZombie(Bundle b, c_ZOMBIE z, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String CT = "CT";// float chaseThreshold;
		final String RS = "RS";// float reactionScalar;
		final String SH = "SH";//float speedHandicap;
		final String RC = "RC";//float regenerationCountdown;

		
		String key;
		String strBeastMode;

		// As for hostages, the mode travels as the string ModeToString gives.
		strBeastMode = z.ModeToString();
		
		key = prefix+BM;
		b.putString(key,strBeastMode);
		

		key = prefix+RF;
		b.putFloat(key,z.realFrame);
		

		key = prefix+CT;
		b.putFloat(key,z.chaseThreshold);
		

		key = prefix+RS;
		b.putFloat(key,z.reactionScalar);
		

		key = prefix+SH;
		b.putFloat(key,z.speedHandicap);
		

		key = prefix+RC;
		b.putFloat(key,z.regenerationCountdown);

		// The SH suffix here and the SH shield prefix never meet, since zombie keys always start
		// with ZOM and a slot number.
		BundleAgent(prefix,b,z);
		
	}
	
	/**
	 * Reads the zombie fields back in the order BundleZombie wrote them; every float keeps its
	 * present value when its key is missing.
	 */
	public void UnbundleZombie(Bundle b, c_ZOMBIE z, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String CT = "CT";// float chaseThreshold;
		final String RS = "RS";// float reactionScalar;
		final String SH = "SH";//float speedHandicap;
		final String RC = "RC";//float regenerationCountdown;
		
		String key;
		String strBeastMode;
		
		strBeastMode = z.ModeToString();
		
		key = prefix+BM;
		// getString gives null for a missing key, and that value is passed to ModeFromString as
		// is.
		strBeastMode = b.getString(key);
		z.ModeFromString(strBeastMode);
		

		key = prefix+RF;
		z.realFrame = b.getFloat(key,z.realFrame);
		

		key = prefix+CT;
		z.chaseThreshold = b.getFloat(key,z.chaseThreshold);
		

		key = prefix+RS;
		z.reactionScalar = b.getFloat(key,z.reactionScalar);
		

		key = prefix+SH;
		z.speedHandicap = b.getFloat(key,z.speedHandicap);
		

		key = prefix+RC;
		z.regenerationCountdown = b.getFloat(key,z.regenerationCountdown);
		
		// The agent part is restored last, after the mode, so the position read from the bundle is
		// the one left in place.
		UnbundleAgent(prefix,b,z);
		
	}	

	/**
	 * One prefix per slot, "ZOM0" up to d_MAX_ZOMBIE minus one; g.zombie must be at least that
	 * long.
	 */
	public void BundleZombies(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE;i++)
		{
			final String ZOMBIE_DATA = "ZOM";
			String prefix = ZOMBIE_DATA+i;
			// Prefix and slot index must be built the same way here and in UnbundleZombies, or no
			// slot's keys would be found.
			BundleZombie(b,g.zombie[i],prefix);
		}
	}
	
	/**
	 * Reads every zombie slot back from the bundle under the same "ZOM" prefixes.
	 */
	public void UnbundleZombies(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE;i++)
		{
			final String ZOMBIE_DATA = "ZOM";
			String prefix = ZOMBIE_DATA+i;
			UnbundleZombie(b,g.zombie[i],prefix);
		}
	}
	
	/**
	 * Stores the bird's visibility, delay, axis and direction flags, delay period, initial
	 * velocity and damage rate, then its agent fields, under a prefix such as "BIRD2".
	 */
	public void BundleBird(Bundle b, c_BIRD bd, String prefix)
	{
		final String VIS = "VIS";// boolean visible;
		final String DEL = "DEL";// float delay;
		final String AX = "AX";// boolean axis;
		final String DIR = "DIR";// boolean dir;
		final String PER = "PER";// float delayPeriod;
		final String IV = "IV";//float initialVelocity;
		final String DR = "DR";//float damageRate;

		
		String key;
		
		key = prefix+VIS;
		b.putBoolean(key,bd.visible);
		
		key = prefix+DEL;
		b.putFloat(key,bd.delay);
		
		// AX is the bird's axis flag; the agent's x coordinate uses suffix X, so "BIRD2AX" and
		// "BIRD2X" stay distinct.
		key = prefix+AX;
		b.putBoolean(key,bd.axis);
		
		key = prefix+DIR;
		b.putBoolean(key,bd.dir);
		
		key = prefix+PER;
		b.putFloat(key,bd.delayPeriod);
		
		key = prefix+IV;
		b.putFloat(key,bd.initialVelocity);
		
		key = prefix+DR;
		b.putFloat(key,bd.damageRate);
		
		// The agent fields share the prefix; none of the bird suffixes equals an agent suffix.
		BundleAgent(prefix,b,bd);
		
	}
	
	/**
	 * Reads the bird fields back in the order BundleBird wrote them; each missing key leaves its
	 * field unchanged except agent x and y, which go to 0.
	 */
	public void UnbundleBird(Bundle b, c_BIRD bd, String prefix)
	{
		final String VIS = "VIS";// boolean visible;
		final String DEL = "DEL";// float delay;
		final String AX = "AX";// boolean axis;
		final String DIR = "DIR";// boolean dir;
		final String PER = "PER";// float delayPeriod;
		final String IV = "IV";//float initialVelocity;
		final String DR = "DR";//float damageRate;
		
		String key;
		
		key = prefix+VIS;
		bd.visible = b.getBoolean(key,bd.visible);
		
		key = prefix+DEL;
		bd.delay = b.getFloat(key,bd.delay);
		
		key = prefix+AX;
		bd.axis = b.getBoolean(key,bd.axis);
		
		key = prefix+DIR;
		bd.dir = b.getBoolean(key,bd.dir);
		
		key = prefix+PER;
		bd.delayPeriod = b.getFloat(key,bd.delayPeriod);
		
		key = prefix+IV;
		bd.initialVelocity = b.getFloat(key,bd.initialVelocity);
		
		key = prefix+DR;
		bd.damageRate = b.getFloat(key,bd.damageRate);		
		
		UnbundleAgent(prefix,b,bd);
		
	}	

	/**
	 * Writes every bird slot under "BIRD0" to d_MAX_BIRDS minus one; g.bird must have that many
	 * entries.
	 */
	public void BundleBirds(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS;i++)
		{
			final String BIRD_DATA = "BIRD";
			String prefix = BIRD_DATA+i;
			BundleBird(b,g.bird[i],prefix);
		}
	}
	
	/**
	 * Restores every bird slot from the same keys.
	 */
	public void UnbundleBirds(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS;i++)
		{
			final String BIRD_DATA = "BIRD";
			String prefix = BIRD_DATA+i;
			UnbundleBird(b,g.bird[i],prefix);
		}
	}
	
	
	/**
	 * Writes the hero, the formation list, and then every hostage, zombie and bird slot. The write
	 * order has no effect on the bundle, but UnbundleCharacters reads in this order and there the
	 * order matters.
	 */
	public void BundleCharacters(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		
// Bundle Hero
		final String HERO_DATA = "HERO";
		// The hero prefix is the bare word HERO with no slot number, since there is one hero.
		BundleHero(b, g.hero, HERO_DATA);
		// Only hostage indices are stored for the formation; the hostage fields themselves are
		// written by the next call.
		BundleFormation(b,g);
		BundleHostages(b,g);
		BundleZombies(b,g);
		BundleBirds(b,g);
	}
	
	/**
	 * Restores characters in a fixed order: the hero first, then formation membership, then each
	 * hostage, zombie and bird. The formation step needs the restored hero to follow, and the
	 * hostage step then overwrites hostage fields.
	 */
	public void UnbundleCharacters(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
	{
		
// Unbundle Hero
		
		final String HERO_DATA = "HERO";
		// Runs first so that BeginFollowing in the next call links hostages to a hero already at
		// its restored state.
		UnbundleHero(b,g.hero,HERO_DATA);
		// Must precede UnbundleHostages; the hostage fields read next are written over whatever
		// BeginFollowing set.
		UnbundleFormation(b,g);
		// Hostage mode strings and positions from the bundle are the last word for each hostage.
		UnbundleHostages(b,g);
		UnbundleZombies(b,g);
		UnbundleBirds(b,g);
	}
	
/**
 * Writes the nine common pickup fields, map index included, under prefix plus suffix. Pickups do
 * not go through the agent helpers, so their x, y and scale use their own keys here.
 */
public void BundlePickup(Bundle b, c_PICKUP p, String prefix)
{


		final String MI = "MI";// int mapIndex;
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String ACSCALE = "CSCALE";// float currentScale;
		final String ARC = "RC";// float regenerationCounter;
		final String ARR = "RR";// float regenerationRate;
		final String AVC = "VC";// float visibleCounter;
		final String AVP = "VP";// float visiblePeriod;
		
		String key;

		key = prefix+MI;
		b.putInt(key,p.mapIndex);
		

		key = prefix+AX;
		b.putFloat(key,p.x);
		

		key = prefix+AY;
		b.putFloat(key,p.y);
		

		key = prefix+ASCALE;
		b.putFloat(key,p.scale);
		

		key = prefix+ACSCALE;
		b.putFloat(key,p.currentScale);
		

		key = prefix+ARC;
		b.putFloat(key,p.regenerationCounter);
		

		key = prefix+ARR;
		b.putFloat(key,p.regenerationRate);
		

		key = prefix+AVC;
		b.putFloat(key,p.visibleCounter);
		

		key = prefix+AVP;
		b.putFloat(key,p.visiblePeriod);

}

/**
 * Reads the pickup fields back; each missing key leaves its field at the present value, so an
 * absent pickup keeps the position its object already had.
 */
public void UnbundlePickup(Bundle b, c_PICKUP p, String prefix)
{
		final String MI = "MI";// int mapIndex;
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String ACSCALE = "CSCALE";// float currentScale;
		final String ARC = "RC";// float regenerationCounter;
		final String ARR = "RR";// float regenerationRate;
		final String AVC = "VC";// float visibleCounter;
		final String AVP = "VP";// float visiblePeriod;
		
		String key;

		key = prefix+MI;
		p.mapIndex = b.getInt(key,p.mapIndex);
		

		key = prefix+AX;
		p.x = b.getFloat(key,p.x);
		

		key = prefix+AY;
		p.y = b.getFloat(key,p.y);
		

		key = prefix+ASCALE;
		p.scale = b.getFloat(key,p.scale);
		

		key = prefix+ACSCALE;
		p.currentScale = b.getFloat(key,p.currentScale);
		

		key = prefix+ARC;
		p.regenerationCounter = b.getFloat(key,p.regenerationCounter);
		

		key = prefix+ARR;
		p.regenerationRate = b.getFloat(key,p.regenerationRate);
		

		key = prefix+AVC;
		p.visibleCounter = b.getFloat(key,p.visibleCounter);
		

		key = prefix+AVP;
		p.visiblePeriod = b.getFloat(key,p.visiblePeriod);

}	

/**
 * Writes the blast radius and exploding flag of an explosive pickup; ammo and grenade packs call
 * it with the same prefix they use for their pickup fields.
 */
public void BundleExplosivePickup(Bundle b, c_EXPLOSIVE_PICKUP ep, String prefix)
{
	final String BR = "BR";// float blastRadius;
	final String IS = "IS";// boolean isExploding;
	
	String key;

	key = prefix+BR;
	b.putFloat(key,ep.blastRadius);


	key = prefix+IS;
	b.putBoolean(key,ep.isExploding);	
}

/**
 * Reads the blast radius and exploding flag back, keeping the present values for missing keys.
 */
public void UnbundleExplosivePickup(Bundle b, c_EXPLOSIVE_PICKUP ep, String prefix)
{
	final String BR = "BR";// float blastRadius;
	final String IS = "IS";// boolean isExploding;
	
	String key;

	key = prefix+BR;
	ep.blastRadius = b.getFloat(key,ep.blastRadius);


	key = prefix+IS;
	ep.isExploding = b.getBoolean(key,ep.isExploding);	
}
	
	
	
/**
 * Ammo is stored as an explosive pickup and as a plain pickup under one prefix, for example
 * "AMMO2BR" and "AMMO2MI", so c_AMMO must be usable as both types.
 */
public void BundleAmmo(Bundle b, c_AMMO a, String prefix)
{	
	// The explosive and pickup suffix sets share no string, so the two halves cannot overwrite
	// each other.
	BundleExplosivePickup(b, a, prefix);
	BundlePickup(b, a, prefix);

}
	
/**
 * Reads both halves back under the same prefix, in the same order as BundleAmmo.
 */
public void UnbundleAmmo(Bundle b, c_AMMO a, String prefix)
{	
	UnbundleExplosivePickup(b, a, prefix);
	UnbundlePickup(b, a, prefix);

}	

/**
 * Writes every ammo slot under "AMMO0" to d_MAX_AMMO minus one; g.ammo must have at least that
 * many entries.
 */
public void BundleAmmoPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO;k++)
	{
		final String AMMO_DATA = "AMMO";
		String prefix = AMMO_DATA+k;
		BundleAmmo(b,g.ammo[k],prefix);
	}
}

/**
 * Restores every ammo slot from the same prefixes.
 */
public void UnbundleAmmoPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO;k++)
	{
		final String AMMO_DATA = "AMMO";
		String prefix = AMMO_DATA+k;
		UnbundleAmmo(b,g.ammo[k],prefix);
	}
}

/**
 * Health pickups use the prefix "HEALTH" plus slot, giving keys like "HEALTH0X", which stay
 * distinct from the hero's "HEROHEALTH".
 */
public void BundleHealthPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH;k++)
	{
		// Only the pickup fields are stored for health; there is no explosive part.
		final String HP_DATA = "HEALTH";
		String prefix = HP_DATA+k;
		BundlePickup(b,g.health[k],prefix);
	}
}

public void UnbundleHealthPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH;k++)
	{
		final String HP_DATA = "HEALTH";
		String prefix = HP_DATA+k;
		UnbundlePickup(b,g.health[k],prefix);
	}
}

/**
 * Writes every superboots slot under "SB0" upward with the plain pickup fields.
 */
public void BundleSuperbootsPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS;k++)
	{
		final String SB_DATA = "SB";
		String prefix = SB_DATA+k;
		BundlePickup(b,g.superboots[k],prefix);
	}
}

public void UnbundleSuperbootsPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS;k++)
	{
		final String SB_DATA = "SB";
		String prefix = SB_DATA+k;
		UnbundlePickup(b,g.superboots[k],prefix);
	}
}

/**
 * Grenade packs are stored like ammo: explosive fields and pickup fields under one prefix such as
 * "GP1".
 */
public void BundleGrenadePack(Bundle b, c_GRENADE_PACK gp, String prefix)
{	
	BundleExplosivePickup(b, gp, prefix);
	BundlePickup(b, gp, prefix);

}

public void UnbundleGrenadePack(Bundle b, c_GRENADE_PACK gp, String prefix)
{	
	UnbundleExplosivePickup(b, gp, prefix);
	UnbundlePickup(b, gp, prefix);

}	

/**
 * Writes every grenade-pack slot under "GP0" to d_MAX_GRENADE_PACKS minus one.
 */
public void BundleGrenadePackPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS;k++)
	{
		final String GP_DATA = "GP";
		String prefix = GP_DATA+k;
		BundleGrenadePack(b,g.grenadePack[k],prefix);
	}
}

public void UnbundleGrenadePackPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS;k++)
	{
		final String GP_DATA = "GP";
		String prefix = GP_DATA+k;
		UnbundleGrenadePack(b,g.grenadePack[k],prefix);
	}
}

/**
 * Shield pickups use the prefix "SH" plus slot, for example "SH0X".
 */
public void BundleShieldPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS;k++)
	{
		// These keys cannot meet the zombie SH suffix, because zombie keys always begin with
		// "ZOM".
		final String SH_DATA = "SH";
		String prefix = SH_DATA+k;
		BundlePickup(b,g.shield[k],prefix);
	}
}

public void UnbundleShieldPickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS;k++)
	{
		final String SH_DATA = "SH";
		String prefix = SH_DATA+k;
		UnbundlePickup(b,g.shield[k],prefix);
	}
}

/**
 * Writes all five pickup groups. Each group has its own prefix, so the order here has no effect on
 * the stored keys.
 */
public void BundlePickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	BundleAmmoPickups(b,g);
	BundleHealthPickups(b,g);
	BundleSuperbootsPickups(b,g);
	BundleShieldPickups(b,g);
	BundleGrenadePackPickups(b,g);
}

/**
 * Restores all five pickup groups; UnbundleGameState calls RemapPickups only after this, once
 * every mapIndex is back.
 */
public void UnbundlePickups(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	UnbundleAmmoPickups(b,g);
	UnbundleHealthPickups(b,g);
	UnbundleSuperbootsPickups(b,g);
	UnbundleShieldPickups(b,g);
	UnbundleGrenadePackPickups(b,g);
}	
	
/**
 * Writes six bullet fields. The expiry key is "EXP" here but "EP" for grenades; the two never meet
 * because the prefixes differ.
 */
public void BundleBullet(Bundle b, c_BULLET bl, String prefix)
{	
	final String AX = "X";// float x;
	final String AY = "Y";// float y;
	final String ASCALE = "SCALE";// float scale;
	final String AVX = "VX";// float vx;
	final String AVY = "VY";// float vy;
	// UnbundleBullet must use this same "EXP" suffix to find the value.
	final String AEP = "EXP";// float expiryPeriod;



	String key;

	key = prefix+AX;
	b.putFloat(key,bl.x);
	

	key = prefix+AY;
	b.putFloat(key,bl.y);
	

	key = prefix+ASCALE;
	b.putFloat(key,bl.scale);
	

	key = prefix+AVX;
	b.putFloat(key,bl.velocity.x);


	key = prefix+AVY;
	b.putFloat(key,bl.velocity.y);	


	key = prefix+AEP;
	b.putFloat(key,bl.expiryPeriod);
}

/**
 * Reads the bullet fields back; missing keys keep the bullet's present values, so a slot absent
 * from the bundle stays as it is.
 */
public void UnbundleBullet(Bundle b, c_BULLET bl, String prefix)
{	
	final String AX = "X";// float x;
	final String AY = "Y";// float y;
	final String ASCALE = "SCALE";// float scale;
	final String AVX = "VX";// float vx;
	final String AVY = "VY";// float vy;
	final String AEP = "EXP";// float expiryPeriod;	
	
	String key;

	key = prefix+AX;
	bl.x = b.getFloat(key,bl.x);
	

	key = prefix+AY;
	bl.y = b.getFloat(key,bl.y);
	

	key = prefix+ASCALE;
	bl.scale = b.getFloat(key,bl.scale);
	

	key = prefix+AVX;
	bl.velocity.x = b.getFloat(key,bl.velocity.x);


	key = prefix+AVY;
	bl.velocity.y = b.getFloat(key,bl.velocity.y);	


	key = prefix+AEP;
	bl.expiryPeriod = b.getFloat(key,bl.expiryPeriod);
}

/**
 * Writes every bullet slot under "BULL0" to d_MAX_BULLETS minus one; g.bullets must be at least
 * that long.
 */
public void BundleBullets(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS;k++)
	{
		final String BULLET_DATA = "BULL";
		String prefix = BULLET_DATA+k;
		BundleBullet(b,g.bullets[k],prefix);
	}
}

/**
 * Restores every bullet slot from the same prefixes.
 */
public void UnbundleBullets(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS;k++)
	{
		final String BULLET_DATA = "BULL";
		String prefix = BULLET_DATA+k;
		UnbundleBullet(b,g.bullets[k],prefix);
	}
}

/**
 * Writes eleven grenade fields under a prefix such as "GREN0": position, scale, velocity, expiry
 * period, exploding flag, blast radius, spin direction, current angle and altitude.
 */
public void BundleGrenade(Bundle b, c_GRENADE gn, String prefix)
{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		// Grenades use "EP" for expiry, unlike bullets, so a shared helper for both would need the
		// two suffixes kept apart.
		final String AEP = "EP";// float expiryPeriod;
		final String IE = "IE";// boolean isExploding;
		final String BR = "BR";// float blastRadius;
		final String SD = "SD";// boolean spinDir;
		final String CA = "CA";// float currentAngle;
		final String ALT = "ALT";// float altitude;
		
		String key;

		key = prefix+AX;
		b.putFloat(key,gn.x);
		

		key = prefix+AY;
		b.putFloat(key,gn.y);
		

		key = prefix+ASCALE;
		b.putFloat(key,gn.scale);
		

		key = prefix+AVX;
		b.putFloat(key,gn.velocity.x);
		

		key = prefix+AVY;
		b.putFloat(key,gn.velocity.y);
		

		key = prefix+AEP;
		b.putFloat(key,gn.expiryPeriod);
		

		key = prefix+IE;
		b.putBoolean(key,gn.isExploding);
		

		key = prefix+BR;
		b.putFloat(key,gn.blastRadius);
		

		key = prefix+SD;
		b.putBoolean(key,gn.spinDir);
		

		key = prefix+CA;
		b.putFloat(key,gn.currentAngle);
		

		key = prefix+ALT;
		b.putFloat(key,gn.altitude);
}

/**
 * Reads the grenade fields back in the order BundleGrenade wrote them; each missing key leaves its
 * field unchanged.
 */
public void UnbundleGrenade(Bundle b, c_GRENADE gn, String prefix)
{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AEP = "EP";// float expiryPeriod;
		final String IE = "IE";// boolean isExploding;
		final String BR = "BR";// float blastRadius;
		final String SD = "SD";// boolean spinDir;
		final String CA = "CA";// float currentAngle;
		final String ALT = "ALT";// float altitude;
		
		String key;

		key = prefix+AX;
		gn.x = b.getFloat(key,gn.x);
		

		key = prefix+AY;
		gn.y = b.getFloat(key,gn.y);
		

		key = prefix+ASCALE;
		gn.scale = b.getFloat(key,gn.scale);
		

		key = prefix+AVX;
		gn.velocity.x = b.getFloat(key,gn.velocity.x);
		

		key = prefix+AVY;
		gn.velocity.y = b.getFloat(key,gn.velocity.y);
		

		key = prefix+AEP;
		gn.expiryPeriod = b.getFloat(key,gn.expiryPeriod);
		

		key = prefix+IE;
		gn.isExploding = b.getBoolean(key,gn.isExploding);
		

		key = prefix+BR;
		gn.blastRadius = b.getFloat(key,gn.blastRadius);
		

		key = prefix+SD;
		gn.spinDir = b.getBoolean(key,gn.spinDir);
		

		key = prefix+CA;
		gn.currentAngle = b.getFloat(key,gn.currentAngle);
		

		key = prefix+ALT;
		gn.altitude = b.getFloat(key,gn.altitude);
}

/**
 * Writes every grenade slot under "GREN0" to d_MAX_GRENADES minus one.
 */
public void BundleGrenades(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES;k++)
	{
		final String GRENADE_DATA = "GREN";
		String prefix = GRENADE_DATA+k;
		BundleGrenade(b,g.grenade[k],prefix);
	}
}

/**
 * Restores every grenade slot from the same prefixes.
 */
public void UnbundleGrenades(Bundle b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int k=0;k<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES;k++)
	{
		final String GRENADE_DATA = "GREN";
		String prefix = GRENADE_DATA+k;
		UnbundleGrenade(b,g.grenade[k],prefix);
	}
}	
	
	
	/**
	 * Writes the 29 top-level game fields under bare keys with no prefix, then characters,
	 * pickups, bullets and grenades. The bare names share the bundle's key space with the cache
	 * and summary keys, so none of them may reuse HSSCORE, UNLOCK, AMBIENT, GAMEMODE or a SUM or
	 * DE key.
	 */
	public void BundleGameState(Bundle b,c_SOLO_HERO_GAME_TRIAL g)
	{
			
		String key;

		final String WAVE = "WAVE";// int waveNumber;
		final String GAMETINT = "GAMETINT";
		final String INCGAMETINT = "INCGAMETINT";
		final String LASTGAMETICK = "LASTGAMETICK";
		final String HEARTRATE = "HEARTRATE";
		final String WORLDSCALE = "WORLDSCALE";
		final String GAMETIME = "GAMETIME";
		final String ALARM = "ALARM";
		final String BEHIND = "BEHIND";
		final String TOTALTIME = "TOTALTIME";
		final String SHAKEX = "SHAKEX";
		final String SHAKEY = "SHAKEY";
		final String SHAKETIME = "SHAKETIME";
		final String HBCOUNTER = "HBCOUNTER";
		final String HEARTBEAT = "HEARTBEAT";
		final String UNTIL = "UNTIL";
		final String SCORE = "SCORE";
		
		final String FRENZY = "FRENZY";
		final String MGDELAY = "MGDELAY";
		final String FIREX = "FIREX";
		final String FIREY = "FIREY";
		final String MGTRIGGER = "MGTRIGGER";
		final String ZGONE = "ZGONE";
		final String RGONE = "RGONE";
		final String BGONE = "BGONE";
		final String LGONE = "LGONE";
		final String EGONE = "EGONE";
		final String GGONE = "GGONE";
		final String BUGONE = "BUGONE";


		// The wave number matters most on restore, because UnbundleGameState passes it to
		// InitialiseLevel before anything else is read.
		key = WAVE;
		b.putInt(key,g.waveNumber);

		key = GAMETINT;
		b.putFloat(key,g.gameTint);

		key = INCGAMETINT;
		b.putBoolean(key,g.incrementGameTint);

		key = LASTGAMETICK;
		b.putFloat(key,g.lastGameTick);

		key = HEARTRATE;
		b.putFloat(key,g.latestHeartRate);

		key = WORLDSCALE;
		b.putFloat(key,g.worldScale);

		key = GAMETIME;
		b.putFloat(key,g.gameTime);

		key = ALARM;
		b.putBoolean(key,g.alarmHasRung);

		key = BEHIND;
		b.putBoolean(key,g.behindStatus);

		key = TOTALTIME;
		b.putFloat(key,g.totalGameTime);

		key = SHAKEX;
		b.putFloat(key,g.shakeX);

		key = SHAKEY;
		b.putFloat(key,g.shakeY);

		key = SHAKETIME;
		b.putFloat(key,g.shakePeriod);

		key = HBCOUNTER;
		b.putFloat(key,g.heartBeatCounter);

		key = HEARTBEAT;
		b.putFloat(key,g.gameHeartBeat);

		key = UNTIL;
		b.putFloat(key,g.untilNextPhase);

		key = SCORE;
		b.putInt(key,g.score);
		
		key = FRENZY;
		b.putBoolean(key,g.thisIsAFrenzyGame);

		key = MGDELAY;
		b.putFloat(key,g.machineGunDelay);

		key = FIREX;
		b.putInt(key,g.firePosX);

		key = FIREY;
		b.putInt(key,g.firePosY);

		key = MGTRIGGER;
		b.putBoolean(key,g.machineGunTrigger);

		key = ZGONE;
		b.putBoolean(key,g.zombiesAreGoneFlag);

		key = RGONE;
		b.putBoolean(key,g.rivalsAreGoneFlag);

		key = BGONE;
		b.putBoolean(key,g.birdsAreGoneFlag);

		key = LGONE;
		b.putBoolean(key,g.lurkersAreGoneFlag);

		key = EGONE;
		b.putBoolean(key,g.explosionsAreFinishedFlag);

		key = GGONE;
		b.putBoolean(key,g.grenadesAreFinishedFlag);

		key = BUGONE;
		b.putBoolean(key,g.bulletsAreFinishedFlag);

		// Object state goes in after the scalar fields; the order here does not change the stored
		// keys, but UnbundleGameState relies on reading the same groups.
		BundleCharacters(b,g);
		
		BundlePickups(b,g);
		
//		Bullets
		
		BundleBullets(b,g);
//		Grenades
		
		BundleGrenades(b,g);
	}

	/**
	 * Restores the game in a set order: the wave number and frenzy flag, then InitialiseLevel,
	 * then every scalar field, then characters, pickups, bullets and grenades, and last
	 * RemapPickups. Each getter's default is the field's value as InitialiseLevel left it.
	 */
	public void UnbundleGameState(Bundle b,c_SOLO_HERO_GAME_TRIAL g)
	{

		String key;

		final String WAVE = "WAVE";// int waveNumber;
		final String GAMETINT = "GAMETINT";
		final String INCGAMETINT = "INCGAMETINT";
		final String LASTGAMETICK = "LASTGAMETICK";
		final String HEARTRATE = "HEARTRATE";
		final String WORLDSCALE = "WORLDSCALE";
		final String GAMETIME = "GAMETIME";
		final String ALARM = "ALARM";
		final String BEHIND = "BEHIND";
		final String TOTALTIME = "TOTALTIME";
		final String SHAKEX = "SHAKEX";
		final String SHAKEY = "SHAKEY";
		final String SHAKETIME = "SHAKETIME";
		final String HBCOUNTER = "HBCOUNTER";
		final String HEARTBEAT = "HEARTBEAT";
		final String UNTIL = "UNTIL";
		final String SCORE = "SCORE";
		
		final String FRENZY = "FRENZY";
		final String MGDELAY = "MGDELAY";
		final String FIREX = "FIREX";
		final String FIREY = "FIREY";
		final String MGTRIGGER = "MGTRIGGER";
		final String ZGONE = "ZGONE";
		final String RGONE = "RGONE";
		final String BGONE = "BGONE";
		final String LGONE = "LGONE";
		final String EGONE = "EGONE";
		final String GGONE = "GGONE";
		final String BUGONE = "BUGONE";
		

		key = WAVE;
		// A missing WAVE key gives -1 rather than the current wave, and InitialiseLevel then runs
		// with that value.
		g.waveNumber = b.getInt(key, -1);

		
		key = FRENZY;
		// Read before InitialiseLevel so the level set up next matches the saved frenzy choice.
		g.thisIsAFrenzyGame = b.getBoolean(key, g.thisIsAFrenzyGame);
		

		// Must run after the wave and frenzy flag are set and before the fields below are read;
		// the bundle values then overwrite whatever it sets up, and any missing key keeps its
		// freshly initialised value.
		g.InitialiseLevel();
		

		// From here the getters default to the values InitialiseLevel just left, so an absent key
		// means a fresh-level value rather than the old one.
		key = GAMETINT;
		g.gameTint = b.getFloat(key,g.gameTint);


		key = INCGAMETINT;
		g.incrementGameTint = b.getBoolean(key,g.incrementGameTint);


		key = LASTGAMETICK;
		g.lastGameTick = b.getFloat(key,g.lastGameTick);


		key = HEARTRATE;
		g.latestHeartRate = b.getFloat(key,g.latestHeartRate);


		key = WORLDSCALE;
		g.worldScale = b.getFloat(key,g.worldScale);


		key = GAMETIME;
		g.gameTime = b.getFloat(key,g.gameTime);


		key = ALARM;
		g.alarmHasRung = b.getBoolean(key,g.alarmHasRung);


		key = BEHIND;
		g.behindStatus = b.getBoolean(key,g.behindStatus);


		key = TOTALTIME;
		g.totalGameTime = b.getFloat(key,g.totalGameTime);


		key = SHAKEX;
		g.shakeX = b.getFloat(key,g.shakeX);


		key = SHAKEY;
		g.shakeY = b.getFloat(key,g.shakeY);


		key = SHAKETIME;
		g.shakePeriod = b.getFloat(key,g.shakePeriod);


		key = HBCOUNTER;
		g.heartBeatCounter = b.getFloat(key,g.heartBeatCounter);


		key = HEARTBEAT;
		g.gameHeartBeat = b.getFloat(key,g.gameHeartBeat);


		key = UNTIL;
		g.untilNextPhase = b.getFloat(key,g.untilNextPhase);


		key = SCORE;
		g.score = b.getInt(key,g.score);
		

		key = MGDELAY;
		g.machineGunDelay = b.getFloat(key,g.machineGunDelay);


		key = FIREX;
		g.firePosX = b.getInt(key,g.firePosX);


		key = FIREY;
		g.firePosY = b.getInt(key,g.firePosY);


		key = MGTRIGGER;
		g.machineGunTrigger = b.getBoolean(key,g.machineGunTrigger);


		key = ZGONE;
		g.zombiesAreGoneFlag = b.getBoolean(key,g.zombiesAreGoneFlag);


		key = RGONE;
		g.rivalsAreGoneFlag = b.getBoolean(key,g.rivalsAreGoneFlag);


		key = BGONE;
		g.birdsAreGoneFlag = b.getBoolean(key,g.birdsAreGoneFlag);


		key = LGONE;
		g.lurkersAreGoneFlag = b.getBoolean(key,g.lurkersAreGoneFlag);


		key = EGONE;
		g.explosionsAreFinishedFlag = b.getBoolean(key,g.explosionsAreFinishedFlag);


		key = GGONE;
		g.grenadesAreFinishedFlag = b.getBoolean(key,g.grenadesAreFinishedFlag);


		key = BUGONE;
		g.bulletsAreFinishedFlag = b.getBoolean(key,g.bulletsAreFinishedFlag);


		// Objects are restored after InitialiseLevel, so the bundle overwrites the level's
		// starting layout slot by slot.
		UnbundleCharacters(b,g);
		
		UnbundlePickups(b,g);
		
//		Bullets
		
		UnbundleBullets(b,g);
//		Grenades
		
		UnbundleGrenades(b,g);
		
		// Runs last, once every pickup's mapIndex and position have been read back.
		g.RemapPickups();
	}
	
	
	/**
	 * Fills the bundle that Restore reads: the high score, one UNLOCK key per flag, the ambient
	 * preference and the game mode, then the game state for the five in-game modes, plus the
	 * summary in next-level mode and the death values in death mode. Restore reads HSSCORE, the
	 * unlock keys and GAMEMODE; it takes the ambient mode from the cache instead of from the
	 * AMBIENT key.
	 */
	public void PrepareBundle(Bundle b,c_SOLO_HERO_GAME_TRIAL g)
	{
		
		final String HSSCORE = "HSSCORE";
		final String UNLOCK = "UNLOCK";
		final String AMBIENT = "AMBIENT";
		final String GAMEMODE = "GAMEMODE";
		
		String key;
		int n;
		boolean unlocked;
		
		// The values come from the save cache, not from the game fields, so the bundle carries the
		// cache as it stands at this call.
		c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Load();
		
		key = HSSCORE;
		n = sc.highScoreEntry.score;
		b.putInt(key, n);
		
		for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
		{
			final String UNLOCKX = UNLOCK+i;
			unlocked = sc.IsUnlocked(i);
			b.putBoolean(UNLOCKX, unlocked);
		}
		
		n = sc.GetAmbientPreference();
		key = AMBIENT;
		b.putInt(key, n);
		
		// Restore reads GAMEMODE to choose which state to unbundle, so a mode written here without
		// its state is restored with only the cache values.
		key = GAMEMODE;
		n = g.gameMode;
		b.putInt(key, n);
		
		if (g.gameMode != c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP
			&&
		g.gameMode != c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL)
		{
			n = g.gameMode;
		}
		// Same five modes that Restore unbundles game state for; the sets must stay equal or a
		// restore would read keys that were never written.
		switch (g.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
			BundleGameState(b,g);
			break;
			default:
			break;
		}
		
		// Extras are added on top of the game state only for the two modes Restore applies them
		// in.
		switch (g.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				BundleNextLevelState(b, g);
				break;
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				// Level Number and counters
				BundleDeathState(b,g);
				break;
			default:
				break;
		}
		
	}
	
//	Sharedpreferences

	public void PackageAgent(
		String prefix,
		SharedPreferences.Editor b,
		c_AGENT a)
	{
		// Writes the 14 base-agent fields into the editor under the same keys BundleAgent uses.
		// Puts are only staged; nothing reaches storage until OnPause calls commit.
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";
		final String AHEALTH = "HEALTH"; //float health;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AFX = "FX";// float fx;
		final String AFY = "FY";// float fy;
		final String ATX = "TX";// float tx;
		final String ATY = "TY";// float ty;
		final String AKDTT = "KDTT";// boolean knowsDistanceToTarget;
		final String AKDTTS = "KDTTS";// boolean knowsDistanceToTargetSquared
		final String ADTT = "DTT";// float distanceToTarget;
		final String ADTTS = "DTTS";// distanceToTargetSquared
		String key;
		
		key = prefix+AX;
		b.putFloat(key,a.x);
		
		key = prefix+AY;
		b.putFloat(key,a.y);
		
		key = prefix+ASCALE;
		b.putFloat(key,a.scale);
		
		key = prefix+AHEALTH;
		b.putFloat(key,a.health);
		
		key = prefix+AVX;
		b.putFloat(key,a.velocity.x);
		
		key = prefix+AVY;
		b.putFloat(key,a.velocity.y);
		
		key = prefix+AFX;
		b.putFloat(key,a.forward.x);
		
		key = prefix+AFY;
		b.putFloat(key,a.forward.y);
		
		key = prefix+ATX;
		b.putFloat(key,a.targetX);
		
		key = prefix+ATY;
		b.putFloat(key,a.targetY);
		
		key = prefix+AKDTT;
		b.putBoolean(key,a.knowsDistanceToTarget);
		
		key = prefix+AKDTTS;
		b.putBoolean(key,a.knowsDistanceToTargetSquared);
		
		key = prefix+ADTT;
		b.putFloat(key,a.distanceToTarget);
		
		key = prefix+ADTTS;
		b.putFloat(key,a.distanceToTargetSquared);
	}
		
	/**
	 * Reads the agent fields from SharedPreferences. As in UnbundleAgent, a missing x or y becomes
	 * 0 and every other missing key keeps the current value.
	 */
	public void UnpackageAgent(
		String prefix,SharedPreferences b, c_AGENT a)
	{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";
		final String AHEALTH = "HEALTH"; //float health;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AFX = "FX";// float fx;
		final String AFY = "FY";// float fy;
		final String ATX = "TX";// float tx;
		final String ATY = "TY";// float ty;
		final String AKDTT = "KDTT";// boolean knowsDistanceToTarget;
		final String AKDTTS = "KDTTS";// boolean knowsDistanceToTargetSquared
		final String ADTT = "DTT";// float distanceToTarget;
		final String ADTTS = "DTTS";// distanceToTargetSquared
		
		String key;
		
		
		key = prefix+AX;
		// SharedPreferences getters throw ClassCastException when a key holds another type, so
		// each key must keep the type it was written with.
		a.x = b.getFloat(key,0.0f);		
		key = prefix+AY;
		a.y = b.getFloat(key,0.0f);
		key = prefix+ASCALE;
		a.scale = b.getFloat(key,a.scale);
		key = prefix+AHEALTH;
		a.health = b.getFloat(key,a.health);
		key = prefix+AVX;
		a.velocity.x = b.getFloat(key,a.velocity.x);
		key = prefix+AVY;
		a.velocity.y = b.getFloat(key,a.velocity.y);
		key = prefix+AFX;
		a.forward.x = b.getFloat(key,a.forward.x);
		key = prefix+AFY;
		a.forward.y = b.getFloat(key,a.forward.y);
		key = prefix+ATX;
		a.targetX = b.getFloat(key,a.targetX);
		key = prefix+ATY;
		a.targetY = b.getFloat(key,a.targetY);
		key = prefix+AKDTT;
		a.knowsDistanceToTarget =
			b.getBoolean(key,a.knowsDistanceToTarget);
		key = prefix+AKDTTS;
		a.knowsDistanceToTargetSquared =
			b.getBoolean(key,a.knowsDistanceToTargetSquared);
		key = prefix+ADTT;
		a.distanceToTarget = b.getFloat(key,a.distanceToTarget);
		key = prefix+ADTTS;
		a.distanceToTargetSquared = 
			b.getFloat(key,a.distanceToTargetSquared);
	}
	
	
	/**
	 * Writes FORMC and the FOLL indices into the editor as BundleFormation does. The editor does
	 * not clear older keys, so FOLL entries from an earlier, larger formation stay stored, but
	 * FORMC stops the read loop before them.
	 */
	public void PackageFormation(
		SharedPreferences.Editor b,
		c_SOLO_HERO_GAME_TRIAL g)
	{

		c_HERO h =g.hero;
		c_FORMATION form = h.GetFormation();

// Bundle Code
		
		int tally = 0;
		int i;

		for (i=0;i<g.hostage.length;i++)
		{
			if (form.Contains(g.hostage[i]))
			{
				++tally;
			}
		}
		
		final String FORMC = "FORMC";
		// Staged in the editor until OnPause commits, together with every other key.
		b.putInt(FORMC,tally);
		
		tally = 0;

		for (i=0;i<g.hostage.length;i++)
		{
			if (form.Contains(g.hostage[i]))
			{
				final String FOLL = "FOLL";
				
				String followerKey = FOLL + Integer.toString(tally);
				b.putInt(followerKey,i);	
				++tally;
			}
		}
	}

	/**
	 * Reattaches hostages listed in the preferences. Both reads take explicit defaults: a missing
	 * FORMC means 0 and restores nobody, and a missing FOLL key falls back to its own position
	 * number.
	 */
	public void UnpackageFormation(
		SharedPreferences b,
		c_SOLO_HERO_GAME_TRIAL g)
	{
		int tally;
		
		final String FORMC = "FORMC";

		// An explicit default is needed here because SharedPreferences.getInt has no one-argument
		// form.
		tally = b.getInt(FORMC,0);

		if (tally > 0)
		{
			for (int i=0;i<tally;i++)
			{
				final String FOLL = "FOLL";
				
				String followerKey = FOLL + Integer.toString(i);
				int j;
				
				// A missing FOLLi key yields i, so with FORMC 2 and no FOLL keys, hostages 0 and 1
				// are reattached.
				j = b.getInt(followerKey,i);
				
				if (j >= 0 && j < g.hostage.length)
				{
					g.hostage[j].BeginFollowing(g.hero);
				}
			}
		}
	}
	
	/**
	 * Writes the hero's agent fields and 16 hero-only fields into the editor under the same keys
	 * BundleHero uses.
	 */
	public void PackageHero(
		SharedPreferences.Editor b,
		c_HERO h, String prefix)
	{
		
		// The agent part is written first and read first by UnpackageHero.
		PackageAgent(prefix,b,h);

// Bundle code
		
		String key;

		final String HAMMO = "HAMMO";// int ammo;
		final String HGRENADES = "HGRENADES";// int grenades;
		final String HLOADED = "HLOADED";// int loaded;
		final String HSBD = "HSBD";// float superbootsDuration;
		final String HWEAPON = "HWEAPON";// int weapon;
		final String HZDAMAGE = "HZDAMAGE";// float zombieDamage;
		final String HRELOAD = "HRELOAD";// boolean reload;
		final String HRPERIOD = "HRPERIOD";// float reloadPeriod;
		final String HHBONUS = "HHBONUS";// float healthBonus;
		final String HSINC = "HSINC";// int healthScoreIncrement;
		final String HRFRAME = "HRFRAME";// float realFrame;
		final String HTELECOUNT = "HTELECOUNT";// float teleportCountdown;
		final String HSHIELD = "HSHIELD";// float shieldCountdown;
		final String PVEHITS = "PVEHITS";// int consecutivePositiveHits;
		final String PHITS = "PHITS";// int positiveHitsInLevel;
		final String NHITS = "NHITS";// int negativeHitsInLevel;
		
		
		key = prefix+HAMMO;
		b.putInt(key,h.ammo);
		

		key = prefix+HGRENADES;
		b.putInt(key,h.grenades);
		

		key = prefix+HLOADED;
		b.putInt(key,h.loaded);
		

		key = prefix+HSBD;
		b.putFloat(key,h.superbootsDuration);
		

		key = prefix+HWEAPON;
		b.putInt(key,h.weapon);
		

		key = prefix+HZDAMAGE;
		b.putFloat(key,h.zombieDamage);
		

		key = prefix+HRELOAD;
		b.putBoolean(key,h.reload);
		

		key = prefix+HRPERIOD;
		b.putFloat(key,h.reloadPeriod);
		

		key = prefix+HHBONUS;
		b.putFloat(key,h.healthBonus);
		

		key = prefix+HSINC;
		b.putInt(key,h.healthScoreIncrement);
		

		key = prefix+HRFRAME;
		b.putFloat(key,h.realFrame);
		

		key = prefix+HTELECOUNT;
		b.putFloat(key,h.teleportCountdown);
		

		key = prefix+HSHIELD;
		b.putFloat(key,h.shieldCountdown);
		

		key = prefix+PVEHITS;
		b.putInt(key,h.consecutivePositiveHits);
		

		key = prefix+PHITS;
		b.putInt(key,h.positiveHitsInLevel);
		

		key = prefix+NHITS;
		b.putInt(key,h.negativeHitsInLevel);
		
	}

	/**
	 * Reads the hero back from the preferences; every hero-only field keeps its present value when
	 * its key is absent.
	 */
	public void UnpackageHero(
		SharedPreferences b,
		c_HERO h, String prefix)
	{
		
		UnpackageAgent(prefix,b,h);
	
// Unbundle code
		
		String key;

		final String HAMMO = "HAMMO";// int ammo;
		final String HGRENADES = "HGRENADES";// int grenades;
		final String HLOADED = "HLOADED";// int loaded;
		final String HSBD = "HSBD";// float superbootsDuration;
		final String HWEAPON = "HWEAPON";// int weapon;
		final String HZDAMAGE = "HZDAMAGE";// float zombieDamage;
		final String HRELOAD = "HRELOAD";// boolean reload;
		final String HRPERIOD = "HRPERIOD";// float reloadPeriod;
		final String HHBONUS = "HHBONUS";// float healthBonus;
		final String HSINC = "HSINC";// int healthScoreIncrement;
		final String HRFRAME = "HRFRAME";// float realFrame;
		final String HTELECOUNT = "HTELECOUNT";// float teleportCountdown;
		final String HSHIELD = "HSHIELD";// float shieldCountdown;
		final String PVEHITS = "PVEHITS";// int consecutivePositiveHits;
		final String PHITS = "PHITS";// int positiveHitsInLevel;
		final String NHITS = "NHITS";// int negativeHitsInLevel;
		
		
		key = prefix+HAMMO;
		h.ammo = b.getInt(key,h.ammo);
		

		key = prefix+HGRENADES;
		h.grenades = b.getInt(key,h.grenades);
		

		key = prefix+HLOADED;
		h.loaded = b.getInt(key,h.loaded);
		

		key = prefix+HSBD;
		h.superbootsDuration = b.getFloat(key,h.superbootsDuration);
		

		key = prefix+HWEAPON;
		h.weapon = b.getInt(key,h.weapon);
		

		key = prefix+HZDAMAGE;
		h.zombieDamage = b.getFloat(key,h.zombieDamage);
		

		key = prefix+HRELOAD;
		h.reload = b.getBoolean(key,h.reload);
		

		key = prefix+HRPERIOD;
		h.reloadPeriod = b.getFloat(key,h.reloadPeriod);
		

		key = prefix+HHBONUS;
		h.healthBonus = b.getFloat(key,h.healthBonus);
		

		key = prefix+HSINC;
		h.healthScoreIncrement = b.getInt(key,h.healthScoreIncrement);
		

		key = prefix+HRFRAME;
		h.realFrame = b.getFloat(key,h.realFrame);
		

		key = prefix+HTELECOUNT;
		h.teleportCountdown = b.getFloat(key,h.teleportCountdown);
		

		key = prefix+HSHIELD;
		h.shieldCountdown = b.getFloat(key,h.shieldCountdown);
		

		key = prefix+PVEHITS;
		h.consecutivePositiveHits = b.getInt(key,h.consecutivePositiveHits);
		

		key = prefix+PHITS;
		h.positiveHitsInLevel = b.getInt(key,h.positiveHitsInLevel);
		

		key = prefix+NHITS;
		h.negativeHitsInLevel = b.getInt(key,h.negativeHitsInLevel);
		
	}
	
	/**
	 * Writes the hostage's mode string, real frame, invulnerability flag and agent fields into the
	 * editor under one prefix.
	 */
	public void PackageHostage(SharedPreferences.Editor b, c_HOSTAGE h, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String INV = "INV";// boolean invunerable;

		String key;
		String strBeastMode;
		
		strBeastMode = h.ModeToString();
		
		key = prefix+BM;
		b.putString(key,strBeastMode);
		
		key = prefix+RF;
		b.putFloat(key,h.realFrame);
		
		key = prefix+INV;
		b.putBoolean(key,h.invunerable);


		PackageAgent(prefix,b,h);

	}
	
	/**
	 * Reads a hostage back from the preferences, mode first and agent fields last.
	 */
	public void UnpackageHostage(SharedPreferences b, c_HOSTAGE h, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String INV = "INV";// boolean invunerable;
		
		String key;
		String strBeastMode;
		
		strBeastMode = h.ModeToString();
		
		key = prefix+BM;
		// Unlike the Bundle path, a missing mode key yields the literal "WAN" instead of null
		// before it reaches ModeFromString.
		strBeastMode = b.getString(key,"WAN");
		h.ModeFromString(strBeastMode);
		
		key = prefix+RF;
		h.realFrame = b.getFloat(key,h.realFrame);
		
		key = prefix+INV;
		h.invunerable = b.getBoolean(key,h.invunerable);

		UnpackageAgent(prefix,b,h);
	}	
	
	/**
	 * Writes every hostage slot under "HOSTAGE0" to d_MAX_HOSTAGES minus one.
	 */
	public void PackageHostages(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES;i++)
		{
			final String HOSTAGE_DATA = "HOSTAGE";
			String prefix = HOSTAGE_DATA+i;
			PackageHostage(b,g.hostage[i],prefix);
		}
	}
	
	/**
	 * Restores every hostage slot from the preferences under the same prefixes.
	 */
	public void UnpackageHostages(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HOSTAGES;i++)
		{
			final String HOSTAGE_DATA = "HOSTAGE";
			String prefix = HOSTAGE_DATA+i;
			UnpackageHostage(b,g.hostage[i],prefix);
		}
	}		

	
	/**
	 * Writes the zombie's mode string, four timing and tuning floats, regeneration countdown and
	 * agent fields into the editor.
	 */
	public void PackageZombie(SharedPreferences.Editor b, c_ZOMBIE z, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String CT = "CT";// float chaseThreshold;
		final String RS = "RS";// float reactionScalar;
		final String SH = "SH";//float speedHandicap;
		final String RC = "RC";//float regenerationCountdown;

		
		String key;
		String strBeastMode;

		strBeastMode = z.ModeToString();
		
		key = prefix+BM;
		b.putString(key,strBeastMode);
		

		key = prefix+RF;
		b.putFloat(key,z.realFrame);
		

		key = prefix+CT;
		b.putFloat(key,z.chaseThreshold);
		

		key = prefix+RS;
		b.putFloat(key,z.reactionScalar);
		

		key = prefix+SH;
		b.putFloat(key,z.speedHandicap);
		

		key = prefix+RC;
		b.putFloat(key,z.regenerationCountdown);

		PackageAgent(prefix,b,z);
		
	}
	
	/**
	 * Reads a zombie back from the preferences; each float keeps its current value when its key is
	 * missing.
	 */
	public void UnpackageZombie(SharedPreferences b, c_ZOMBIE z, String prefix)
	{
		final String BM = "BM";// beast mode as string
		final String RF = "RF";// float realFrame;
		final String CT = "CT";// float chaseThreshold;
		final String RS = "RS";// float reactionScalar;
		final String SH = "SH";//float speedHandicap;
		final String RC = "RC";//float regenerationCountdown;
		
		String key;
		String strBeastMode;
		
		strBeastMode = z.ModeToString();
		
		key = prefix+BM;
		// A missing mode key yields the literal "WAN", the same fallback used for hostages.
		strBeastMode = b.getString(key,"WAN");
		z.ModeFromString(strBeastMode);
		

		key = prefix+RF;
		z.realFrame = b.getFloat(key,z.realFrame);
		

		key = prefix+CT;
		z.chaseThreshold = b.getFloat(key,z.chaseThreshold);
		

		key = prefix+RS;
		z.reactionScalar = b.getFloat(key,z.reactionScalar);
		

		key = prefix+SH;
		z.speedHandicap = b.getFloat(key,z.speedHandicap);
		

		key = prefix+RC;
		z.regenerationCountdown = b.getFloat(key,z.regenerationCountdown);
		
		UnpackageAgent(prefix,b,z);
		
	}	

	/**
	 * Writes every zombie slot under "ZOM0" upward into the editor.
	 */
	public void PackageZombies(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE;i++)
		{
			final String ZOMBIE_DATA = "ZOM";
			String prefix = ZOMBIE_DATA+i;
			PackageZombie(b,g.zombie[i],prefix);
		}
	}
	
	/**
	 * Restores every zombie slot from the preferences.
	 */
	public void UnpackageZombies(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_ZOMBIE;i++)
		{
			final String ZOMBIE_DATA = "ZOM";
			String prefix = ZOMBIE_DATA+i;
			UnpackageZombie(b,g.zombie[i],prefix);
		}
	}
	
	/**
	 * Writes the bird fields and agent fields into the editor with the same keys BundleBird uses.
	 */
	public void PackageBird(SharedPreferences.Editor b, c_BIRD bd, String prefix)
	{
		final String VIS = "VIS";// boolean visible;
		final String DEL = "DEL";// float delay;
		final String AX = "AX";// boolean axis;
		final String DIR = "DIR";// boolean dir;
		final String PER = "PER";// float delayPeriod;
		final String IV = "IV";//float initialVelocity;
		final String DR = "DR";//float damageRate;

		
		String key;
		
		key = prefix+VIS;
		b.putBoolean(key,bd.visible);
		
		key = prefix+DEL;
		b.putFloat(key,bd.delay);
		
		key = prefix+AX;
		b.putBoolean(key,bd.axis);
		
		key = prefix+DIR;
		b.putBoolean(key,bd.dir);
		
		key = prefix+PER;
		b.putFloat(key,bd.delayPeriod);
		
		key = prefix+IV;
		b.putFloat(key,bd.initialVelocity);
		
		key = prefix+DR;
		b.putFloat(key,bd.damageRate);
		
		PackageAgent(prefix,b,bd);
		
	}
	
	/**
	 * Reads a bird back from the preferences; missing keys keep present values, apart from agent x
	 * and y.
	 */
	public void UnpackageBird(SharedPreferences b, c_BIRD bd, String prefix)
	{
		final String VIS = "VIS";// boolean visible;
		final String DEL = "DEL";// float delay;
		final String AX = "AX";// boolean axis;
		final String DIR = "DIR";// boolean dir;
		final String PER = "PER";// float delayPeriod;
		final String IV = "IV";//float initialVelocity;
		final String DR = "DR";//float damageRate;
		
		String key;
		
		key = prefix+VIS;
		bd.visible = b.getBoolean(key,bd.visible);
		
		key = prefix+DEL;
		bd.delay = b.getFloat(key,bd.delay);
		
		key = prefix+AX;
		bd.axis = b.getBoolean(key,bd.axis);
		
		key = prefix+DIR;
		bd.dir = b.getBoolean(key,bd.dir);
		
		key = prefix+PER;
		bd.delayPeriod = b.getFloat(key,bd.delayPeriod);
		
		key = prefix+IV;
		bd.initialVelocity = b.getFloat(key,bd.initialVelocity);
		
		key = prefix+DR;
		bd.damageRate = b.getFloat(key,bd.damageRate);		
		
		UnpackageAgent(prefix,b,bd);
		
	}	

	/**
	 * Writes every bird slot under "BIRD0" upward.
	 */
	public void PackageBirds(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS;i++)
		{
			final String BIRD_DATA = "BIRD";
			String prefix = BIRD_DATA+i;
			PackageBird(b,g.bird[i],prefix);
		}
	}
	
	/**
	 * Restores every bird slot from the preferences.
	 */
	public void UnpackageBirds(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
	{		
		for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BIRDS;i++)
		{
			final String BIRD_DATA = "BIRD";
			String prefix = BIRD_DATA+i;
			UnpackageBird(b,g.bird[i],prefix);
		}
	}
	
	
	/**
	 * Writes the hero, the formation list and every hostage, zombie and bird slot into the editor.
	 */
	public void PackageCharacters(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{
		
		final String HERO_DATA = "HERO";
		
		PackageHero(b, g.hero, HERO_DATA);
		PackageFormation(b,g);
		PackageHostages(b,g);
		PackageZombies(b,g);
		PackageBirds(b,g);
	}
	
	/**
	 * Reads characters in the same order as UnbundleCharacters, for the same reasons: the hero
	 * before formation, formation before hostages.
	 */
	public void UnpackageCharacters(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
	{
		
		final String HERO_DATA = "HERO";
		
		UnpackageHero(b,g.hero,HERO_DATA);
		UnpackageFormation(b,g);
		UnpackageHostages(b,g);
		UnpackageZombies(b,g);
		UnpackageBirds(b,g);
	}	
	
/**
 * Writes the nine pickup fields into the editor under the same keys BundlePickup uses.
 */
public void PackagePickup(SharedPreferences.Editor b, c_PICKUP p, String prefix)
{
		final String MI = "MI";// int mapIndex;
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String ACSCALE = "CSCALE";// float currentScale;
		final String ARC = "RC";// float regenerationCounter;
		final String ARR = "RR";// float regenerationRate;
		final String AVC = "VC";// float visibleCounter;
		final String AVP = "VP";// float visiblePeriod;
		
		String key;

		key = prefix+MI;
		b.putInt(key,p.mapIndex);
		

		key = prefix+AX;
		b.putFloat(key,p.x);
		

		key = prefix+AY;
		b.putFloat(key,p.y);
		

		key = prefix+ASCALE;
		b.putFloat(key,p.scale);
		

		key = prefix+ACSCALE;
		b.putFloat(key,p.currentScale);
		

		key = prefix+ARC;
		b.putFloat(key,p.regenerationCounter);
		

		key = prefix+ARR;
		b.putFloat(key,p.regenerationRate);
		

		key = prefix+AVC;
		b.putFloat(key,p.visibleCounter);
		

		key = prefix+AVP;
		b.putFloat(key,p.visiblePeriod);

}

/**
 * Reads the pickup fields from the preferences, each missing key keeping the present value.
 */
public void UnpackagePickup(SharedPreferences b, c_PICKUP p, String prefix)
{
		final String MI = "MI";// int mapIndex;
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String ACSCALE = "CSCALE";// float currentScale;
		final String ARC = "RC";// float regenerationCounter;
		final String ARR = "RR";// float regenerationRate;
		final String AVC = "VC";// float visibleCounter;
		final String AVP = "VP";// float visiblePeriod;
		
		String key;

		key = prefix+MI;
		p.mapIndex = b.getInt(key,p.mapIndex);
		

		key = prefix+AX;
		p.x = b.getFloat(key,p.x);
		

		key = prefix+AY;
		p.y = b.getFloat(key,p.y);
		

		key = prefix+ASCALE;
		p.scale = b.getFloat(key,p.scale);
		

		key = prefix+ACSCALE;
		p.currentScale = b.getFloat(key,p.currentScale);
		

		key = prefix+ARC;
		p.regenerationCounter = b.getFloat(key,p.regenerationCounter);
		

		key = prefix+ARR;
		p.regenerationRate = b.getFloat(key,p.regenerationRate);
		

		key = prefix+AVC;
		p.visibleCounter = b.getFloat(key,p.visibleCounter);
		

		key = prefix+AVP;
		p.visiblePeriod = b.getFloat(key,p.visiblePeriod);

}	

/**
 * Writes the blast radius and exploding flag into the editor.
 */
public void PackageExplosivePickup(SharedPreferences.Editor b, c_EXPLOSIVE_PICKUP ep, String prefix)
{
	final String BR = "BR";// float blastRadius;
	final String IS = "IS";// boolean isExploding;
	
	String key;

	key = prefix+BR;
	b.putFloat(key,ep.blastRadius);


	key = prefix+IS;
	b.putBoolean(key,ep.isExploding);	
}

/**
 * Reads the blast radius and exploding flag back, defaulting to the present values.
 */
public void UnpackageExplosivePickup(SharedPreferences b, c_EXPLOSIVE_PICKUP ep, String prefix)
{
	final String BR = "BR";// float blastRadius;
	final String IS = "IS";// boolean isExploding;
	
	String key;

	key = prefix+BR;
	ep.blastRadius = b.getFloat(key,ep.blastRadius);


	key = prefix+IS;
	ep.isExploding = b.getBoolean(key,ep.isExploding);	
}
	
	
	
/**
 * Ammo writes its explosive and pickup halves under one prefix, as in BundleAmmo.
 */
public void PackageAmmo(SharedPreferences.Editor b, c_AMMO a, String prefix)
{	
	PackageExplosivePickup(b, a, prefix);
	PackagePickup(b, a, prefix);

}
	
/**
 * Reads both ammo halves back under the shared prefix.
 */
public void UnpackageAmmo(SharedPreferences b, c_AMMO a, String prefix)
{	
	UnpackageExplosivePickup(b, a, prefix);
	UnpackagePickup(b, a, prefix);

}	

/**
 * Writes every ammo slot under "AMMO0" upward.
 */
public void PackageAmmoPickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO;i++)
	{
		final String AMMO_DATA = "AMMO";
		String prefix = AMMO_DATA+i;
		PackageAmmo(b,g.ammo[i],prefix);
	}
}

public void UnpackageAmmoPickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_AMMO;i++)
	{
		final String AMMO_DATA = "AMMO";
		String prefix = AMMO_DATA+i;
		UnpackageAmmo(b,g.ammo[i],prefix);
	}
}

/**
 * Writes every health pickup under "HEALTH0" upward, pickup fields only.
 */
public void PackageHealthPickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH;i++)
	{
		final String HP_DATA = "HEALTH";
		String prefix = HP_DATA+i;
		PackagePickup(b,g.health[i],prefix);
	}
}

public void UnpackageHealthPickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_HEALTH;i++)
	{
		final String HP_DATA = "HEALTH";
		String prefix = HP_DATA+i;
		UnpackagePickup(b,g.health[i],prefix);
	}
}

/**
 * Writes every superboots slot under "SB0" upward.
 */
public void PackageSuperbootsPickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS;i++)
	{
		final String SB_DATA = "SB";
		String prefix = SB_DATA+i;
		PackagePickup(b,g.superboots[i],prefix);
	}
}

public void UnpackageSuperbootsPickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SUPERBOOTS;i++)
	{
		final String SB_DATA = "SB";
		String prefix = SB_DATA+i;
		UnpackagePickup(b,g.superboots[i],prefix);
	}
}

/**
 * Grenade packs write their explosive and pickup halves under one prefix.
 */
public void PackageGrenadePack(SharedPreferences.Editor b, c_GRENADE_PACK gp, String prefix)
{	
	PackageExplosivePickup(b, gp, prefix);
	PackagePickup(b, gp, prefix);

}

public void UnpackageGrenadePack(SharedPreferences b, c_GRENADE_PACK gp, String prefix)
{	
	UnpackageExplosivePickup(b, gp, prefix);
	UnpackagePickup(b, gp, prefix);

}	

/**
 * Writes every grenade-pack slot under "GP0" upward.
 */
public void PackageGrenadePackPickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS;i++)
	{
		final String GP_DATA = "GP";
		String prefix = GP_DATA+i;
		PackageGrenadePack(b,g.grenadePack[i],prefix);
	}
}

public void UnpackageGrenadePackPickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADE_PACKS;i++)
	{
		final String GP_DATA = "GP";
		String prefix = GP_DATA+i;
		UnpackageGrenadePack(b,g.grenadePack[i],prefix);
	}
}

/**
 * Writes every shield slot under "SH0" upward.
 */
public void PackageShieldPickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS;i++)
	{
		final String SH_DATA = "SH";
		String prefix = SH_DATA+i;
		PackagePickup(b,g.shield[i],prefix);
	}
}

public void UnpackageShieldPickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_SHIELDS;i++)
	{
		final String SH_DATA = "SH";
		String prefix = SH_DATA+i;
		UnpackagePickup(b,g.shield[i],prefix);
	}
}

/**
 * Writes all five pickup groups into the editor.
 */
public void PackagePickups(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	PackageAmmoPickups(b,g);
	PackageHealthPickups(b,g);
	PackageSuperbootsPickups(b,g);
	PackageShieldPickups(b,g);
	PackageGrenadePackPickups(b,g);
}

/**
 * Restores all five pickup groups; UnpackageGameState calls RemapPickups only after this.
 */
public void UnpackagePickups(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{
	UnpackageAmmoPickups(b,g);
	UnpackageHealthPickups(b,g);
	UnpackageSuperbootsPickups(b,g);
	UnpackageShieldPickups(b,g);
	UnpackageGrenadePackPickups(b,g);
}	

/**
 * Writes six bullet fields, expiry under "EXP", into the editor.
 */
public void PackageBullet(SharedPreferences.Editor b, c_BULLET bl, String prefix)
{	
	final String AX = "X";// float x;
	final String AY = "Y";// float y;
	final String ASCALE = "SCALE";// float scale;
	final String AVX = "VX";// float vx;
	final String AVY = "VY";// float vy;
	final String AEP = "EXP";// float expiryPeriod;



	String key;

	key = prefix+AX;
	b.putFloat(key,bl.x);
	

	key = prefix+AY;
	b.putFloat(key,bl.y);
	

	key = prefix+ASCALE;
	b.putFloat(key,bl.scale);
	

	key = prefix+AVX;
	b.putFloat(key,bl.velocity.x);


	key = prefix+AVY;
	b.putFloat(key,bl.velocity.y);	


	key = prefix+AEP;
	b.putFloat(key,bl.expiryPeriod);
}

/**
 * Reads bullet fields from the preferences, keeping present values for missing keys.
 */
public void UnpackageBullet(SharedPreferences b, c_BULLET bl, String prefix)
{	
	final String AX = "X";// float x;
	final String AY = "Y";// float y;
	final String ASCALE = "SCALE";// float scale;
	final String AVX = "VX";// float vx;
	final String AVY = "VY";// float vy;
	final String AEP = "EXP";// float expiryPeriod;	
	
	String key;

	key = prefix+AX;
	bl.x = b.getFloat(key,bl.x);
	

	key = prefix+AY;
	bl.y = b.getFloat(key,bl.y);
	

	key = prefix+ASCALE;
	bl.scale = b.getFloat(key,bl.scale);
	

	key = prefix+AVX;
	bl.velocity.x = b.getFloat(key,bl.velocity.x);


	key = prefix+AVY;
	bl.velocity.y = b.getFloat(key,bl.velocity.y);	


	key = prefix+AEP;
	bl.expiryPeriod = b.getFloat(key,bl.expiryPeriod);
}

/**
 * Writes every bullet slot under "BULL0" upward.
 */
public void PackageBullets(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS;i++)
	{
		final String BULLET_DATA = "BULL";
		String prefix = BULLET_DATA+i;
		PackageBullet(b,g.bullets[i],prefix);
	}
}

/**
 * Restores every bullet slot from the preferences.
 */
public void UnpackageBullets(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_BULLETS;i++)
	{
		final String BULLET_DATA = "BULL";
		String prefix = BULLET_DATA+i;
		UnpackageBullet(b,g.bullets[i],prefix);
	}
}

/**
 * Writes eleven grenade fields, expiry under "EP", into the editor.
 */
public void PackageGrenade(SharedPreferences.Editor b, c_GRENADE gn, String prefix)
{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AEP = "EP";// float expiryPeriod;
		final String IE = "IE";// boolean isExploding;
		final String BR = "BR";// float blastRadius;
		final String SD = "SD";// boolean spinDir;
		final String CA = "CA";// float currentAngle;
		final String ALT = "ALT";// float altitude;
		
		String key;

		key = prefix+AX;
		b.putFloat(key,gn.x);
		

		key = prefix+AY;
		b.putFloat(key,gn.y);
		

		key = prefix+ASCALE;
		b.putFloat(key,gn.scale);
		

		key = prefix+AVX;
		b.putFloat(key,gn.velocity.x);
		

		key = prefix+AVY;
		b.putFloat(key,gn.velocity.y);
		

		key = prefix+AEP;
		b.putFloat(key,gn.expiryPeriod);
		

		key = prefix+IE;
		b.putBoolean(key,gn.isExploding);
		

		key = prefix+BR;
		b.putFloat(key,gn.blastRadius);
		

		key = prefix+SD;
		b.putBoolean(key,gn.spinDir);
		

		key = prefix+CA;
		b.putFloat(key,gn.currentAngle);
		

		key = prefix+ALT;
		b.putFloat(key,gn.altitude);
}

/**
 * Reads grenade fields from the preferences, keeping present values for missing keys.
 */
public void UnpackageGrenade(SharedPreferences b, c_GRENADE gn, String prefix)
{
		final String AX = "X";// float x;
		final String AY = "Y";// float y;
		final String ASCALE = "SCALE";// float scale;
		final String AVX = "VX";// float vx;
		final String AVY = "VY";// float vy;
		final String AEP = "EP";// float expiryPeriod;
		final String IE = "IE";// boolean isExploding;
		final String BR = "BR";// float blastRadius;
		final String SD = "SD";// boolean spinDir;
		final String CA = "CA";// float currentAngle;
		final String ALT = "ALT";// float altitude;
		
		String key;

		key = prefix+AX;
		gn.x = b.getFloat(key,gn.x);
		

		key = prefix+AY;
		gn.y = b.getFloat(key,gn.y);
		

		key = prefix+ASCALE;
		gn.scale = b.getFloat(key,gn.scale);
		

		key = prefix+AVX;
		gn.velocity.x = b.getFloat(key,gn.velocity.x);
		

		key = prefix+AVY;
		gn.velocity.y = b.getFloat(key,gn.velocity.y);
		

		key = prefix+AEP;
		gn.expiryPeriod = b.getFloat(key,gn.expiryPeriod);
		

		key = prefix+IE;
		gn.isExploding = b.getBoolean(key,gn.isExploding);
		

		key = prefix+BR;
		gn.blastRadius = b.getFloat(key,gn.blastRadius);
		

		key = prefix+SD;
		gn.spinDir = b.getBoolean(key,gn.spinDir);
		

		key = prefix+CA;
		gn.currentAngle = b.getFloat(key,gn.currentAngle);
		

		key = prefix+ALT;
		gn.altitude = b.getFloat(key,gn.altitude);
}

/**
 * Writes every grenade slot under "GREN0" upward.
 */
public void PackageGrenades(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
{
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES;i++)
	{
		final String GRENADE_DATA = "GREN";
		String prefix = GRENADE_DATA+i;
		PackageGrenade(b,g.grenade[i],prefix);
	}
}

/**
 * Restores every grenade slot from the preferences.
 */
public void UnpackageGrenades(SharedPreferences b, c_SOLO_HERO_GAME_TRIAL g)
{		
	for (int i=0;i<c_SOLO_HERO_GROUP_NUMBERS.d_MAX_GRENADES;i++)
	{
		final String GRENADE_DATA = "GREN";
		String prefix = GRENADE_DATA+i;
		UnpackageGrenade(b,g.grenade[i],prefix);
	}
}	
	
	
	/**
	 * Writes the same 29 top-level fields and object groups as BundleGameState, with the same
	 * keys, into the editor. Because the editor keeps keys from earlier pauses, stale object keys
	 * may remain, but each slot is rewritten on every call.
	 */
	public void PackageGameState(SharedPreferences.Editor b,c_SOLO_HERO_GAME_TRIAL g)
	{
			
		String key;

		final String WAVE = "WAVE";// int waveNumber;
		final String GAMETINT = "GAMETINT";
		final String INCGAMETINT = "INCGAMETINT";
		final String LASTGAMETICK = "LASTGAMETICK";
		final String HEARTRATE = "HEARTRATE";
		final String WORLDSCALE = "WORLDSCALE";
		final String GAMETIME = "GAMETIME";
		final String ALARM = "ALARM";
		final String BEHIND = "BEHIND";
		final String TOTALTIME = "TOTALTIME";
		final String SHAKEX = "SHAKEX";
		final String SHAKEY = "SHAKEY";
		final String SHAKETIME = "SHAKETIME";
		final String HBCOUNTER = "HBCOUNTER";
		final String HEARTBEAT = "HEARTBEAT";
		final String UNTIL = "UNTIL";
		final String SCORE = "SCORE";
		
		final String FRENZY = "FRENZY";
		final String MGDELAY = "MGDELAY";
		final String FIREX = "FIREX";
		final String FIREY = "FIREY";
		final String MGTRIGGER = "MGTRIGGER";
		final String ZGONE = "ZGONE";
		final String RGONE = "RGONE";
		final String BGONE = "BGONE";
		final String LGONE = "LGONE";
		final String EGONE = "EGONE";
		final String GGONE = "GGONE";
		final String BUGONE = "BUGONE";


		// Read first by UnpackageGameState, which passes the wave to InitialiseLevel before
		// restoring the rest.
		key = WAVE;
		b.putInt(key,g.waveNumber);

		key = GAMETINT;
		b.putFloat(key,g.gameTint);

		key = INCGAMETINT;
		b.putBoolean(key,g.incrementGameTint);

		key = LASTGAMETICK;
		b.putFloat(key,g.lastGameTick);

		key = HEARTRATE;
		b.putFloat(key,g.latestHeartRate);

		key = WORLDSCALE;
		b.putFloat(key,g.worldScale);

		key = GAMETIME;
		b.putFloat(key,g.gameTime);

		key = ALARM;
		b.putBoolean(key,g.alarmHasRung);

		key = BEHIND;
		b.putBoolean(key,g.behindStatus);

		key = TOTALTIME;
		b.putFloat(key,g.totalGameTime);

		key = SHAKEX;
		b.putFloat(key,g.shakeX);

		key = SHAKEY;
		b.putFloat(key,g.shakeY);

		key = SHAKETIME;
		b.putFloat(key,g.shakePeriod);

		key = HBCOUNTER;
		b.putFloat(key,g.heartBeatCounter);

		key = HEARTBEAT;
		b.putFloat(key,g.gameHeartBeat);

		key = UNTIL;
		b.putFloat(key,g.untilNextPhase);

		key = SCORE;
		b.putInt(key,g.score);
		
		key = FRENZY;
		b.putBoolean(key,g.thisIsAFrenzyGame);

		key = MGDELAY;
		b.putFloat(key,g.machineGunDelay);

		key = FIREX;
		b.putInt(key,g.firePosX);

		key = FIREY;
		b.putInt(key,g.firePosY);

		key = MGTRIGGER;
		b.putBoolean(key,g.machineGunTrigger);

		key = ZGONE;
		b.putBoolean(key,g.zombiesAreGoneFlag);

		key = RGONE;
		b.putBoolean(key,g.rivalsAreGoneFlag);

		key = BGONE;
		b.putBoolean(key,g.birdsAreGoneFlag);

		key = LGONE;
		b.putBoolean(key,g.lurkersAreGoneFlag);

		key = EGONE;
		b.putBoolean(key,g.explosionsAreFinishedFlag);

		key = GGONE;
		b.putBoolean(key,g.grenadesAreFinishedFlag);

		key = BUGONE;
		b.putBoolean(key,g.bulletsAreFinishedFlag);

		// Objects follow the scalar fields, matching the read order in UnpackageGameState.
		PackageCharacters(b,g);
		
		PackagePickups(b,g);
		
//		Bullets
		
		PackageBullets(b,g);
//		Grenades
		
		PackageGrenades(b,g);
	}

	/**
	 * Restores the game from the preferences in the same order as UnbundleGameState: the wave and
	 * frenzy flag, then InitialiseLevel, then scalar fields, objects and finally RemapPickups.
	 */
	public void UnpackageGameState(SharedPreferences b,c_SOLO_HERO_GAME_TRIAL g)
	{

		String key;

		final String WAVE = "WAVE";// int waveNumber;
		final String GAMETINT = "GAMETINT";
		final String INCGAMETINT = "INCGAMETINT";
		final String LASTGAMETICK = "LASTGAMETICK";
		final String HEARTRATE = "HEARTRATE";
		final String WORLDSCALE = "WORLDSCALE";
		final String GAMETIME = "GAMETIME";
		final String ALARM = "ALARM";
		final String BEHIND = "BEHIND";
		final String TOTALTIME = "TOTALTIME";
		final String SHAKEX = "SHAKEX";
		final String SHAKEY = "SHAKEY";
		final String SHAKETIME = "SHAKETIME";
		final String HBCOUNTER = "HBCOUNTER";
		final String HEARTBEAT = "HEARTBEAT";
		final String UNTIL = "UNTIL";
		final String SCORE = "SCORE";
		
		final String FRENZY = "FRENZY";
		final String MGDELAY = "MGDELAY";
		final String FIREX = "FIREX";
		final String FIREY = "FIREY";
		final String MGTRIGGER = "MGTRIGGER";
		final String ZGONE = "ZGONE";
		final String RGONE = "RGONE";
		final String BGONE = "BGONE";
		final String LGONE = "LGONE";
		final String EGONE = "EGONE";
		final String GGONE = "GGONE";
		final String BUGONE = "BUGONE";
		

		key = WAVE;
		// A missing WAVE key gives -1, as in the Bundle path.
		g.waveNumber = b.getInt(key, -1);

		
		key = FRENZY;
		g.thisIsAFrenzyGame = b.getBoolean(key, g.thisIsAFrenzyGame);
		

		// After this point, each missing key keeps the value InitialiseLevel set rather than a
		// value from before the call.
		g.InitialiseLevel();
		

		key = GAMETINT;
		g.gameTint = b.getFloat(key,g.gameTint);


		key = INCGAMETINT;
		g.incrementGameTint = b.getBoolean(key,g.incrementGameTint);


		key = LASTGAMETICK;
		g.lastGameTick = b.getFloat(key,g.lastGameTick);


		key = HEARTRATE;
		g.latestHeartRate = b.getFloat(key,g.latestHeartRate);


		key = WORLDSCALE;
		g.worldScale = b.getFloat(key,g.worldScale);


		key = GAMETIME;
		g.gameTime = b.getFloat(key,g.gameTime);


		key = ALARM;
		g.alarmHasRung = b.getBoolean(key,g.alarmHasRung);


		key = BEHIND;
		g.behindStatus = b.getBoolean(key,g.behindStatus);


		key = TOTALTIME;
		g.totalGameTime = b.getFloat(key,g.totalGameTime);


		key = SHAKEX;
		g.shakeX = b.getFloat(key,g.shakeX);


		key = SHAKEY;
		g.shakeY = b.getFloat(key,g.shakeY);


		key = SHAKETIME;
		g.shakePeriod = b.getFloat(key,g.shakePeriod);


		key = HBCOUNTER;
		g.heartBeatCounter = b.getFloat(key,g.heartBeatCounter);


		key = HEARTBEAT;
		g.gameHeartBeat = b.getFloat(key,g.gameHeartBeat);


		key = UNTIL;
		g.untilNextPhase = b.getFloat(key,g.untilNextPhase);


		key = SCORE;
		g.score = b.getInt(key,g.score);
		

		key = MGDELAY;
		g.machineGunDelay = b.getFloat(key,g.machineGunDelay);


		key = FIREX;
		g.firePosX = b.getInt(key,g.firePosX);


		key = FIREY;
		g.firePosY = b.getInt(key,g.firePosY);


		key = MGTRIGGER;
		g.machineGunTrigger = b.getBoolean(key,g.machineGunTrigger);


		key = ZGONE;
		g.zombiesAreGoneFlag = b.getBoolean(key,g.zombiesAreGoneFlag);


		key = RGONE;
		g.rivalsAreGoneFlag = b.getBoolean(key,g.rivalsAreGoneFlag);


		key = BGONE;
		g.birdsAreGoneFlag = b.getBoolean(key,g.birdsAreGoneFlag);


		key = LGONE;
		g.lurkersAreGoneFlag = b.getBoolean(key,g.lurkersAreGoneFlag);


		key = EGONE;
		g.explosionsAreFinishedFlag = b.getBoolean(key,g.explosionsAreFinishedFlag);


		key = GGONE;
		g.grenadesAreFinishedFlag = b.getBoolean(key,g.grenadesAreFinishedFlag);


		key = BUGONE;
		g.bulletsAreFinishedFlag = b.getBoolean(key,g.bulletsAreFinishedFlag);


		UnpackageCharacters(b,g);
		
		UnpackagePickups(b,g);
		
//		Bullets
		
		UnpackageBullets(b,g);
//		Grenades
		
		UnpackageGrenades(b,g);
		
		// Runs after every pickup's mapIndex and position have been read.
		g.RemapPickups();
	}
	
	
	
	/**
	 * Writes the 22 summary fields into the editor under the SUM keys BundleNextLevelState uses.
	 */
	public void PackageNextLevelState(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{	
// Summary Screen stuff
		
		final String SUMWVN = "SUMWVN";// int waveNumber;	
		final String SUMHB = "SUMHB";// int healthBonus;
		final String SUMAB = "SUMAB";// int ammoBonus;
		final String SUMRB = "SUMRB";// int rescueBonus;
		final String SUMTB = "SUMTB";// int timeBonus;
		final String SUMGB = "SUMGB";// int grenadeBonus;
		final String SUMRIB = "SUMRIB";// int rivalBonus;
		final String SUMRIS = "SUMRIS";// int rivalScalps;
		final String SUMAHB = "SUMAHB";// float adjustedHealthBonus;
		final String SUMAAB = "SUMAAB";// float adjustedAmmoBonus;
		final String SUMARB = "SUMARB";// float adjustedRescueBonus;
		final String SUMATB = "SUMATB";// float adjustedTimeBonus;
		final String SUMAGB = "SUMAGB";// float adjustedGrenadeBonus;
		final String SUMARIB = "SUMARIB";// float adjustedRivalsBonus;
		final String SUMMODE = "SUMMODE";// int mode;
		final String SUMUL = "SUMUL";// int unlockThisTime;
		final String SUMSCR = "SUMSCR";// float summaryScore;
		final String SUMFP = "SUMFP";// float flashPeriod;
		final String SUMUNL = "SUMUNL";// float untilNextLevel;
		final String SUMLLS = "SUMLLS";// int lastLandmarkScore;
		final String SUMTRS = "SUMTRS";// boolean triggerStartSound;
		final String SUMTRS1	= "SUMTRS1";// boolean triggerStopSound;

		c_SUMMARY_SCREEN s = g.GetSummary();

		b.putInt(SUMWVN, s.waveNumber);
		b.putInt(SUMHB, s.healthBonus);
		b.putInt(SUMAB, s.ammoBonus);
		b.putInt(SUMRB, s.rescueBonus);
		b.putInt(SUMTB, s.timeBonus);
		b.putInt(SUMGB, s.grenadeBonus);
		b.putInt(SUMRIB, s.rivalBonus);
		b.putInt(SUMRIS, s.rivalScalps);
		b.putFloat(SUMAHB, s.adjustedHealthBonus);
		b.putFloat(SUMAAB, s.adjustedAmmoBonus);
		b.putFloat(SUMARB, s.adjustedRescueBonus);
		b.putFloat(SUMATB, s.adjustedTimeBonus);
		b.putFloat(SUMAGB, s.adjustedGrenadeBonus);
		b.putFloat(SUMARIB, s.adjustedRivalsBonus);
		b.putInt(SUMMODE, s.mode);
		b.putInt(SUMUL, s.unlockThisTime);
		b.putFloat(SUMSCR, s.summaryScore);
		b.putFloat(SUMFP, s.flashPeriod);
		b.putFloat(SUMUNL, s.untilNextLevel);
		b.putInt(SUMLLS, s.lastLandmarkScore);
		b.putBoolean(SUMTRS, s.triggerStartSound);
		b.putBoolean(SUMTRS1, s.triggerStopSound);
	}
	
	/**
	 * Reads the summary fields back from the preferences into the object GetSummary returns; every
	 * field keeps its present value when missing except healthBonus, which falls back to 0.
	 */
	public void UnpackageNextLevelState(SharedPreferences b,c_SOLO_HERO_GAME_TRIAL g)
	{	
// Summary Screen stuff
		
		final String SUMWVN = "SUMWVN";// int waveNumber;	
		final String SUMHB = "SUMHB";// int healthBonus;
		final String SUMAB = "SUMAB";// int ammoBonus;
		final String SUMRB = "SUMRB";// int rescueBonus;
		final String SUMTB = "SUMTB";// int timeBonus;
		final String SUMGB = "SUMGB";// int grenadeBonus;
		final String SUMRIB = "SUMRIB";// int rivalBonus;
		final String SUMRIS = "SUMRIS";// int rivalScalps;
		final String SUMAHB = "SUMAHB";// float adjustedHealthBonus;
		final String SUMAAB = "SUMAAB";// float adjustedAmmoBonus;
		final String SUMARB = "SUMARB";// float adjustedRescueBonus;
		final String SUMATB = "SUMATB";// float adjustedTimeBonus;
		final String SUMAGB = "SUMAGB";// float adjustedGrenadeBonus;
		final String SUMARIB = "SUMARIB";// float adjustedRivalsBonus;
		final String SUMMODE = "SUMMODE";// int mode;
		final String SUMUL = "SUMUL";// int unlockThisTime;
		final String SUMSCR = "SUMSCR";// float summaryScore;
		final String SUMFP = "SUMFP";// float flashPeriod;
		final String SUMUNL = "SUMUNL";// float untilNextLevel;
		final String SUMLLS = "SUMLLS";// int lastLandmarkScore;
		final String SUMTRS = "SUMTRS";// boolean triggerStartSound;
		final String SUMTRS1	= "SUMTRS1";// boolean triggerStopSound;
		
		c_SUMMARY_SCREEN s = g.GetSummary();
		
		s.waveNumber = b.getInt(SUMWVN, s.waveNumber);
		// As in the Bundle path, this field alone defaults to 0.
		s.healthBonus = b.getInt(SUMHB, 0);
		s.ammoBonus = b.getInt(SUMAB, s.ammoBonus);
		s.rescueBonus = b.getInt(SUMRB, s.rescueBonus);
		s.timeBonus = b.getInt(SUMTB, s.timeBonus);
		s.grenadeBonus = b.getInt(SUMGB, s.grenadeBonus);
		s.rivalBonus = b.getInt(SUMRIB, s.rivalBonus);
		s.rivalScalps = b.getInt(SUMRIS, s.rivalScalps);
		s.adjustedHealthBonus = b.getFloat(SUMAHB, s.adjustedHealthBonus);
		s.adjustedAmmoBonus = b.getFloat(SUMAAB, s.adjustedAmmoBonus);
		s.adjustedRescueBonus = b.getFloat(SUMARB, s.adjustedRescueBonus);
		s.adjustedTimeBonus = b.getFloat(SUMATB, s.adjustedTimeBonus);
		s.adjustedGrenadeBonus = b.getFloat(SUMAGB, s.adjustedGrenadeBonus);
		s.adjustedRivalsBonus = b.getFloat(SUMARIB, s.adjustedRivalsBonus);
		s.mode = b.getInt(SUMMODE, s.mode);
		s.unlockThisTime = b.getInt(SUMUL, s.unlockThisTime);
		s.summaryScore = b.getFloat(SUMSCR, s.summaryScore);
		s.flashPeriod = b.getFloat(SUMFP, s.flashPeriod);
		s.untilNextLevel = b.getFloat(SUMUNL, s.untilNextLevel);
		s.lastLandmarkScore = b.getInt(SUMLLS, s.lastLandmarkScore);
		s.triggerStartSound = b.getBoolean(SUMTRS, s.triggerStartSound);
		s.triggerStopSound = b.getBoolean(SUMTRS1, s.triggerStopSound);
	}
	
	
	/**
	 * Writes the five death-phase values into the editor; three of them duplicate game-state
	 * fields under DE keys.
	 */
	public void PackageDeathState(SharedPreferences.Editor b, c_SOLO_HERO_GAME_TRIAL g)
	{	
		
		final String DEUNP = "DEUNP";// float untilNextPhase;
		final String DEIGT = "DEIGT";// boolean incrementGameTint;
		final String DEGT = "DEGT";// float gameTint;
		final String DECDI = "DECDI";// int causeOfDeathIndex;
		final String DECI = "DECI";// int consolationIndex;
		
		b.putFloat(DEUNP,g.untilNextPhase);

		b.putBoolean(DEIGT,g.incrementGameTint);

		b.putFloat(DEGT,g.gameTint);

		b.putInt(DECDI,g.causeOfDeathIndex);

		b.putInt(DECI,g.consolationIndex);		
	}

	/**
	 * OnResume calls this after UnpackageGameState, so these values replace the copies read under
	 * UNTIL, INCGAMETINT and GAMETINT.
	 */
	public void UnpackageDeathState(SharedPreferences b,c_SOLO_HERO_GAME_TRIAL g)
	{	
		
		final String DEUNP = "DEUNP";// float untilNextPhase;
		final String DEIGT = "DEIGT";// boolean incrementGameTint;
		final String DEGT = "DEGT";// float gameTint;
		final String DECDI = "DECDI";// int causeOfDeathIndex;
		final String DECI = "DECI";// int consolationIndex;
		
		g.untilNextPhase = b.getFloat(DEUNP, g.untilNextPhase);

		g.incrementGameTint = b.getBoolean(DEIGT, g.incrementGameTint);

		g.gameTint = b.getFloat(DEGT, g.gameTint);

		g.causeOfDeathIndex = b.getInt(DECDI, g.causeOfDeathIndex);

		g.consolationIndex = b.getInt(DECI, g.consolationIndex);		
	}
	
	
	/**
	 * Stages the cache values and the mode, plus the full game state for modes 2 to 5 and 10, then
	 * commits them all in one write.
	 */
	public void OnPause(SharedPreferences settings,
		c_SOLO_HERO_GAME_TRIAL g)
    {    
    	// A fresh editor; every put below is staged and written together by the single commit at
    	// the end.
    	SharedPreferences.Editor b = settings.edit();
    	
    	final String HSSCORE = "HSSCORE";
    	final String UNLOCK = "UNLOCK";
    	final String AMBIENT = "AMBIENT";
    			
    			
    	String key;
		int n;
		boolean unlocked;
		
    	// The score, flags and ambient preference are taken from the cache, so the preferences
    	// mirror the cache at pause time.
    	c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Load();
		
		key = HSSCORE;
		n = sc.highScoreEntry.score;
		b.putInt(key, n);
		
		for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
		{
			final String UNLOCKX = UNLOCK+i;
			unlocked = sc.IsUnlocked(i);
			b.putBoolean(UNLOCKX, unlocked);
		}
		
		n = sc.GetAmbientPreference();
		key = AMBIENT;
		b.putInt(key, n);
		
		// Also copies the cached ambient preference into the game, the one change this method
		// makes to game state.
		g.ambientMode = n;
		

		final String GAMEMODE = "GAMEMODE"; // int gameMode;


		key = GAMEMODE;
		n = g.gameMode;
		// OnResume reads this key with a default of 0 to decide what to unpack.
		b.putInt(key, n);


		// Game state is packed for modes 2 to 5 and 10, the modes that OnResume unpacks it for.
		switch (g.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
			case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
			case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
			PackageGameState(b,g);
			break;
			default:
			break;
		}

		// Extras are packed only in the two modes OnResume unpacks them for.
		switch (g.gameMode)
		{
			case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				PackageNextLevelState(b,g);
				break;
			case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				// Level Number and counters
				PackageDeathState(b,g);
				break;
			default:
				break;
		}
		
		// commit writes the staged keys synchronously before it returns; keys not written this
		// time, such as summary keys from an earlier pause, stay in the store because the editor
		// was not cleared.
		b.commit();

    }
	
	/**
	 * Rebuilds the game after a pause. It reads "hs" unless a reset is pending, lays the
	 * preference values over the cache, restores the mode-specific state and forces a save when
	 * the file was not loaded. Settings may be null, in which case only the file path runs.
	 */
	public void OnResume(Context context,
		SharedPreferences settings,
		c_SOLO_HERO_GAME_TRIAL g)
    {
    	
		final String HSSCORE = "HSSCORE";
		final String UNLOCK = "UNLOCK";
		final String AMBIENT = "AMBIENT";
		
    	boolean gameSaveLoaded = false;
    	// When set, the file is not read; the values then come only from the preferences, and the
    	// forced save at the end writes the result to "hs".
    	boolean resetHighScoresThisRun = g.GetResetHighScoresFlag();

    	// The cache filled by Load and then updated from the preferences; gender and ambient mode
    	// are read from it.
    	c_SOLO_HERO_TRIAL_SAVE_CACHE sc = g.Load();
    	    	
    	if (!resetHighScoresThisRun)
    	{
        	gameSaveLoaded = Load(context, g);
        	
        	// Set here from the file values; it is set again below after the preferences are
        	// applied.
        	g.heroGender = sc.GetGender();
        	
    	}
		    	
		// A null settings object skips every preference read, leaving the game mode as it was.
		if (settings != null)
		{
			String key;
			boolean unlocked;
			int ambientMode;

			key = HSSCORE;
			// Values from settings replace those Load just read from "hs". A store without HSSCORE
			// or the unlock keys keeps the values read from the file.
			sc.highScoreEntry.score = settings.getInt(key, sc.highScoreEntry.score);
			
			for (int i=0;i<c_SOLO_HERO_TRIAL_SAVE_CACHE.d_NUMBER_OF_UNLOCK_FLAGS;i++)
			{
				final String UNLOCKX = UNLOCK+i;
				// The default is the flag's current value, so a missing key keeps the file's
				// setting; Restore instead locks the flag when its key is missing.
				unlocked = settings.getBoolean(UNLOCKX, sc.IsUnlocked(i));
				sc.Unlock(i, unlocked);
			}
			
			// The file value is the default, so a store without AMBIENT keeps it.
			ambientMode = sc.GetAmbientPreference();
			
			key = AMBIENT;
			ambientMode = settings.getInt(key, ambientMode);
			
			// Written back into the cache as well as the game, so the next save to "hs" carries
			// the same value.
			sc.SetAmbientPreference(ambientMode);
			g.ambientMode = ambientMode;
			
			// Read after the unlock flags are applied.
			g.heroGender = sc.GetGender();

			final String GAMEMODE = "GAMEMODE";
			key = GAMEMODE;

			// A missing key gives 0, which then takes the default branch in both switches, so no
			// game state is unpacked.
			g.gameMode = settings.getInt(key, 0);

			// Same five modes that OnPause packs the game state for; the sets must match or keys
			// that were never written would be read.
			switch (g.gameMode)
			{
				case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
				case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				case c_SOLO_HERO_GAME_MODES.d_GM_SHOW_LEVEL_INTRO:
				case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				case c_SOLO_HERO_GAME_MODES.d_GM_PAUSED:
				UnpackageGameState(settings,g);
				break;
				default:
				break;
			}

			// Runs after the game state is unpacked, so the summary and death values are applied
			// over it.
			switch (g.gameMode)
			{
				case c_SOLO_HERO_GAME_MODES.d_GM_MAIN_GAME_LOOP:
				// A game paused mid-loop is put into pause mode through the game's own setup call
				// rather than by assigning the mode directly, as Restore does.
				g.InitialisePauseMode();
				break;
				case c_SOLO_HERO_GAME_MODES.d_GM_NEXT_LEVEL:
				UnpackageNextLevelState(settings,g);
				break;
				case c_SOLO_HERO_GAME_MODES.d_GM_DEATH:
				UnpackageDeathState(settings,g);
				break;
				default:
				break;
			}
		
		}
		
		// False when the reset flag skipped the file or "hs" was missing or unreadable; the forced
		// save writes the merged cache so the next start finds the file.
		if (!gameSaveLoaded)
    	{
        	Save(context, g, true);
    	}
    }


	
}
