/*
 * Collects the game's timing constants as static float periods and rates for menus, attract mode,
 * weapons, pickups, rivals, bullets and screen shake. Nothing here computes; other code reads the
 * values directly, so changing one retunes every place that uses it.
 */
package belnenex;

public class c_SOLO_HERO_TIMES
{
	public static final float d_TITLE_SCREEN_IDLE_PERIOD = 90.0f;
	public static final float d_ATTRACT_MODE_PERIOD = 50.0f;
	public static final float d_WEAPON_HOLD_INTRODUCTION_PERIOD = 5.0f;
	public static final float d_HIGH_SCORE_DISPLAY_PERIOD = 10.0f;		// the time each score table is shown until the next one
	public static final float d_WEAPON_TRIGGER_INTRODUCTION_PERIOD = 5.0f;
	public static final float d_WEAPON_TRIGGER_FLASH_PERIOD = 0.5f;
	
	public static final float d_LEVEL_INTRO_DELAY = 20.0f;			// time before spawning things on new levels etc.
	
	/**
	 * The shake periods defined below, 2.5, 3.0 and 5.0, none exceed this value.
	 */
	public static final float d_LARGEST_POSSIBLE_SHAKE = 5.0f;

	public static final float d_TELEPORTATION_PERIOD = 0.75f;
	public static final float d_HEART_BEAT_RATE = 0.75f;
	/**
	 * The upper beat rate is a quarter of the lower one, which equals the heart beat rate and the
	 * teleportation period at 0.75.
	 */
	public static final float d_GAME_UPPER_BEAT_RATE = 0.1875f;
	public static final float d_GAME_LOWER_BEAT_RATE = 0.75f;

	// reload timer constants
	public static final float d_DEFAULT_RELOAD_PERIOD = 0.35f;
	/**
	 * The machine gun reload period is half its fire rate, 0.125 against 0.25.
	 */
	public static final float d_MACHINE_GUN_RELOAD_PERIOD = 0.125f;
	public static final float d_MACHINE_GUN_FIRE_RATE = 0.25f;
	
	public static final float d_RIVAL_FIRE_REPEAT_PERIOD = 1.0f;
	public static final float d_TAP_AND_HOLD_PULSE_PERIOD = 1.0f;
	public static final float d_TAP_AND_HOLD_LEAD_IN = 5.0f;
	
	public static final float d_GRENADE_FLIGHT_PERIOD = 1.25f;
	public static final float d_GRENADE_EXPLOSION_SHAKE_PERIOD = 2.5f;
	
	/**
	 * Each pickup's regeneration and visible periods in this file add up to 40, for example ammo
	 * 10 plus 30 and shield 16 plus 24.
	 */
	public static final float d_STANDARD_AMMO_REGENERATION_PERIOD = 10.0f;
	public static final float d_STANDARD_AMMO_VISIBLE_PERIOD = 30.0f;
	
	public static final float d_STANDARD_HEALTH_REGENERATION_PERIOD = 10.0f;
	public static final float d_STANDARD_HEALTH_VISIBLE_PERIOD = 30.0f;
	
	public static final float d_STANDARD_TELEPORT_REGENERATION_PERIOD = 14.0f;
	public static final float d_STANDARD_TELEPORT_VISIBLE_PERIOD = 26.0f;
	
	public static final float d_STANDARD_GRENADE_PACK_REGENERATION_PERIOD = 12.0f;
	public static final float d_STANDARD_GRENADE_PACK_VISIBLE_PERIOD = 28.0f;
	
	public static final float d_STANDARD_SHIELD_REGENERATION_PERIOD = 16.0f;
	public static final float d_STANDARD_SHIELD_VISIBLE_PERIOD = 24.0f;
	public static final float d_SHIELD_COUNTDOWN = 5.0f;
	
	public static final float d_STANDARD_SUPERBOOTS_REGENERATION_PERIOD = 12.0f;
	public static final float d_STANDARD_SUPERBOOTS_VISIBLE_PERIOD = 28.0f;
	public static final float d_SUPERBOOTS_DURATION = 10.0f;
	
	public static final float d_GRENADE_PACK_EXPLOSION_SHAKE_PERIOD = 3.0f;
	public static final float d_AMMO_EXPLOSION_SHAKE_PERIOD = 5.0f;
	
	public static final float d_RELOAD_BUTTON_PREAMBLE_PERIOD = 3.0f;

	public static final float d_FRENZY_MODE_RIVAL_REGENERATION_PERIOD = 10.0f;
	
	public static final float d_STANDARD_RIVAL_WAIT_PERIOD = 3.0f;
	
	/**
	 * A bullet's ricochet window of 1.0 is a fifth of its expiry period of 5.0.
	 */
	public static final float d_STANDARD_BULLET_EXPIRY_PERIOD = 5.0f;
	public static final float d_STANDARD_BULLET_RICOCHET_AVAILABLE = 1.0f;
	
	public static final float d_DELAY_BEFORE_TRIAL_ADVANCE = 3.0f;
	
}
