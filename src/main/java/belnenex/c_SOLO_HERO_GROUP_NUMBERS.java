package belnenex;

public class c_SOLO_HERO_GROUP_NUMBERS 
{
/* =============================================================================
 * Description:		Group constants for the various elements within the game, 
 * 				    giving the maximum number of each element kept.
 * 
 * Usage:			All members are static so these should be referenced by 
 *				    c_SOLO_HERO_GROUP_NUMBERS.d_M_MEMBER_NAME   
 * 
 =============================================================================*/
public static final int    d_NUM_INSTRUCTIONS_ZOMBIES  = 6;
/**
 * Each value is the most of that element held at one time. The level table stays inside these
 * limits: at most 20 zombies against 50, at most 3 grenades against 5, and no hostages against 5.
 */
public static final int    d_MAX_BIRDS                 = 10;
public static final int    d_MAX_SHIELDS               = 4;
public static final int    d_MAX_AMMO                  = 4;
public static final int    d_MAX_GRENADE_PACKS         = 4;
public static final int    d_MAX_HEALTH                = 4;
public static final int    d_MAX_SUPERBOOTS            = 4;
public static final int    d_MAX_GRENADES              = 5;
public static final int    d_MAX_MUZZLE_FLASH          = 20;
public static final int    d_MAX_BULLETS               = 20;
public static final int    d_MAX_ZOMBIE                = 50;
public static final int    d_MAX_HOSTAGES              = 5;
public static final int    d_MAX_EXPLOSIONS            = 20;
public static final int    d_MAX_MULTIPLIERS           = 20;
}
