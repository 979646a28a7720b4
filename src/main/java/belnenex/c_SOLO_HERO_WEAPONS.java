/*
 * Integer codes for the hero's two weapons: pistol 0, machine gun 1.
 */
package belnenex;

public class c_SOLO_HERO_WEAPONS
{
	public static final int d_PISTOL = 0;
	public static final int d_MACHINE_GUN = 1;
}
