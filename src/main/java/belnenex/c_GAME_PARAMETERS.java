/*
 * Holds a level's tuning values as public fields with two ways to build them.
 */
package belnenex;

/**
 * No methods read or check these values, so callers supply any ranges and units.
 */
public class c_GAME_PARAMETERS {
public int                      lurkerWave;
public float                    lurkerDamageRate;
public int                      zombieWave;
public float                    zombieSpeed;
public float                    heroZombieDamage;
public float                    zombieChaseThreshold;
public float                    zombieReactionScalar;
public int                      hostageWave;
public int                      birdWave;
public float                    birdDamage;
public float                    birdDelay;
public float                    birdVelocity;
public int                      rivalWave;
public int                      heroWeapon;
public float                    levelTimeLimit;
public boolean                  enableLurkers;
public boolean                  enableSuperboots;
public boolean                  enableTeleports;
public boolean                  enableGrenades;
public boolean                  enableBirds;
public boolean                  enableRivals;
public boolean                  enableShields;

/**
 * Gives every number 0 and turns every enable flag off, the same values Java would give the fields
 * by default.
 */
public c_GAME_PARAMETERS()
  {
  lurkerWave            = 0;
  lurkerDamageRate      = 0;
  zombieWave            = 0;
  zombieSpeed           = 0;
  heroZombieDamage      = 0;
  zombieChaseThreshold  = 0;
  zombieReactionScalar  = 0;
  hostageWave           = 0;
  birdWave              = 0;
  birdDamage            = 0;
  birdDelay             = 0;
  birdVelocity          = 0;
  rivalWave             = 0;
  heroWeapon            = 0;

  // Zero here is stored as given; no code shown gives a zero limit a special meaning.
  levelTimeLimit        = 0;

  enableLurkers         = false;
  enableSuperboots      = false;
  enableTeleports       = false;
  enableGrenades        = false;
  enableBirds           = false;
  enableRivals          = false;
  enableShields         = false;
  }

/**
 * Arguments are positional and map one-to-one onto the fields in declaration order, 15 numbers
 * then 7 flags. Ints and floats interleave and several floats sit side by side, so two swapped
 * float arguments still compile and silently land in the wrong fields; the call site's order must
 * match this list exactly.
 */
public                                c_GAME_PARAMETERS(
                                int                             in_lurkerWave,
                                float                           in_lurkerDamageRate,
                                int                             in_zombieWave,
                                float                           in_zombieSpeed,
                                float                           in_heroZombieDamage,
                                float                           in_zombieChaseThreshold,
                                float                           in_zombieReactionScalar,
                                int                             in_hostageWave,
                                int                             in_birdWave,
                                float                           in_birdDamage,
                                float                           in_birdDelay,
                                float                           in_birdVelocity,
                                int                             in_rivalWave,
                                int                             in_heroWeapon,
                                float                           in_levelTimeLimit,
                                boolean                         in_enableLurkers,
                                boolean                         in_enableSuperboots,
                                boolean                         in_enableTeleports,
                                boolean                         in_enableGrenades,
                                boolean                         in_enableBirds,
                                boolean                         in_enableRivals,
                                boolean                         in_enableShields)
  {
  lurkerWave            = in_lurkerWave;
  lurkerDamageRate      = in_lurkerDamageRate;
  zombieWave            = in_zombieWave;
  zombieSpeed           = in_zombieSpeed;
  heroZombieDamage      = in_heroZombieDamage;
  zombieChaseThreshold  = in_zombieChaseThreshold;
  zombieReactionScalar  = in_zombieReactionScalar;
  hostageWave           = in_hostageWave;
  birdWave              = in_birdWave;
  birdDamage            = in_birdDamage;
  birdDelay             = in_birdDelay;
  birdVelocity          = in_birdVelocity;
  rivalWave             = in_rivalWave;
  heroWeapon            = in_heroWeapon;
  levelTimeLimit        = in_levelTimeLimit;
  // The seven flags are copied as is, with no dependency between them and the wave or rate values
  // above.
  enableLurkers         = in_enableLurkers;
  enableSuperboots      = in_enableSuperboots;
  enableTeleports       = in_enableTeleports;
  enableGrenades        = in_enableGrenades;
  enableBirds           = in_enableBirds;
  enableRivals          = in_enableRivals;
  enableShields         = in_enableShields;
  }

}
