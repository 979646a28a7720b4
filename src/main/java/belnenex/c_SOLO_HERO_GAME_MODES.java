/*
 * Gives each game mode a distinct int constant, with play modes below 17 and test modes in two
 * higher bands. The class has no state and no methods.
 */
package belnenex;

public class c_SOLO_HERO_GAME_MODES 
{
/* =============================================================================
 * Description:		These constants identify game modes, ie the mode that the  
 * 				    game has reached.
 * 
 =============================================================================*/
public static final int			d_GM_TITLE_SCREEN							=  0;
/**
 * Values are not in file order and skip 1, 6 and 7, so the numbers say nothing about the order in
 * which modes follow each other. For example, d_GM_NEW_HIGH_SCORE is 13 yet sits before
 * d_GM_NEXT_LEVEL at 3, and d_GM_TRIAL_COMPLETE at 12 is written after 14.
 */
public static final int			d_GM_MAIN_GAME_LOOP                         =  2;
public static final int			d_GM_NEW_HIGH_SCORE                         =  13;
public static final int			d_GM_NEXT_LEVEL				        		=  3;
public static final int			d_GM_SHOW_LEVEL_INTRO  	    				=  4;
public static final int			d_GM_DEATH						    		=  5;
public static final int         d_GM_ATTRACT_MODE                           =  8;
public static final int         d_GM_SHOW_INSTRUCTIONS                      =  9;
public static final int         d_GM_PAUSED                                 = 10;
public static final int         d_GM_SHOW_CREDITS                           = 11;
public static final int         d_GM_PAUSE_INSTRUCTIONS                     = 14;
public static final int         d_GM_TRIAL_COMPLETE                         = 12;
public static final int         d_GM_FULL_SCREEN_SOLO_HERO_ADVERT           = 15;
public static final int         d_GM_FULL_SCREEN_SPACE_HIPPIES_ADVERT       = 16;

/* Test game modes */
public static final int         d_GM_DIRECT_KEY_TEST                        = 100;
public static final int         d_GM_AUDIO_TEST                             = 101;
public static final int         d_GM_MACHINE_GUN_TEST                       = 102;
public static final int         d_GM_BEHIND_TEST                            = 99;
public static final int         d_GM_FORMATION_TEST                         = 98;
public static final int         d_GM_SUMMARY_TEST                           = 97;

public static final int         d_GM_FORCE_TEST_HERO                        = 201;
public static final int         d_GM_FORCE_TEST_AM_HERO                     = 202;
public static final int         d_GM_FORCE_TEST_RIVAL                       = 203;                    
public static final int         d_GM_FORCE_TEST_ZOMBIE                      = 204;
public static final int         d_GM_FORCE_TEST_HOSTAGE                     = 205;

/**
 * The teleport test takes 206, the next value after the forced tests at 201 to 205. Nothing here
 * enforces uniqueness, so any new mode needs a number not already used above.
 */
public static final int         d_GM_TELEPORT_TEST_CHOOSE_LOCATION          = 206;


}
