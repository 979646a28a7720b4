/*
 * A thrown projectile that flies, spins and then bursts. The Initialise overloads narrow step by
 * step from a random angle to an angle to a direction, each resetting the blast state. Update
 * moves and spins the grenade and counts down its flight time, tracking an altitude value. When
 * the timer runs out it switches to exploding and grows the blast up to five times its scale. A
 * new grenade starts expired, so it stays inactive until Initialise is called, and Expired reports
 * true again once both flight and blast are over.
 */
package belnenex;

import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_GRENADE {
public static final boolean     d_GRENADE_POSITIVE_SPIN = true;

public vector2d                 velocity = new vector2d();
public float                    x;
public float                    y;
public float                    currentAngle;
public float                    expiryPeriod;
public float                    scale = 20.0f;
public float                    blastRadius;
public boolean                  isExploding;
public c_AGENT                  firedByWho;
public float                    altitude;
public boolean                  spinDir;
public int                      spriteTextureId = 0;

  public c_GRENADE()
    {
    ExpireImmediately();
    }

public void                     Initialise(
                                float                           initialSpeed,
                                float                           sourceX,
                                float                           sourceY,
                                int                             spriteTextureId)
    {
    // Picks a random heading up to a full turn, then delegates to the angle form.
    float                       r = c_TOOLS.RandomFloat(2.0f * c_TOOLS.Pi(), false);
    Initialise(
               initialSpeed,
               sourceX,
               sourceY,
               r,
               spriteTextureId);
    }

public void               Initialise(
                               float                      initialSpeed,
                               float                      sourceX,
                               float                      sourceY,
                               float                      angle,
                               int                        spriteTextureId)
    {
    // Converts the heading to a unit direction before the common setup.
    float                       rx = (float)Math.cos(angle);
    float                       ry = (float)Math.sin(angle);

    Initialise(
               initialSpeed,
               sourceX,
               sourceY,
               rx,
               ry,
               spriteTextureId);
    }

public void               Initialise(
                               float                      initialSpeed,
                               float                      sourceX,
                               float                      sourceY,
                               float                      dx,
                               float                      dy,
                               int                        in_spriteTextureId)
    {
    isExploding             = false;
    blastRadius             = 0.0f;
    firedByWho              = null;
    // Initialise details
    velocity.x              = dx;
    velocity.y              = dy;
    // Normalising first makes the speed equal initialSpeed whatever the length of (dx, dy).
    velocity.Normalise();
    velocity.x              *=initialSpeed;
    velocity.y              *=initialSpeed;

    // Random starting spin angle so grenades do not all look alike.
    currentAngle            = c_TOOLS.RandomFloat(6.284f, false);

    spinDir                 = (((float)Math.random() < 0.5f) ? d_GRENADE_POSITIVE_SPIN  : !d_GRENADE_POSITIVE_SPIN);

    // start slightly ahead of the thrower
    x = velocity.x * 0.1f + sourceX;
    y = velocity.y * 0.1f + sourceY;

    // Arms the flight timer; until Update drives it to zero the grenade is in flight.
    expiryPeriod             = c_SOLO_HERO_TIMES.d_GRENADE_FLIGHT_PERIOD;

    spriteTextureId          = in_spriteTextureId;
    }

/**
 * Blast cap grows with size, e.g. the default scale 20 gives 100.
 */
public float d_MAXIMUM_GRENADE_BLAST_RADIUS(float s){return s * 5.0f;}

public boolean Update(float es)
    {
    // Inactive grenades are left untouched; every path returns true.
    if(Expired())return true;

    if(isExploding)
      {
      // At scale 20 the blast grows 86 per unit of es, so reaching the 100 cap takes about 1.16
      // units.
      float inc           = 4.3f * scale * es;
      blastRadius        += inc;

      if(blastRadius >= d_MAXIMUM_GRENADE_BLAST_RADIUS(scale))
        {
        isExploding       = false;
        }
      }
    else
      {
      x += (velocity.x * es);
      y += (velocity.y * es);

      if(spinDir)
        {
        currentAngle += es * 5.0f;
        // Keeps the spin angle in [0, 6.284) by wrapping.
        while(currentAngle >= 6.284f)
          {
          currentAngle -= 6.284f;
          }
        }
      else
        {
        currentAngle -= es * 5.0f;
        while (currentAngle < 0.0f)
          {
          currentAngle += 6.284f;
          }
        }

      expiryPeriod            -= es;

      // altitude rises for the first half of the flight and falls for the second
      if(expiryPeriod > 0.625f)
        {
        altitude            = ((c_SOLO_HERO_TIMES.d_GRENADE_FLIGHT_PERIOD - expiryPeriod) / 0.625f);
        }
      else
        {
        // Falls linearly to zero over the last 0.625 of flight, e.g. 0.3125 left gives 0.5.
        altitude            = (expiryPeriod / 0.625f);
        }

      if(expiryPeriod <= 0.0f)
        {
        // The blast starts growing on the next Update, from the zero radius set by Initialise.
        isExploding         = true;
        }
      }

    return true;
    }

public boolean            Expired()
    {
    // Stays false while the blast is still growing, even after the flight timer has run out.
    return (expiryPeriod <= 0.0f) && (isExploding == false);
    }

public void                  ExpireImmediately()
    {
    // A negative timer with no blast makes Expired true at once.
    expiryPeriod            = -1.0f;
    isExploding             = false;
    }

/**
 * True when a circle of radius sscale at (sx, sy) overlaps the current blast; compares squared
 * distances.
 */
public boolean        WithinBlastRadius(float sx, float sy, float sscale)
   {
   float minDistance        = sscale + blastRadius;
   float minDistanceSquared = minDistance * minDistance;

   float dx = sx - x;
   float dy = sy - y;
   float d  = dx * dx + dy * dy;

   return d < minDistanceSquared;
   }

}
