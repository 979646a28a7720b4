package belnenex;

import java.util.ArrayList;
import java.util.List;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.vector2d;

/**
 * A hostage steers in one of three modes. Wandering follows a wander force plus a chase vector
 * built by Find, foraging heads for a target point, and following has the hostage join the hero's
 * formation.
 */
public class c_HOSTAGE extends c_AGENT {

	// Sum of the vectors from this hostage towards the hero and towards the
	// following hostages it is aware of. While wandering, this steers the
	// hostage towards the place where the hero was last seen.

	private vector2d chaseVector = new vector2d();

	private vector2d wanderVector = new vector2d();

	private vector2d wallVector = new vector2d();

	public int variety;
	public float realFrame;
	public float loveSick;
	public boolean invunerable = false;
	public int spriteTextureId;
	enum e_HOSTAGE_BEHAVIOUR_MODE
	{
		e_HOSTAGE_WANDERING,
		e_HOSTAGE_FOLLOWING,
		e_HOSTAGE_FORAGING
	};

	/**
	 * Sprite frame bounds in 16-unit cells: rows 18 to 20 and columns 0 to 2, which gives a 32 by
	 * 32 area.
	 */
	public static final int d_HOSTAGE_FRAME_TOP=18*16;
	public static final int d_HOSTAGE_FRAME_BOTTOM=20*16;

	public static final int d_HOSTAGE_FRAME_LEFT=0*16;
	public static final int d_HOSTAGE_FRAME_RIGHT=2*16;

	public static final float d_HOSTAGE_MAX_HEALTH = 100.0f;

	private static final float d_AWARE_WITHOUT_SEEING_THRESHOLD = 40.0f;
	/**
	 * Kept squared so it can be compared with squared distances without a square root, for example
	 * 40 * 40 = 1600.
	 */
	private static final float d_AWARE_WITHOUT_SEEING_THRESHOLD_SQUARED = d_AWARE_WITHOUT_SEEING_THRESHOLD*d_AWARE_WITHOUT_SEEING_THRESHOLD;

	public static final float maxForce = 3;
	public static final float arrivalSlowingDistance = 20.0f;
	public static final float d_HOSTAGE_DURATION_LOVE_SICK = 5.0f;

	private List<c_AGENT> viewLineAgents = new ArrayList<c_AGENT>();

	public e_HOSTAGE_BEHAVIOUR_MODE behaviourMode;

	public c_HOSTAGE ( int variety )
	{
		this.variety=variety;

		Restore();
	}

	public void Restore ()
	{
		health=d_HOSTAGE_MAX_HEALTH;
		realFrame=0;
		scale = 30;
		StopFollowing();

		loveSick = -0.01f;

		SetForwardDirection ( forward.x, forward.y);
	}

	public String ModeToString()
	{
		// Three-letter codes that ModeFromString reads back. Any mode other than following or
		// foraging is written as "WAN".
		return behaviourMode==e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FOLLOWING ? "FOL" : behaviourMode==e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FORAGING ? "FOR" : "WAN";

	}
	/**
	 * Any string other than "FOL" or "FOR" falls back to wandering. A null string throws, because
	 * compareTo is called on it.
	 */
	public void ModeFromString ( String in_mode )
	{
		if ( in_mode.compareTo("FOL")==0)
		{
			behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FOLLOWING;
		}
		else
		{
			if ( in_mode.compareTo("FOR")==0)
			{
				behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FORAGING;
			}
			else
			{
				behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING;
			}
		}
	}

	public void BeginFollowing ( c_HERO hero  )
	{
    behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FOLLOWING;

		hero.AttachFollower ( this );
	}

	public boolean IsFollowing()
	{
		return behaviourMode==e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FOLLOWING;
	}
	public void StopFollowing()
	{
		behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING;
		// Leaving the formation always restarts the love-sick countdown, which Update lowers by
		// deltaTime each frame.
		loveSick = d_HOSTAGE_DURATION_LOVE_SICK;
	}

	public boolean IsLoveSick()
	{
		// Strictly positive, so a countdown that reaches exactly zero is no longer love-sick.
		return loveSick > 0.0f;
	}

