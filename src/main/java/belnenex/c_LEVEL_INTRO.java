/*
 * Holds each level's intro text and icon placement tables, looked up by level number, plus a
 * countdown that tells the caller when the intro phase is over. The text and icon lookups clamp
 * level numbers the same way, so they always pick matching entries from the two summary tables.
 * Text lists end with a null line. Icon lists are flat int arrays of records ended by -1. Update
 * only counts down untilNextPhase, so the caller must set that field before each intro starts.
 */
package belnenex;

public class c_LEVEL_INTRO
{
	/**
	 * Rect modes for icon records: a stretched record carries two extra ints, width then height,
	 * after the mode, while a copied record ends at the mode.
	 */
	public final static int d_STRETCH_RECT = 0;
	public final static int d_COPY_RECT = 1;
	public final static float d_ICON_SCALE_MAX = 1000.0f;
	public final static int d_LAST_INTRODUCED_LEVEL = 6;

	/**
	 * Remaining intro time, reduced by elapsedTime in Update. Nothing here sets it, so it starts
	 * at 0 until the caller assigns it.
	 */
	public float untilNextPhase;

	/**
	 * Levels past the last entry all get the last entry. A negative level number throws.
	 */
	public final String[] GetIntroText(int levelNumber)
	{
		// Clamps only from above: with eight entries, level 3 reads entry 3 and level 10 reads
		// entry 7, the last one.
		int safeNumber = levelNumber >= levelIntro.length ? levelIntro.length - 1 : levelNumber; 
		return levelIntro[safeNumber];
	}
	
	/**
	 * Levels map to the same entry the text lookup gives, so text and icons always come from one
	 * level.
	 */
	public final int[] GetIntroIcons(int levelNumber)
	{
		int safeNumber = levelNumber >= levelIntroIcons.length ? levelIntroIcons.length - 1 : levelNumber;
		return levelIntroIcons[safeNumber];
	}
	
	public boolean Update(float elapsedTime)
	{
		// Returns true once the counter drops below zero, and again on every later call because
		// nothing resets it. A value of exactly 0 still returns false.
		untilNextPhase -= elapsedTime;
		return untilNextPhase < 0.0f;
	}
	
	//Default text and icons
	//Text lists end with a null entry
	
	private final static String[] levelIntroText00 =
	{
		"So you've viewed the instructions and know how",
		"to control the hero using the touchscreen, right?",
		"You can pick up extra health   and ammo   to",
		"help you. Picking up a shield   will, for a short",
		"time, make you invunerable and also make you",
		"invisible to all other characters. Try to rescue and",
		"protect the civilians            . The level is",
		"complete when all alien zombies         ",
		"have been eliminated. You have limited time to",
		"complete the level before things get trickier but",
		"you will receive a time bonus if you can finish",
		"the level before the time  runs out.",
		null,
	};	
	
	/**
	 * Records vary in length, so a reader must check the mode field before stepping to the next
	 * record. For example, 656, 140, 2, 0, d_COPY_RECT takes five ints, while 400, 414, 0, 3,
	 * d_STRETCH_RECT, 75, 75 takes seven.
	 */
	private final static int[] levelIntroIcons00 =
	{
		//x, y, sprite map, icon, rect mode (stretched rects add width, height); -1 ends the list
		656, 140, 2, 0, d_COPY_RECT,
		940, 140, 2, 1, d_COPY_RECT,
		634, 212, 2, 2, d_COPY_RECT,
		
		400, 414, 0, 3, d_STRETCH_RECT, 75, 75,
		468, 414, 0, 4, d_STRETCH_RECT, 75, 75,
		536, 414, 0, 5, d_STRETCH_RECT, 75, 75,
		602, 414, 0, 6, d_STRETCH_RECT, 75, 75,
		656, 495, 0, 7, d_STRETCH_RECT, 74, 74,
		720, 495, 0, 8, d_STRETCH_RECT, 74, 74,
		784, 495, 0, 9, d_STRETCH_RECT, 74, 74,
		848, 495, 0, 10, d_STRETCH_RECT, 74, 74,
		912, 495, 1, 11, d_STRETCH_RECT, 74, 74,
		564, 790, 2, 12, d_COPY_RECT,
		
		-1,
	};
	
	private final static String[] levelIntroText01 =
	{
		"You now have access to the superboots pick-up  .",
		"If you collect one it will dramatically increase your",
		"speed but only for a short period of time.",
		null,
	};

	private final static int[] levelIntroIcons01 =
	{
		988, 1, 2, 13, d_COPY_RECT,
		-1,
	};

	private final static String[] levelIntroText02 =
	{
		"You can now throw grenades  behind you. Extra",
		"grenades are found in grenade crates   which",
		"appear periodically. Watch out for",
		"birds flying above. They will attack",
		"if they get their sharp beak or talons in range.",
		null,
	};
	
	private final static int[] levelIntroIcons02 =
	{
		592, 2, 2, 14, d_STRETCH_RECT, 60, 100,
		820, 146, 2, 15, d_COPY_RECT,
		740, 276, 2, 16, d_STRETCH_RECT, 200, 280,
		-1,
	};
	
	private final static String[] levelIntroText03 =
	{
		"Teleport squares   are now available. Just walk",
		"into one and you will be transported to a new",
		"location. Rivals  will now begin to appear. They",
		"will steal pick-ups and shoot at you. Get one if",
		"you can for a big score reward.",
		null,
	};

	private final static int[] levelIntroIcons03 =
	{
		400, 10, 2, 17, d_COPY_RECT,
		350, 292, 1, 18, d_COPY_RECT,
		-1,
	};

	private final static String[] levelIntroText04 =
	{
		"Your pistol has now been upgraded to give you",
		"semi-automatic fire; just drag your touch across",
		"the screen to spray bullets in a wide arc but you",
		"can still fire at will as before for better accuracy.",
		"Watch out for Lurkers. They wander around and",
		"will try to capture you. If you are captured by a",
		"Lurker it will drag you into the area most densely",
		"packed with alien zombies. They steal your health",
		"too!",
		null,
	};

	/**
	 * Holds only the -1 terminator, so this level has no icon records. The same applies to levels
	 * 5 to 7.
	 */
	private final static int[] levelIntroIcons04 =
	{
		-1,
	};
	
	private final static String[] levelIntroText05 =
	{
		"Keep calm and carry on.",
		null,
	};

	private final static int[] levelIntroIcons05 =
	{
		-1,
	};

	private final static String[] levelIntroText06 =
	{
		"It's not getting any easier, is it?",
		null,
	};

	private final static int[] levelIntroIcons06 =
	{
		-1,
	};

	private final static String[] levelIntroText07 =
	{
		"There's no getting out of here!",
		null,
	};

	private final static int[] levelIntroIcons07 =
	{
		-1,
	};
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	//Level data summary
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private final static String[][] levelIntro =
	{
		levelIntroText00,
		levelIntroText01,
		levelIntroText02,
		levelIntroText03,
		levelIntroText04,
		levelIntroText05,
		levelIntroText06,
		levelIntroText07,
	};
	
	/**
	 * Must keep the same length and order as levelIntro, because each lookup clamps against its
	 * own table's length and the two must land on the same level.
	 */
	private final static int[][] levelIntroIcons =
	{
		levelIntroIcons00,
		levelIntroIcons01,
		levelIntroIcons02,
		levelIntroIcons03,
		levelIntroIcons04,
		levelIntroIcons05,
		levelIntroIcons06,
		levelIntroIcons07,
	};
}
