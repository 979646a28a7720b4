/*
 * An ammunition pickup granting 10 per collection. While exploding it grows its blast; otherwise
 * the pickup map updates it and it regenerates when that returns true.
 */
package belnenex;

public class c_AMMO extends c_EXPLOSIVE_PICKUP
{

    public static final int d_AMMO_PICKUP_AMOUNT = 10;

    /**
     * The blast radius grows with scale: a scale of 2 gives 15.
     */
    public float d_MAXIMUM_BLAST_RADIUS(float s)
    {
        return 7.5f*s;
    }

    public c_AMMO(float in_scale)
    {
        super(in_scale, c_SOLO_HERO_TIMES.d_STANDARD_AMMO_REGENERATION_PERIOD, c_SOLO_HERO_TIMES.d_STANDARD_AMMO_VISIBLE_PERIOD);
    }

    public int Get()
    {
        return d_AMMO_PICKUP_AMOUNT;
    }

    public void Update(float elapsedSeconds, c_PICKUPMAP pickupMap, c_HERO hero)
    {
        if (IsExploding())
        {
            UpdateExplosion(elapsedSeconds, d_MAXIMUM_BLAST_RADIUS(scale));
        }
        else
        {
            if (pickupMap.UpdatePickup(this, elapsedSeconds, hero))
            {
                Regenerate(pickupMap);
            }
        }
    }
}
