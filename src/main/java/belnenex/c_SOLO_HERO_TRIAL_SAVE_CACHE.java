package belnenex;

/**
 * Holds the trial's saved state: one high score entry, the two boolean settings and the ambient
 * preference.
 */
public class c_SOLO_HERO_TRIAL_SAVE_CACHE
{
	
	public c_HIGH_SCORE_ENTRY highScoreEntry = new c_HIGH_SCORE_ENTRY();	// only one entry as the trial version will only have one score to save.
	
	// flag values to show the unlocked status of various game modes and optional combat modifiers:
	public static final int d_HERO_GENDER = 0;	// false is male, true is female.
	/**
	 * Gender and interface side are stored as slots in unlockFlags, so IsUnlocked(d_HERO_GENDER)
	 * and GetGender() read the same value.
	 */
	public static final int d_INTERFACE_LEFT = 1;	// false is right, true is left.
	public static final int d_NUMBER_OF_UNLOCK_FLAGS = 2;
	
	public boolean[] unlockFlags = new boolean[d_NUMBER_OF_UNLOCK_FLAGS];
	
	public static final int d_NUMBER_OF_HIGH_SCORES = 5;
	
	public c_SOLO_HERO_TRIAL_SAVE_CACHE()
	{
		// Java already starts a boolean array as all false; these assignments spell the defaults
		// out.
		for( int i = 0; i < d_NUMBER_OF_UNLOCK_FLAGS; ++i )
			unlockFlags[ i ] = false;

		// default hero gender and interface orientation.		
		unlockFlags[ d_HERO_GENDER ] = false;
		unlockFlags[ d_INTERFACE_LEFT ] = false;

		ambientPreference = c_SOLO_HERO_GAME_TRIAL.d_AMBIENT_MUSIC;
	}
	
	/**
	 * A flag outside 0 to d_NUMBER_OF_UNLOCK_FLAGS - 1 reads as false here, and Unlock ignores it,
	 * so neither call indexes past the array.
	 */
	public boolean IsUnlocked( final int flag )
	{
		boolean state = false;
		
		if( flag >= 0 && flag < d_NUMBER_OF_UNLOCK_FLAGS )
			state = unlockFlags[ flag ];
		
		return state;
	}

	public void Unlock( final int flag, final boolean state )
	{
		if( flag >= 0 && flag < d_NUMBER_OF_UNLOCK_FLAGS )
			unlockFlags[ flag ] = state;
	}
	
	public void SetGender( final boolean value )
	{
		unlockFlags[ d_HERO_GENDER ] = value;
	}
	
	public boolean GetGender()
	{
		return unlockFlags[ d_HERO_GENDER ];
	}
	
	public void SetInterfaceSide( final boolean value )
	{
		unlockFlags[ d_INTERFACE_LEFT ] = value;
	}
	
	public boolean GetInterfaceSide()
	{
		return unlockFlags[ d_INTERFACE_LEFT ];
	}

	public int ambientPreference;
	
	public void SetAmbientPreference( final int in_ambientPreference )
	{
		ambientPreference = in_ambientPreference;
	}
	
	public int GetAmbientPreference()
	{
		return ambientPreference;
	}
	
}