	public void Follow ( float maxSpeed, vector2d followForce,  c_AGENT hero, c_HOSTAGE [] others, int nHostages, boolean heroIsLeading  )
	{
		float arrivalBias = 0.9f;
		float separationBias = 0.1f;
		this.ComputeArrivalSteeringForceAtPoint( arrivalForce, maxSpeed, maxForce, maxSpeed*1.25f );

		CombineSteeringForces ( tmp, arrivalBias, separationBias, maxForce);

		followForce.x = tmp.x;
		followForce.y = tmp.y;

	}

	public void ResetViewLines ()
	{
		viewLineAgents.clear();
	}

	public void AddViewLine ( c_AGENT agent )
	{
		viewLineAgents.add ( agent );
	}
    public int NumberOfViewLines ()
    {
        return viewLineAgents.size();
    }
    public c_AGENT GetViewLine( int index )
    {
        // An index at or past the end gives null. A negative index throws.
        return index < viewLineAgents.size() ? viewLineAgents.get( index ) : null;
    }
    public boolean Find( c_HERO hero, c_HOSTAGE[] hostages )
    {
        boolean result = true;

        // Take any kind of view of the hero, and if you can see any, post a copy to the hostage viewer

        final int nHostages = hostages.length;
        // Squared, like d below, so the two compare without a square root.
        final float maxFormationDistance = hero.MaximumFormationDistanceSquared();
        float dx = hero.x - x;
        float dy = hero.y - y;
        float d = dx * dx + dy * dy;

        if ( this.CanSee( hero ) )
        {
            // Add a copy of the view line to the hostage viewer
            AddViewLine( hero );
            // If you can see the hero, but are not joined to him, then consider him your target
            if ( behaviourMode == e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING )
            {
                chaseVector.x += dx;
                chaseVector.y += dy;

            }
            // Close enough to the hero joins the formation at once and skips the scan of other
            // hostages.
            if ( d < maxFormationDistance )
            {
                BeginFollowing( hero );
                return result;
            }
        }
        else
        {
            // If you can't see the hero you might just be aware of him ?

            // Only if you were wandering at the time
            if ( behaviourMode == e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING )
            {
                if ( d < d_AWARE_WITHOUT_SEEING_THRESHOLD_SQUARED )
                {
                    // Then he must still be in your general vicinity and it would be a good idea
                    // to add your personal vector to the common chase vector.
                    chaseVector.x += dx;
                    chaseVector.y += dy;
                }
            }
        }

        // Only living, following hostages count. Each one seen or sensed nearby while wandering
        // adds its offset to chaseVector.
        for ( int i = 0; i < nHostages; i++ )
        {
            final c_HOSTAGE  other = hostages[ i ];
            if ( other != this )
            {
                // is this hostage still alive ?
                if ( other.IsAlive() == true )
                {
                    // ... is he following?
                    if ( other.IsFollowing() == true )
                    {
                        dx = other.x - x;
                        dy = other.y - y;
                        d = dx * dx + dy * dy;

                        if ( CanSee( other ) )
                        {
                            // Add a copy of the view line to the hostage viewer
                            AddViewLine( other );

                            // If you can see a follower, but are not joined to the hero, then consider the follower your target
                            if ( behaviourMode == e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING )
                            {
                                chaseVector.x += dx;
                                chaseVector.y += dy;
                            }
                            if ( d < maxFormationDistance )
                            {
                                // Being close to any follower joins the hero's formation rather
                                // than that follower's.
                                BeginFollowing( hero  );
                                break;
                            }
                        }
                        else
                        {
                            // If you can't see the hostage you might just be aware of him ?
                            // Only if you were wandering at the time
                            if ( behaviourMode == e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING )
                            {
                                if ( d < d_AWARE_WITHOUT_SEEING_THRESHOLD_SQUARED )
                                {
                                    // Then he must still be in your general vicinity and it would be a good idea
                                    // to add your personal vector to the common chase vector.
                                    chaseVector.x += dx;
                                    chaseVector.y += dy;
                                }
                            }
                        }
                    }
                }
            }
        }

        result = IsFollowing();

        return result;
    }

