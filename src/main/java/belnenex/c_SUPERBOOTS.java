/*
 * A pickup whose Get adds c_TOOLS.RandomFloat(5,false) to a base of 5, and whose Update
 * regenerates it whenever pum.UpdatePickup returns true.
 */
package belnenex;

import velnoro.c_TOOLS;

public class c_SUPERBOOTS extends c_PICKUP
{
	public c_SUPERBOOTS(float in_scale)
	{
		super(in_scale,c_SOLO_HERO_TIMES.d_STANDARD_SUPERBOOTS_REGENERATION_PERIOD,c_SOLO_HERO_TIMES.d_STANDARD_SUPERBOOTS_VISIBLE_PERIOD);
	}
	
	public float Get()
	{
		float dur=5;
		dur+=c_TOOLS.RandomFloat(dur,false);
		return dur;
	}
	
	public void Update(float elapsed,c_PICKUPMAP pum,c_HERO hero)
	{
		if (pum.UpdatePickup(this,elapsed,hero))
		{
			pum.RegeneratePickup(this);
		}
	}
}
