/*
 * Bundles the world snapshot the hero reads each frame; a null availableBullet means no shot is
 * possible.
 */
package belnenex;

public class c_ATTRACT_MODE_HERO_THOUGHT {
	c_BIRD[] bird;
	c_HOSTAGE[] hostage;
	c_ZOMBIE[] zombie;
	c_BULLET[] bullets;
	c_AMMO[] ammoPickups;
	c_SHIELD[] shieldPickups;
	c_SUPERBOOTS[] superbootsPickups;
	c_HEALTH[] healthPickups;
	c_GRENADE_PACK[] grenadePickups;
	c_BULLET availableBullet;
	c_GAME_PARAMETERS currentGameParameters;
}
