/*
 * A health pickup that gives 25 health; the pickup map updates it and regenerates it whenever that
 * update returns true.
 */
package belnenex;

public class c_HEALTH extends c_PICKUP{

public static final float       d_HEALTH_PICKUP_AMOUNT = 25.0f;

public                        c_HEALTH(float in_scale)
  {
  super(in_scale, c_SOLO_HERO_TIMES.d_STANDARD_HEALTH_REGENERATION_PERIOD, c_SOLO_HERO_TIMES.d_STANDARD_HEALTH_VISIBLE_PERIOD);
  }

public  float               Get()
  {
  return d_HEALTH_PICKUP_AMOUNT;
  }

public void               Update(float es, c_PICKUPMAP pum, c_HERO h)
  {
  if(pum.UpdatePickup(this, es, h))
    {
    pum.RegeneratePickup(this);
    }
  }
}
