/*
 * Wraps a save cache with a dirty flag. Each setter writes into the cache and raises readyToSave,
 * so a caller checks ReadyToSave, takes the cache from Save, then calls ClearSaveFlag. Save and
 * Load both hand back the same cache object and do no reading or writing themselves.
 */
package belnenex;

public class c_SAVEDATA
{
	public c_SOLO_HERO_TRIAL_SAVE_CACHE cache;
	private boolean readyToSave;
	
	public c_SAVEDATA(boolean resetHighScores)
	{
		cache = new c_SOLO_HERO_TRIAL_SAVE_CACHE();
		// Passing true marks the fresh cache as needing a save right away.
		readyToSave = resetHighScores;
	}
	
	public boolean ReadyToSave()
	{
		return readyToSave;
	}
	
	public void ClearSaveFlag()
	{
		readyToSave = false;
	}
	
	public c_SOLO_HERO_TRIAL_SAVE_CACHE Save()
	{
		return cache;
	}
	
	public c_SOLO_HERO_TRIAL_SAVE_CACHE Load()
	{
		return cache;
	}
	
	public int HighScore()
	{
		return cache.highScoreEntry.score;
	}
	
	public boolean IsScoreHighScore(int score)
	{
		// A score equal to the stored best is not a high score. A higher one is written into the
		// cache at once, so this call both checks and records.
		boolean isHigh = true;
		if (score > cache.highScoreEntry.score)
		{
			cache.highScoreEntry.score = score;
			readyToSave = true;
		}
		else
			isHigh = false;
		return isHigh;
	}
	
	public void SetGender(boolean in_gender)
	{
		cache.unlockFlags[c_SOLO_HERO_TRIAL_SAVE_CACHE.d_HERO_GENDER] = in_gender;
		readyToSave = true;
	}
	
	public boolean GetInterfacePreference()
	{
		return cache.unlockFlags[c_SOLO_HERO_TRIAL_SAVE_CACHE.d_INTERFACE_LEFT];
	}
	
	public void SetInterfacePreference(boolean pref)
	{
		cache.unlockFlags[c_SOLO_HERO_TRIAL_SAVE_CACHE.d_INTERFACE_LEFT] = pref;
		readyToSave = true;
	}
	
	public void SetAmbientPreference(int ambientMode)
	{
		cache.SetAmbientPreference(ambientMode);
		readyToSave = true;
	}
}
