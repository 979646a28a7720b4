/*
 * Holds fixed colour values as red, green and blue float channels, each between 0.0 and 1.0,
 * grouped in threes that together make one colour for sprites, pickups, backgrounds, exploding
 * text, buttons and the pause instructions panel. Nothing here holds state or runs code. Every
 * member is a static final float with a constant initialiser, so Java inlines the value into each
 * class that reads it, and those classes must be recompiled to see a change. The minimum and
 * maximum game tint pair is the only group that is not a colour triple.
 */
package belnenex;

public class c_SOLO_HERO_COLOURS {
/* =============================================================================
 * Subject:			This class has a number of static members where the colour 
 *                  of elements within the game is defined. The colour of every  
 * 				    object is different to make it easy to tell what is beinh    
 * 				    drawn. It showld be used if practical as it encourages 
 *                  consistency in the use of colours. In some cases changes to 
 *                  the contents of this file may not be possible due to 
 *                  sub-assets that have colours built in.         
 * 
 * Usage:			All members are static so these should be referenced by 
 *				    c_SOLO_HERO_COLOURS.d_M_MEMBER_NAME 
 * 
 =============================================================================*/
public static final float    d_SHIELD_SPRITE_RED             = 1.0f;
public static final float    d_SHIELD_SPRITE_GREEN           = 1.0f;
public static final float    d_SHIELD_SPRITE_BLUE            = 1.0f;
/**
 * Shield colour mixes full red with half blue and no green (1.0, 0.0, 0.5). These are the same
 * three values the ammo exploding text uses further down, so the two cannot be told apart by
 * colour alone.
 */
public static final float    d_SHIELD_COLOUR_RED             = 1.0f;
public static final float    d_SHIELD_COLOUR_GREEN           = 0.0f;
public static final float    d_SHIELD_COLOUR_BLUE            = 0.5f;


/**
 * Like the shield sprite triple above, the ammo and grenade pack sprite triples are full white,
 * 1.0 in every channel. They are separate constants rather than one shared value, so editing one
 * leaves the others as they were.
 */
public static final float    d_AMMO_SPRITE_RED               = 1.0f;
public static final float    d_AMMO_SPRITE_GREEN             = 1.0f;
public static final float    d_AMMO_SPRITE_BLUE              = 1.0f;

public static final float    d_GRENADE_PACK_SPRITE_RED       = 1.0f;
public static final float    d_GRENADE_PACK_SPRITE_GREEN     = 1.0f;
public static final float    d_GRENADE_PACK_SPRITE_BLUE      = 1.0f;

/**
 * Grenade pack colour is pure yellow (1.0, 1.0, 0.0), matching the grenade exploding text triple
 * exactly.
 */
public static final float    d_GRENADE_PACK_COLOUR_RED       = 1.0f;
public static final float    d_GRENADE_PACK_COLOUR_GREEN     = 1.0f;
public static final float    d_GRENADE_PACK_COLOUR_BLUE      = 0.0f;

/**
 * Game background is a dark green: red 0.0, green 0.4, blue 0.1, so green carries four times the
 * blue.
 */
public static final float    d_GAME_BACKGROUND_RED           = 0.0f;
public static final float    d_GAME_BACKGROUND_GREEN         = 0.4f;
public static final float    d_GAME_BACKGROUND_BLUE          = 0.1f;

/**
 * The non-game background is a blue (0.0, 0.2, 0.6). Its green is half the in-game 0.4 and its
 * blue six times the in-game 0.1, so the two backgrounds differ clearly.
 */
public static final float    d_NON_GAME_BACKGROUND_RED       = 0.0f;
public static final float    d_NON_GAME_BACKGROUND_GREEN     = 0.2f;
public static final float    d_NON_GAME_BACKGROUND_BLUE      = 0.6f;

/**
 * A tint pair rather than a colour. The maximum, 1.0, is the top of the channel range used by
 * every other constant here, and the minimum, 0.25, is a quarter of it, leaving a span of 0.75
 * between them.
 */
public static final float    d_MIN_GAME_TINT                 = 0.25f;
public static final float    d_MAX_GAME_TINT                 = 1.0f;


/* Exploding text */
public static final float    d_HEALTH_EXPLODE_R              = 0.7f;
/**
 * Together with the red channel above, health exploding text is a lilac (0.7, 0.3, 1.0) with blue
 * at full strength.
 */
public static final float    d_HEALTH_EXPLODE_G              = 0.3f;
public static final float    d_HEALTH_EXPLODE_B              = 1.0f;

public static final float    d_SHIELD_EXPLODE_R              = 0.7f;
public static final float    d_SHIELD_EXPLODE_G              = 0.6f;
public static final float    d_SHIELD_EXPLODE_B              = 0.1f;

public static final float    d_AMMO_EXPLODE_R                = 1.0f;
public static final float    d_AMMO_EXPLODE_G                = 0.0f;
public static final float    d_AMMO_EXPLODE_B                = 0.5f;

public static final float    d_GRENADE_EXPLODE_R             = 1.0f;
public static final float    d_GRENADE_EXPLODE_G             = 1.0f;
public static final float    d_GRENADE_EXPLODE_B             = 0.0f;

public static final float    d_ZOMBIE_EXPLODE_R              = 0.3f;
public static final float    d_ZOMBIE_EXPLODE_G              = 1.0f;
public static final float    d_ZOMBIE_EXPLODE_B              = 0.2f;

/**
 * Bullet (0.2, 0.2, 0.7) and hostage (0.2, 0.2, 1.0) exploding text share their red and green
 * channels and differ only in blue, 0.7 against 1.0.
 */
public static final float    d_BULLET_EXPLODE_R              = 0.2f;
public static final float    d_BULLET_EXPLODE_G              = 0.2f;
public static final float    d_BULLET_EXPLODE_B              = 0.7f;

public static final float    d_RIVAL_EXPLODE_R               = 0.7f;
public static final float    d_RIVAL_EXPLODE_G               = 0.0f;
public static final float    d_RIVAL_EXPLODE_B               = 0.7f;

public static final float    d_HOSTAGE_EXPLODE_R              = 0.2f;
public static final float    d_HOSTAGE_EXPLODE_G              = 0.2f;
public static final float    d_HOSTAGE_EXPLODE_B              = 1.0f;

public static final float    d_TELEPORT_EXPLODE_R             = 0.7f;
public static final float    d_TELEPORT_EXPLODE_G             = 1.0f;
public static final float    d_TELEPORT_EXPLODE_B             = 0.7f;

public static final float    d_SUPERBOOTS_EXPLODE_R           = 0.7f;
public static final float    d_SUPERBOOTS_EXPLODE_G           = 0.7f;
public static final float    d_SUPERBOOTS_EXPLODE_B           = 1.0f;

/**
 * Hero exploding text is full white, 1.0 in all three channels, the same triple as the sprite
 * groups at the top.
 */
public static final float    d_HERO_EXPLODE_R                 = 1.0f;
public static final float    d_HERO_EXPLODE_G                 = 1.0f;
public static final float    d_HERO_EXPLODE_B                 = 1.0f;


/* start level speaker colours */
public static final float    d_BE_BACK_R                      = 0.6f;
/**
 * Each button set below has back, edge and text triples. In the BE, BN, BI, BC and INS_YES sets
 * every edge channel is 1.5 times the matching back channel, making the edge a brighter shade of
 * the back. For example, here red 0.6 x 1.5 = 0.9 and green 0.4 x 1.5 = 0.6.
 */
public static final float    d_BE_BACK_G                      = 0.4f;
public static final float    d_BE_BACK_B                      = 0.0f;

public static final float    d_BE_EDGE_R                      = 0.9f;
public static final float    d_BE_EDGE_G                      = 0.6f;
public static final float    d_BE_EDGE_B                      = 0.0f;

/**
 * Text in this set and in the BN and INS_YES sets is full white; the BI, BC, BF and INS_NO sets
 * use a pale blue (0.7, 0.7, 1.0) instead.
 */
public static final float    d_BE_TEXT_R                      = 1.0f;
public static final float    d_BE_TEXT_G                      = 1.0f;
public static final float    d_BE_TEXT_B                      = 1.0f;

/* normal level callsuite play suite buttons */
public static final float    d_BN_BACK_R                      = 0.0f;
public static final float    d_BN_BACK_G                      = 0.6f;
public static final float    d_BN_BACK_B                      = 0.0f;

public static final float    d_BN_EDGE_R                      = 0.0f;
public static final float    d_BN_EDGE_G                      = 0.9f;
public static final float    d_BN_EDGE_B                      = 0.0f;

public static final float    d_BN_TEXT_R                      = 1.0f;
public static final float    d_BN_TEXT_G                      = 1.0f;
public static final float    d_BN_TEXT_B                      = 1.0f;

/* Plus and minus buttons for inserting credits */
public static final float    d_BI_BACK_R                      = 0.6f;
/**
 * BI and BC hold identical values in all nine channels: a purple back (0.6, 0.0, 0.6), a brighter
 * purple edge and pale blue text. Changing only one set makes the two kinds of button look
 * different.
 */
public static final float    d_BI_BACK_G                      = 0.0f;
public static final float    d_BI_BACK_B                      = 0.6f;

public static final float    d_BI_EDGE_R                      = 0.9f;
public static final float    d_BI_EDGE_G                      = 0.0f;
public static final float    d_BI_EDGE_B                      = 0.9f;

public static final float    d_BI_TEXT_R                      = 0.7f;
public static final float    d_BI_TEXT_G                      = 0.7f;
public static final float    d_BI_TEXT_B                      = 1.0f;

/* Credit totals buttons and recharge all buttons */
public static final float    d_BC_BACK_R                      = 0.6f;
public static final float    d_BC_BACK_G                      = 0.0f;
public static final float    d_BC_BACK_B                      = 0.6f;

public static final float    d_BC_EDGE_R                      = 0.9f;
public static final float    d_BC_EDGE_G                      = 0.0f;
public static final float    d_BC_EDGE_B                      = 0.9f;

public static final float    d_BC_TEXT_R                      = 0.7f;
public static final float    d_BC_TEXT_G                      = 0.7f;
public static final float    d_BC_TEXT_B                      = 1.0f;

/* Fast forward button */
public static final float    d_BF_BACK_R                      = 0.7f;
/**
 * BF and INS_NO are also identical. Their red back of 0.7 rises only to 0.9 at the edge, a factor
 * of about 1.29 rather than the 1.5 used by the other button sets.
 */
public static final float    d_BF_BACK_G                      = 0.0f;
public static final float    d_BF_BACK_B                      = 0.0f;

public static final float    d_BF_EDGE_R                      = 0.9f;
public static final float    d_BF_EDGE_G                      = 0.0f;
public static final float    d_BF_EDGE_B                      = 0.0f;

public static final float    d_BF_TEXT_R                      = 0.7f;
public static final float    d_BF_TEXT_G                      = 0.7f;
public static final float    d_BF_TEXT_B                      = 1.0f;

/* Insert no or activate cheating */
public static final float    d_INS_NO_BACK_R                  = 0.7f;
public static final float    d_INS_NO_BACK_G                  = 0.0f;
public static final float    d_INS_NO_BACK_B                  = 0.0f;

public static final float    d_INS_NO_EDGE_R                  = 0.9f;
public static final float    d_INS_NO_EDGE_G                  = 0.0f;
public static final float    d_INS_NO_EDGE_B                  = 0.0f;

public static final float    d_INS_NO_TEXT_R                  = 0.7f;
public static final float    d_INS_NO_TEXT_G                  = 0.7f;
public static final float    d_INS_NO_TEXT_B                  = 1.0f;

/* Insert yes or activate cheating */
public static final float    d_INS_YES_BACK_R                 = 0.0f;
/**
 * INS_YES repeats the BN values exactly, a green back of 0.6 and an edge of 0.9, so the yes and no
 * choices split green against the red of INS_NO.
 */
public static final float    d_INS_YES_BACK_G                 = 0.6f;
public static final float    d_INS_YES_BACK_B                 = 0.0f;

public static final float    d_INS_YES_EDGE_R                 = 0.0f;
public static final float    d_INS_YES_EDGE_G                 = 0.9f;
public static final float    d_INS_YES_EDGE_B                 = 0.0f;

public static final float    d_INS_YES_TEXT_R                 = 1.0f;
public static final float    d_INS_YES_TEXT_G                 = 1.0f;
public static final float    d_INS_YES_TEXT_B                 = 1.0f;
        
/* Pause Insttuctions */
public static final float    d_INSTRUCTIONS_PAUSE_BACK_R        = 0.4f;
public static final float    d_INSTRUCTIONS_PAUSE_BACK_G        = 0.2f;
public static final float    d_INSTRUCTIONS_PAUSE_BACK_B        = 0.5f;

/**
 * Frame and text are both pale and differ only in blue, 1.0 for the frame against 0.9 for the
 * text. Their contrast therefore comes from the darker back, whose brightest channel is 0.5.
 */
public static final float    d_INSTRUCTIONS_PAUSE_FRAME_R       = 0.8f;
public static final float    d_INSTRUCTIONS_PAUSE_FRAME_G       = 0.8f;
public static final float    d_INSTRUCTIONS_PAUSE_FRAME_B       = 1.0f;

public static final float    d_INSTRUCTIONS_PAUSE_TEXT_R        = 0.8f;
public static final float    d_INSTRUCTIONS_PAUSE_TEXT_G        = 0.8f;
public static final float    d_INSTRUCTIONS_PAUSE_TEXT_B        = 0.9f;
}