	public void CheckHealth ( float worldScale, c_PICKUP[] healthPickups )
	{
		// Below half of the maximum health, which is 50, the hostage switches to foraging.
		if ( health < d_HOSTAGE_MAX_HEALTH*0.5f)
		{
			behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FORAGING;

			c_PICKUP found = FindNearestHealth ( healthPickups );
			if ( found != null )
			{
				SetTarget ( found.x, found.y );
			}


		}
		else
		{
			// Back at 50 or more, only a foraging hostage returns to wandering. A following
			// hostage keeps its mode.
			if ( behaviourMode == e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_FORAGING )
			{
				behaviourMode=e_HOSTAGE_BEHAVIOUR_MODE.e_HOSTAGE_WANDERING;
			}
		}

	}

	public void Update ( float deltaTime, float maxSpeed, float worldScale, c_HERO hero, c_HOSTAGE [] hostages, int nHostages, boolean heroIsLeading, c_PICKUP[] healthPickups, int nHealth )
	{
		final float speedFrameScalar =  0.07f;

		if (IsAlive ())
		{
			// The love-sick countdown only runs while it is above zero.
			if ( loveSick > 0.0f)
			{
				loveSick-=deltaTime;
			}
			// Remember the position before moving, used to advance the animation frame
			lastX = x;
			lastY = y;

			// A slow hostage gets a lower speed cap. With a cap of 10 and a speed of 2 the cap
			// becomes 5 + 4 = 9. At rest it becomes 5.
			if ( maxSpeed > velocity.Magnitude() )
			{
				maxSpeed = 0.5f*maxSpeed + velocity.Magnitude()*2.0f;
			}

			// Both vectors are built with += below, so they must start each frame at zero.
			this.wallVector.x = wallVector.y = 0.0f;
			this.tmp.x = tmp.y = 0.0f;

			switch ( behaviourMode)
			{
				case e_HOSTAGE_WANDERING:
					Wander( maxSpeed*0.3f, tmp  );

					// Find adds to chaseVector, so it is cleared before each call.
					chaseVector.x = chaseVector.y=0.0f;

					if ( hero != null )
					{
                        // If you see the hero then Find also joins you to hero if you want...
						Find( hero, hostages );
                        if (chaseVector.Magnitude() > 0.0f)
                        {
	        				// The sum of many offsets can be large, so it is limited to the same
	        				// maxForce as the other steering forces.
	        				chaseVector.Clip ( maxForce );
                            // A copy of the combined chase and wander vectors.
                            tmp.x += chaseVector.x;
                            tmp.y += chaseVector.y;
                        }
					}
                    wanderVector.x = tmp.x;
                    wanderVector.y = tmp.y;
					// Seeking forage for health might override your current wander and chase vectors
					if ( IsFollowing() == false )
					{
						CheckHealth ( worldScale, healthPickups );
						SteerAwayFromWalls ( maxSpeed, worldScale, wallVector );
						tmp.x+=wallVector.x;
						tmp.y+=wallVector.y;
					}


				break;
				case e_HOSTAGE_FORAGING:
				{
					// Needs at least one health pickup, because an empty array throws here. The
					// threshold is the squared sum of radii, for example (30 + 10)^2 = 1600.
					float targetThresholdSquared=scale+healthPickups[0].scale;
					targetThresholdSquared*=targetThresholdSquared;

					ComputeArrivalSteeringForceAtPoint ( arrivalForce, maxSpeed, maxForce, arrivalSlowingDistance );
					tmp.x = arrivalForce.x;
					tmp.y = arrivalForce.y;
					if ( DistanceToTargetSquared() < targetThresholdSquared )
					{
						CheckHealth ( worldScale, healthPickups );
					}
					if ( hero != null )
					{
						Find( hero, hostages );
					}
				}
				break;
				case e_HOSTAGE_FOLLOWING:
					if ( hero == null )
					{
						StopFollowing();
					}
					else
					{
						Follow ( maxSpeed*0.8f, tmp, hero, hostages, nHostages, heroIsLeading );
                        chaseVector.x = tmp.x;
                        chaseVector.y = tmp.y;
                        wanderVector.x = wanderVector.y = 0.0f;

					// What if we're still towards the health end of our health level?
						if ( health < d_HOSTAGE_MAX_HEALTH )
						{
							// If the hero can spare it, take 1 health from him
							// for every health we add to our own health quantity
							if ( hero.CanTakeHealthFromHero() == true )
							{
								// While below 100, each frame moves deltaTime of health from the
								// hero to this hostage, if the hero can spare it.
								hero.DecreaseHealth( deltaTime);
								health+=deltaTime;
							}
							if ( health > d_HOSTAGE_MAX_HEALTH)
							{
								// Health over 100 goes straight back to the hero. For example,
								// 100.006 returns 0.006.
								hero.health +=(health-d_HOSTAGE_MAX_HEALTH);
								health=d_HOSTAGE_MAX_HEALTH;
							}
						}
						else
						{	// Any health above the maximum overflows
							// back to the hero.
							if ( health > d_HOSTAGE_MAX_HEALTH)
							{
								hero.health +=(health-d_HOSTAGE_MAX_HEALTH);
								health=d_HOSTAGE_MAX_HEALTH;
							}
						}
					}
				break;
				default:
				break;
			}

			velocity.x += tmp.x;
			velocity.y += tmp.y;
			// Steering only changes velocity. The clip keeps the resulting speed within this
			// frame's cap.
			velocity.Clip ( maxSpeed );

			x += velocity.x * deltaTime;
			y += velocity.y * deltaTime;

			UpdateForwardAngle();

			float dx = x - lastX;
			float dy = y - lastY;
			float d = (float)Math.sqrt ( dx*dx+dy*dy);

			// The animation advances by distance moved, not time. Moving 20 units adds 1.4 frames.
			realFrame += d*speedFrameScalar;

			// A loop rather than a single subtraction keeps realFrame in the range 0 to under 8,
			// even after a large jump.
			while ( realFrame >= 8)
			{
				realFrame-=8;
			}
		}
	}

