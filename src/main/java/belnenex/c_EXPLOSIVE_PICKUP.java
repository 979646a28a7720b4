/*
 * A pickup that can blow up. TriggerExplosion takes it off the pickup map and starts a blast at
 * its own scale. UpdateExplosion then grows that radius each step until a given maximum, which
 * ends the blast and starts the regeneration period. Regenerate gives it back to the map and
 * clears the flag. WithinBlastRadius tests the growing blast against another circle.
 */
package belnenex;

public class c_EXPLOSIVE_PICKUP extends c_PICKUP{
  public c_EXPLOSIVE_PICKUP(float           in_scale,
                            float           in_regenerationRate,
                            float           in_visiblePeriod )
    {
    super(in_scale, in_regenerationRate, in_visiblePeriod);
    }

public float            blastRadius;
public boolean          isExploding       = false;

public boolean          IsExploding(){return isExploding;}

public void             Reset(int in_spriteTextureId)
  {
  isExploding       = false;
  spriteTextureId   = in_spriteTextureId;
  }

public void             Regenerate(c_PICKUPMAP pum)
  {
  pum.RegeneratePickup(this);
  isExploding       = false;
  }
public void             TriggerExplosion(c_PICKUPMAP pum)
   {
   isExploding        = true;
   blastRadius        = scale;
   //  immediately remove from the pickup map
   pum.RemovePickup(this);
   }
public void             UpdateExplosion(float es, float maxBlastRadius)
    {
    // Growth is proportional to scale and elapsed step, e.g. scale 10 and es 0.5 add 16 to the
    // radius.
    float inc           = 3.2f * scale * es;
    blastRadius        += inc;
    if(blastRadius >= maxBlastRadius)
      {
      SetRegenerationPeriod();
      isExploding       = false;
      }
    }
public boolean        WithinBlastRadius(float sx, float sy, float sscale)
   {
   float minDistance        = sscale + blastRadius;
   float minDistanceSquared = minDistance * minDistance;

   float dx = sx - x;
   float dy = sy - y;
   float d  = dx * dx + dy * dy;

   // Squared distances avoid a square root, and circles that only touch do not count as inside.
   return d < minDistanceSquared;
   }


@Override
public boolean        Shot(float bx, float by, float bscale) {return HitByBullet(bx, by, bscale);}

}
