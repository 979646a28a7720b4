/*
 * Numbers the steps of an instruction sequence as consecutive int constants from 0 to 24, and maps
 * each number back to its constant's name as text. The name table is indexed directly by the mode
 * number, so the constants and the table must stay in the same order.
 */
package belnenex;

public class c_INSTRUCTIONS_SEQUENCE {

	/**
	 * The values run without gaps from 0, so inserting a mode in the middle shifts every later
	 * value and needs its name inserted at the same position in modeStrings.
	 */
	public static final int d_INS_MODE_INTRO_GAME_AREA= 0;
	public static final int d_INS_MODE_PREAMBLE_SCORE_PANEL = 1;
	public static final int d_INS_MODE_INTRO_SCORE_PANEL= 2;
	public static final int d_INS_MODE_INTRO_HERO_PART1= 3;
	public static final int d_INS_MODE_INTRO_HERO_PART2= 4;
	public static final int d_INS_MODE_INTRO_HERO_PART3= 5;
	public static final int d_INS_MODE_INTRO_HERO_PART4= 6;
	public static final int d_INS_MODE_INTRO_HERO_PART5= 7;
	public static final int d_INS_MODE_INTRO_ZOMBIE = 8;
	public static final int d_INS_MODE_INTRO_WEAPON_TPA = 9;
	public static final int d_INS_MODE_INTRO_WEAPON_TPB = 10;
	public static final int d_INS_MODE_INTRO_WEAPON_TPC = 11;
	public static final int d_INS_MODE_SHOOTING_ZOMBIES_UNTIL_GUN_EMPTY = 12;
	public static final int d_INS_MODE_WAITING_FOR_AUTO_RELOAD = 13;
	public static final int d_INS_MODE_SHOOTING_ZOMBIES_SECOND_SEQUENCE = 14;
	public static final int d_INS_MODE_INTRO_RELOAD_BUTTON = 15;
	public static final int d_INS_MODE_WAITING_FOR_SECOND_RELOAD = 16;
	public static final int d_INS_MODE_SHOOTING_ZOMBIES_THIRD_SEQUENCE = 17;
	public static final int d_INS_MODE_READY_TO_STOP_SHOOTING = 18;
	public static final int d_INS_MODE_FINISH_SHOOTING = 19;
	public static final int d_INS_MODE_MOVING_AGAIN_PART_A = 20;
	public static final int d_INS_MODE_MOVING_AGAIN_PART_B = 21;
	public static final int d_INS_MODE_MOVING_AGAIN_PART_C = 22;
	public static final int d_INS_MODE_INSTRUCTIONS_FINAL = 23;
	/**
	 * The complete mode is the highest value, 24, so valid mode numbers are 0 through 24.
	 */
	public static final int d_INS_MODE_INSTRUCTIONS_COMPLETE = 24;
	
	/**
	 * Entry i holds the name of the constant whose value is i, giving 25 entries for the 25 modes.
	 */
	private static final String modeStrings[] =
	{
		"d_INS_MODE_INTRO_GAME_AREA",
		"d_INS_MODE_PREAMBLE_SCORE_PANEL",
		"d_INS_MODE_INTRO_SCORE_PANEL",
		"d_INS_MODE_INTRO_HERO_PART1",
		"d_INS_MODE_INTRO_HERO_PART2",
		"d_INS_MODE_INTRO_HERO_PART3",
		"d_INS_MODE_INTRO_HERO_PART4",
		"d_INS_MODE_INTRO_HERO_PART5",
		"d_INS_MODE_INTRO_ZOMBIE",
		"d_INS_MODE_INTRO_WEAPON_TPA",
		"d_INS_MODE_INTRO_WEAPON_TPB",
		"d_INS_MODE_INTRO_WEAPON_TPC",
		"d_INS_MODE_SHOOTING_ZOMBIES_UNTIL_GUN_EMPTY",
		"d_INS_MODE_WAITING_FOR_AUTO_RELOAD",
		"d_INS_MODE_SHOOTING_ZOMBIES_SECOND_SEQUENCE",
		"d_INS_MODE_INTRO_RELOAD_BUTTON",
		"d_INS_MODE_WAITING_FOR_SECOND_RELOAD",
		"d_INS_MODE_SHOOTING_ZOMBIES_THIRD_SEQUENCE",
		"d_INS_MODE_READY_TO_STOP_SHOOTING",
		"d_INS_MODE_FINISH_SHOOTING",
		"d_INS_MODE_MOVING_AGAIN_PART_A",
		"d_INS_MODE_MOVING_AGAIN_PART_B",
		"d_INS_MODE_MOVING_AGAIN_PART_C",
		"d_INS_MODE_INSTRUCTIONS_FINAL",
		"d_INS_MODE_INSTRUCTIONS_COMPLETE"
	};
	
	// Returns the name of the given instruction mode
	
	public final static String GetModeString ( int modeIndex )
	{
		// There is no range check, so an index below 0 or above 24 throws
		// ArrayIndexOutOfBoundsException; for example, 13 returns
		// "d_INS_MODE_WAITING_FOR_AUTO_RELOAD".
		return modeStrings [ modeIndex ];		
	}
}