	public boolean ResolveZombieCollision ( c_ZOMBIE zombie, float damage, boolean allowDamage )
	{
		if ( allowDamage==true)
		{
			DecreaseHealth ( damage );
		}
		ResolveExternalCollision ( zombie );
		// Reports a death even when allowDamage is false and the hostage was already dead.
		return ! IsAlive();
	}

	public void ResolveHeroCollision  ( c_AGENT hero )
	{
		float dx = x - hero.x;
		float dy = y - hero.y;
		float d = (float)Math.sqrt(dx*dx+dy*dy);
		float overlap = scale+hero.scale;
		// The hostage alone moves along the line from the hero until the radii just touch. With
		// radii of 30 and 30 at a distance of 50, it moves 10.
		if ( d < overlap )
		{
			overlap-=d;

			dx /= d;
			dy /= d;

			dx*=overlap;
			dy*=overlap;

			x+=dx;
			y+=dy;
		}
	}

	public boolean Shot ( c_BULLET bullet )
	{
		boolean hit = false;

		float minDistance = scale + bullet.scale;
		// A hit within half the combined radius counts as a head shot and costs 10 health instead
		// of 5.
		float headShot = minDistance*0.5f;

		float bdx = bullet.x - x;
		float bdy = bullet.y - y;
		float dist = (float)Math.sqrt(bdx*bdx+bdy*bdy);
		if ( dist < minDistance )
		{
			hit = true;
			if ( dist < headShot )
			{
				DecreaseHealth ( 10.0f );

			}
			else
			{
				DecreaseHealth ( 5.0f );
			}
		}

		return hit;
	}

	public void DecreaseHealth ( float amount )
	{
		// While invunerable is set, all damage is ignored, including health taken by the hero.
		if ( invunerable == false )
		{
			health-=amount;
		}
	}

	public boolean Tweak( c_COORDINATE_TRANSLATOR cc, int nonGameAreaExtent, boolean state, int x, int y )
	{
		return false;
	}

}
