/*
 * Drives a computer-controlled hero through four states: waiting, running to a target, standing
 * ground and running away. Update is the per-frame entry point. It counts down a fire timer, and
 * when the timer lapses it scores every zombie the hero can see and shoots at the best one. It
 * then acts on the current state and calls ChooseNextTarget when a wait lapses or a target is
 * reached. All world knowledge arrives in the thought passed to each call. CollisionAvoidance
 * passes its steering force to SetNonGenericForce. The TweakPanel methods for the two running
 * states add nonGenericForce alongside arrival and velocity forces.
 */
package belnenex;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_SH_RECT;
import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_ATTRACT_MODE_HERO extends c_HERO {
	/**
	 * Set by ChooseNextTarget and cleared when the hero runs away instead. While running, losing
	 * sight of it makes the hero stand ground.
	 */
	public c_PICKUP targetedPickup;
	/**
	 * This and the two target coordinates are scratch state for one FireAtWill pass. FireAtWill
	 * resets them, AddProspectiveShotTarget raises them, and ChooseBestTarget reads them.
	 */
	public float currentHighestRanking;
	public float currentBestTargetX;
	public float currentBestTargetY;
	/**
	 * Seconds left until the next shot attempt. It is not counted down while waiting.
	 */
	public float fireDelay;
	private static final float d_BIRD_AVOIDANCE_FACTOR = 0.01f;
	private static final float d_ZOMBIE_AVOIDANCE_FACTOR = 0.001f;
	/**
	 * Values of state; Update switches on them.
	 */
	private static final int d_AM_HERO_WAITING = 0;
	private static final int d_AM_HERO_RUNNING_TO_NEXT_TARGET = 1;
	private static final int d_AM_HERO_STANDING_GROUND = 2;
	private static final int d_AM_HERO_RUNNING_AWAY = 3;
	private static final float d_AM_HERO_FIRE_REPEAT_PERIOD = 1.0f;
	private static final float d_ZOMBIE_TARGET_RANKING = 50.0f;
	public boolean triggerShootSound = false;
	public float waitingTime;

	public static final float d_ZOMBIE_SHOOT_SCALAR = 10.0f;
	public static final float d_RIVAL_SHOOT_SCALAR = 20.0f;

	public c_ATTRACT_MODE_HERO(boolean invulnerabilityCheat) {
		super(invulnerabilityCheat);
		Reset();
	}

	/**
	 * Arrival radius is half the hero's size, so it is 15 at the scale of 30 that Reset sets.
	 */
	public float d_AM_HERO_CLOSE_ENOUGH_TO_TARGET(float scale) {
		return scale * 0.5f;
	}
	/**
	 * Squared so Update can compare it with a squared distance without taking a root: 15 squared
	 * gives 225.
	 */
	private float d_AM_HERO_CLOSE_ENOUGH_TO_TARGET_SQUARED(float scale) {
		float ss = d_AM_HERO_CLOSE_ENOUGH_TO_TARGET(scale);
		return ss*ss;
	}	
	public int state;
	private static final float d_STANDARD_AM_HERO_WAIT_PERIOD = 1.2f;

	public void ChangeState(int newState) {
		state = newState;
	}
	
	@Override
	public void Reset() {
		// Each reset randomises health, ammo and grenades on top of a base value, so successive
		// runs differ.
		health = 49.0f + c_TOOLS.RandomFloat(50.0f, false);
		zombieDamage = 3.0f;
		ammo = 34 + c_TOOLS.RandomInteger(35, false);
		grenades = 1 + c_TOOLS.RandomInteger(2, false);
		weapon = c_SOLO_HERO_WEAPONS.d_PISTOL;
		loaded = Capacity();
		reload = false;
		realFrame = 0.0f;
		teleportCountdown = 0.0f;
		scale = 30.0f; 
		superbootsDuration = 0.0f;	
		consecutivePositiveHits = 0;

		fireDelay = d_AM_HERO_FIRE_REPEAT_PERIOD;
		// Reset starts in the waiting state with a fresh wait, so the first decision comes only
		// after that wait lapses.
		RandomWaitingTime();
		state = d_AM_HERO_WAITING;
	}	

	public void StandGround() {
		ChangeState(d_AM_HERO_STANDING_GROUND);
		RandomWaitingTime();
	}

	public void TurnToFaceTheEnemy(c_ATTRACT_MODE_HERO_THOUGHT thought, float deltaTime) {
		final float d_ENEMY_FORCE_SCALAR = 10.0f;

		// The result is the sum of vectors towards each living zombie. Each unit direction is
		// scaled by ten times one plus its distance, so farther zombies pull harder. The
		// normalised sum becomes turningForce.
		tmp.y = tmp.x = 0.0f;
		for(int i = 0; i < thought.zombie.length; i++) {
			if(thought.zombie[i].IsAlive() == true) {
				float dx = thought.zombie[i].x - x;
				float dy = thought.zombie[i].y - y;
				float d = (float)Math.sqrt(dx*dx + dy*dy);
				// Skips a zombie standing exactly on the hero, which would divide by zero.
				if(d > 0.0f) {
					dx /= d;
					dy /= d;
					dx *= (1.0f + d);
					dy *= (1.0f + d);
					tmp.x += dx * d_ENEMY_FORCE_SCALAR;
					tmp.y += dy * d_ENEMY_FORCE_SCALAR;
				}
			}
		}

		tmp.Normalise();
		turningForce.x = tmp.x;	
		turningForce.y = tmp.y;	
	}

	/**
	 * Low ammo beats low health, and each looks only in its own pickup list. If the wanted pickup
	 * is missing, state is left alone, and Update's waiting case then stands ground.
	 */
	public void ChooseNextTarget(c_ATTRACT_MODE_HERO_THOUGHT thought, float worldScale) {
		if(ammo < d_NEED_MORE_AMMO) {
			targetedPickup = FindNearestAmmo(thought.ammoPickups);
			if(targetedPickup != null) {
				ChangeState(d_AM_HERO_RUNNING_TO_NEXT_TARGET);
			}
		}
		else if(health < d_NEED_MORE_HEALTH) {
			targetedPickup = FindHealth(thought.healthPickups);
			if(targetedPickup != null) {
				ChangeState(d_AM_HERO_RUNNING_TO_NEXT_TARGET);
			}
		} else {
			// With enough of both, finding a pickup makes a waiting hero run to a random spot
			// instead, while any other state stands ground. Finding none sets the running state
			// with no pickup, and Update then stands ground on the next frame.
			targetedPickup = FindNearestPickup(thought.ammoPickups, thought.healthPickups, worldScale);
			if(targetedPickup != null) {
				if(state == d_AM_HERO_WAITING) {
					GetRandomLocation(worldScale, tmp);
					SetTarget(tmp.x, tmp.y);
					targetedPickup = null;
					ChangeState(d_AM_HERO_RUNNING_AWAY);
				} else {
					StandGround();
				}
			} else {
				ChangeState(d_AM_HERO_RUNNING_TO_NEXT_TARGET);
			}
		}
	}

	public void RandomWaitingTime() {
		float roll = c_TOOLS.RandomFloat(0.5f, false);
		// For example, a roll of 0.25 gives 0.6 + 1.2 * 0.25 = 0.9 seconds.
		waitingTime = 0.5f * d_STANDARD_AM_HERO_WAIT_PERIOD + d_STANDARD_AM_HERO_WAIT_PERIOD * roll;
	}

	/**
	 * A target scores higher the nearer it lies to the facing direction and the farther away it
	 * is. Only a score above the best so far replaces the stored target.
	 */
	public void AddProspectiveShotTarget(float tx, float ty, float ranking) {
		float dx = tx - x;
		float dy = ty - y;
		float d = (float)Math.sqrt(dx * dx + dy * dy);
		tmp.x = dx / d;
		tmp.y = dy / d;
		float a0 = forward.AngleFromDirection();
		float a1 = tmp.AngleFromDirection();
		// Wrapped into one turn, as Behind has it; the angle from facing is the shorter way round.
		float ad = CalculateRelativeAngle(a1, a0);
		if(ad > c_TOOLS.Pi()) {
			// Folds angles past half a turn back, so the difference from facing lies between 0 and
			// about pi.
			ad = 6.284f - ad;
		}
		// The square root of the square is the absolute value. Adding one keeps the divisor at
		// least one. For example, ranking 50, angle 0 and distance 100 score 50 / 1 * 102 = 5100,
		// while a right angle (about 1.571) drops this to about 1983.
		ad = (float)Math.sqrt(ad * ad) + 1.0f;
		float r = ranking / ad;
		r *= (1.0f + d + 1.0f);
		if(r > currentHighestRanking) {
			currentHighestRanking = r;
			currentBestTargetX = tx;
			currentBestTargetY = ty;
		}
	}

	/**
	 * Needs a free bullet and no reload in progress. The shot starts one hero-scale out along the
	 * line to the target. For example, a hero at (0,0) with scale 30 aiming at (30,40) has
	 * distance 50 and fires from (18,24).
	 */
	public void ChooseBestTarget(c_ATTRACT_MODE_HERO_THOUGHT thought, boolean gender) {
		if(IsReloading() == false && thought.availableBullet != null) {
			float dx = currentBestTargetX - x;
			float dy = currentBestTargetY - y;
			float d = (float)Math.sqrt(dx * dx + dy * dy);
			dx /= d;
			dy /= d;
			dx *= scale;
			dy *= scale;
			dx += x;
			dy += y;				
			Shoot(thought.availableBullet, dx, dy, currentBestTargetX, currentBestTargetY, gender);

			triggerShootSound = true;
		}
	}

	public void FireAtWill(c_ATTRACT_MODE_HERO_THOUGHT thought, boolean gender) {
		// Float.MIN_VALUE is the smallest positive float. Every visible zombie scores above it,
		// because its ranking is positive and both factors in the score are positive.
		currentHighestRanking = Float.MIN_VALUE;
		if(thought.zombie.length > 0) {
			for(int i = 0; i < thought.zombie.length; i++) {
				if(CanSee(thought.zombie[i]) == true) {
					AddProspectiveShotTarget(thought.zombie[i].x, thought.zombie[i].y, d_ZOMBIE_TARGET_RANKING);
				}
			}
		}
		// Only a zombie seen this time gives a target; the last one may be stale or unset.
		if(currentHighestRanking > Float.MIN_VALUE) {
			ChooseBestTarget(thought, gender);
		}
	}

	/**
	 * Pushes away from living zombies and visible birds. Each push falls off as 1/(1+d), and birds
	 * weigh ten times more than zombies. For example, a zombie 9 away adds 0.001 / 10 = 0.0001.
	 * Subtracting the current velocity turns the desired push into a steering force, which is
	 * capped at MaxForce.
	 */
	public void CollisionAvoidance(c_ATTRACT_MODE_HERO_THOUGHT thought, float es) {
		tmp.y = tmp.x = 0.0f;
		int i;
		for(i = 0; i < thought.zombie.length; i++) {
			if(thought.zombie[i].IsAlive() == true) {
				float dx = x - thought.zombie[i].x;
				float dy = y - thought.zombie[i].y;
				float d = (float)Math.sqrt(dx * dx + dy * dy);
				dx /= d;
				dy /= d;
				float p = d_ZOMBIE_AVOIDANCE_FACTOR * (1.0f / (1.0f + d));
				dx *= p;
				dy *= p;
				tmp.x += dx;
				tmp.y += dy;
			}
		}
		for(i = 0; i < thought.bird.length; i++) {
			if(thought.bird[i].visible == true) {
				float dx = x - thought.bird[i].x;
				float dy = y - thought.bird[i].y;
				float d = (float)Math.sqrt(dx * dx + dy * dy);
				dx /= d;
				dy /= d;
				float p = d_BIRD_AVOIDANCE_FACTOR * (1.0f / (1.0f + d));
				dx *= p;
				dy *= p;
				tmp.x += dx;
				tmp.y += dy;
			}
		}
		tmp.x -= velocity.x;
		tmp.y -= velocity.y;
		tmp.Clip(MaxForce());
		SetNonGenericForce(tmp.x, tmp.y);
	}

	/**
	 * Does nothing while the hero is dead or teleporting.
	 */
	public void Update(float deltaTime, float maxSpeed, float worldScale, float gameTime, c_ATTRACT_MODE_HERO_THOUGHT thought, boolean gender) {
		if(IsAlive() == true && IsTeleporting() == false) {
			if(state != d_AM_HERO_WAITING) {
				fireDelay -= deltaTime;
			}

			// The timer restarts even when no bullet is free, so the hero tries again only one
			// period later.
			if(fireDelay < 0.0f) {
				if(thought.availableBullet != null) {
					FireAtWill(thought, gender);
				}
				fireDelay = d_AM_HERO_FIRE_REPEAT_PERIOD;
			}

			switch(state) {
			case d_AM_HERO_WAITING:
				waitingTime -= deltaTime;
				if(waitingTime < 0.0f) {
					ChooseNextTarget(thought, worldScale);

					// ChooseNextTarget may leave the state unchanged, for example when a needed
					// pickup is absent. Standing ground then starts a fresh wait, so the hero does
					// not re-decide every frame.
					if(state == d_AM_HERO_WAITING) {
						StandGround();
					}
				}
				break;

			case d_AM_HERO_RUNNING_TO_NEXT_TARGET:
				float distanceSquared = DistanceToTargetSquared();
				// On arrival the hero usually picks again and otherwise pauses. The choice rests
				// on c_TOOLS.RandomInteger(3) being above zero.
				if(distanceSquared < d_AM_HERO_CLOSE_ENOUGH_TO_TARGET_SQUARED(scale)) {
					int r = c_TOOLS.RandomInteger(3, false);
					if(r > 0) {
						ChooseNextTarget(thought, worldScale);
					} else {
						StandGround();
					}
				} else {
					// Stops running once the targeted pickup is no longer visible, or when no
					// pickup was set, as after ChooseNextTarget found nothing.
					if(targetedPickup != null) {
						if(IsPickupStillVisible(targetedPickup) == false) {
							StandGround();
						}
					} else {
						StandGround();
					}
				}
				break;

			case d_AM_HERO_STANDING_GROUND:
				TurnToFaceTheEnemy(thought, deltaTime);
				waitingTime -= deltaTime;
				if(waitingTime < 0.0f) {
					// Setting running first means ChooseNextTarget's waiting check fails. A found
					// pickup therefore leads to standing ground again, not running away.
					state = d_AM_HERO_RUNNING_TO_NEXT_TARGET;
					ChooseNextTarget(thought, worldScale);
				}
				break;

			case d_AM_HERO_RUNNING_AWAY:
				if(DistanceToTarget() < d_AM_HERO_CLOSE_ENOUGH_TO_TARGET(scale)) {
					// Math.random gives an even chance of choosing again or pausing.
					if(Math.random() > 0.5) {
						ChooseNextTarget(thought, worldScale);
					} else {
						StandGround();
					}
				}
				break;

			default:
				break;
			}
		}
	}

	public boolean Tweak(c_COORDINATE_TRANSLATOR cc, int nonGameAreaExtent, boolean state, int x, int y) {
		return false;
	}

	/**
	 * The waiting and standing states add only the velocity force, so no steering or arrival force
	 * moves the hero then.
	 */
	public void TweakPanelWaitingForces(c_COORDINATE_TRANSLATOR cc, c_SH_RECT rect, float wx, float wy, int priority) {
		AddVelocityAsPanelForce(1.0f, 1.0f, 1.0f);
	}

	public void TweakPanelRunningToTargetForces(c_COORDINATE_TRANSLATOR cc, c_SH_RECT rect, float wx, float wy, int priority) {
		// The steering from CollisionAvoidance and the arrival force are added only in the two
		// running states.
		AddPanelForce(nonGenericForce.x, nonGenericForce.y, 1.0f, 0.0f, 0.0f);
		AddArrivalAsPanelForce(0.0f, 1.0f, 0.0f);
		AddVelocityAsPanelForce(1.0f, 1.0f, 1.0f); // add velocity force always!
	}

	public void TweakPanelStandingGroundForces(c_COORDINATE_TRANSLATOR cc, c_SH_RECT rect, float wx, float wy, int priority) {
		AddVelocityAsPanelForce(1.0f, 1.0f, 1.0f);
	}

	public void TweakPanelRunningAwayForces(c_COORDINATE_TRANSLATOR cc, c_SH_RECT rect, float wx, float wy, int priority) {
		AddPanelForce(nonGenericForce.x, nonGenericForce.y, 1.0f, 0.0f, 0.0f);
		AddArrivalAsPanelForce(0.0f, 1.0f, 0.0f);
		AddVelocityAsPanelForce(1.0f, 1.0f, 1.0f); // add velocity force always!
	}
}
