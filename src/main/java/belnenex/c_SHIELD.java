/*
 * A pickup with the standard shield periods. Each Update lets the map advance it and, once its
 * visible phase ends, restarts regeneration and frees its cell.
 */
package belnenex;

public class c_SHIELD extends c_PICKUP
{
	public c_SHIELD(float in_scale)
	{
		super(in_scale, c_SOLO_HERO_TIMES.d_STANDARD_SHIELD_REGENERATION_PERIOD, c_SOLO_HERO_TIMES.d_STANDARD_SHIELD_VISIBLE_PERIOD);
	}

	public void Update(float elapsedTime, c_PICKUPMAP pickupMap, c_HERO hero)
	{
		if (pickupMap.UpdatePickup(this, elapsedTime, hero))
			pickupMap.RegeneratePickup(this);
	}
}
