/*
 * A grenade pack pickup that gives 3 grenades. While exploding it grows its blast toward four
 * times its scale; otherwise the pickup map updates it and it regenerates when that update returns
 * true.
 */
package belnenex;

public class c_GRENADE_PACK extends c_EXPLOSIVE_PICKUP {
public static final int        d_GRENADE_PACK_PICKUP_AMOUNT = 3;

public                        c_GRENADE_PACK(float in_scale)
  {
  super(in_scale, c_SOLO_HERO_TIMES.d_STANDARD_GRENADE_PACK_REGENERATION_PERIOD, c_SOLO_HERO_TIMES.d_STANDARD_GRENADE_PACK_VISIBLE_PERIOD);
  }

public  int               Get()
  {
  return d_GRENADE_PACK_PICKUP_AMOUNT;
  }

public float d_MAXIMUM_GRENADE_PACK_BLAST_RADIUS(float s){return s * 4.0f;}

public void               Update(float es, c_PICKUPMAP pum, c_HERO h)
  {
  if(IsExploding())
    {
    UpdateExplosion(es, d_MAXIMUM_GRENADE_PACK_BLAST_RADIUS(scale));
    }
  else
    {
    if(pum.UpdatePickup(this, es, h))
      {
      Regenerate(pum);
      }
    }
  }
}
