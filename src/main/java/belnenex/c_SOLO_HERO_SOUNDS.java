/*
 * Numbers each sound effect and tune from 0 upward with no gaps and records how many there are, so
 * every id is a valid index into a table of that count.
 */
package belnenex;

public class c_SOLO_HERO_SOUNDS 
{
// sounds played
public static final int         d_CROW_SOUND                      =  0;
public static final int         d_HEART_BEAT_SOUND                =  1;
public static final int         d_SHOT_SOUND                      =  2;
public static final int         d_EMPTY_SOUND                     =  3;
public static final int         d_RELOAD_SOUND                    =  4;
public static final int         d_PICK_UP_AMMO_SOUND              =  5;
public static final int         d_PICK_UP_HEALTH_SOUND            =  6;
public static final int         d_MALE_ZOMBIE_HIT_SOUND           =  7;
public static final int         d_ZOMBIE_DEATH_SOUND              =  8;
public static final int         d_EXPLOSION_SOUND                 =  9;
public static final int         d_TELEPORT_SOUND                  = 10;
public static final int         d_SUPERBOOTS_SOUND                = 11;
public static final int         d_ALARM_RINGING_SOUND             = 12;
public static final int         d_PICK_UP_SHIELD_SOUND            = 13;
public static final int         d_TUNE_LOOP1                      = 14;
/**
 * The three ricochet ids are consecutive, 15, 16 and 17, so 15 plus an offset of 0, 1 or 2 reaches
 * each of them.
 */
public static final int         d_RICOCHET_SOUND1                 = 15;
public static final int         d_RICOCHET_SOUND2                 = 16;
public static final int         d_RICOCHET_SOUND3                 = 17;
public static final int         d_DEATH_SOUND                     = 18;
public static final int         d_SCORE_SOUND                     = 19;
public static final int         d_SUPERBOOTS_END_SOUND            = 20;
public static final int         d_FEMALE_ZOMBIE_HIT_SOUND         = 21;
public static final int         d_MALE_HOSTAGE_HIT_SOUND          = 22;
public static final int         d_FEMALE_HOSTAGE_HIT_SOUND        = 23;
public static final int         d_SELECT_SOUND                    = 24;
public static final int         d_TITLE_TUNE                      = 25; /* must be last */
/**
 * The count is the last id plus one because ids start at 0: 25 + 1 = 26. Adding a sound means
 * giving it id 26 and raising this count to 27.
 */
public static final int         d_NUMBER_OF_SOLO_HERO_SOUNDS      = 26; /* must equal the number of sounds above */
}
