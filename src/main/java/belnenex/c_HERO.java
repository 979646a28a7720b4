/*
 * The hero agent. It keeps the weapon, clip and ammo counts, health and health bonus, the shield,
 * teleport and superboots timers, the turret and elbow angles, and a c_FORMATION of followers.
 * Each frame, Update first drains any health above the maximum into score. It then calls
 * CommonHeroCharacterUpdate, which advances the timers, eases the turret and elbows back toward
 * the heading, applies arrival steering, moves the hero and runs the reload cycle. Shooting
 * translates a screen aim point, rejects targets behind the hero, and places the bullet at a
 * muzzle point found by CalculateTurretAngle. Several methods pass results through the inherited
 * scratchVector and tmp, so a value left there by one call is read straight after it, before any
 * other call overwrites it.
 */
package belnenex;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_TOOLS;
import velnoro.vector2d;

/**
 * Most fields are public, so other classes read and set them directly. The constructor ends with
 * Reset, so a new hero starts from the same defaults that Reset restores.
 */
public class c_HERO extends c_AGENT
{
    /**
     * Created once in the constructor and never replaced. Every follower and formation method
     * below delegates to it.
     */
    private c_FORMATION formation;
    /**
     * Formation range in world units. The squared value is 40000 and is precomputed so callers can
     * compare squared distances without a square root.
     */
    private static final float d_MAINTAIN_FORMATION_THRESHOLD = 200.0f;
    private static final float d_MAINTAIN_FORMATION_THRESHOLD_SQUARED =
            d_MAINTAIN_FORMATION_THRESHOLD * d_MAINTAIN_FORMATION_THRESHOLD;

    /**
     * True while the reload cycle runs. Reload sets it, and so does autoReload when the clip is
     * empty. Reloading clears it when the clip is full or ammo runs out, and the screen-coordinate
     * Shoot refuses to fire while it is set.
     */
    public boolean reload;
    /**
     * Fractional walk-animation frame, kept in [0, 8) by CommonHeroCharacterUpdate.
     * GetClippedFrameIndex truncates it to pick the elbow position tables.
     */
    public float realFrame;
    /**
     * Rounds currently in the clip, at most Capacity(). Reserve rounds are counted separately in
     * ammo.
     */
    public int loaded;

    /**
     * Set true by InitialiseTeleportIntoLevel and false by BeginTeleportation.
     */
    public boolean teleportMode;
    /**
     * Seconds left in a teleport. Any positive value makes IsTeleporting true.
     */
    public float teleportCountdown;
    /**
     * Seconds of shield left. While it is positive, DecreaseHealth ignores all damage, and
     * ShieldVisible flashes the shield near both ends of the period.
     */
    public float shieldCountdown;
    /**
     * Set by BeginTeleportation to the heading from the hero to the destination; teleportToAngle
     * is the opposite heading.
     */
    public float teleportFromAngle;
    public float teleportToAngle;
    /**
     * Health lost per second of zombie contact. ResolveZombieCollision doubles it when it is given
     * no shield time.
     */
    public float zombieDamage;

    public int spriteTextureId;
    /**
     * Health may go above this from pickups. Update then drains the excess into healthBonus.
     */
    public final static float d_MAX_HERO_HEALTH = 99.9f;
    public final static float d_MAX_HERO_SPEED = 130;
    /**
     * Turn rate in radians per second used by UpdateBehindTest, which turns elapsedTime * 20
     * radians per call.
     */
    public final static float d_WHEEL_DELTA = 20.0f;
    public final static int d_HERO_NUMBER_OF_COMMON_STATES = 2;
    public final static int d_HERO_WAITING = 0;
    public final static int d_HERO_RUNNING_TO_NEXT_TARGET = 1;

    public final static float d_NEED_MORE_HEALTH = 100.0f * 0.25f;

    public final static int d_NEED_MORE_AMMO = 10;

    public final static float arrivalSlowingDistance = 20.0f;

    /**
     * Turret angle relative to the hero's heading, normalised to [0, 2*pi]. UpdateTurretAngle
     * eases it back to 0 every frame.
     */
    public float turretAngle;

    public int ammo;
    public int grenades;
    public int weapon;

    /**
     * Used twice: as the rate, per second, at which excess health drains into the bonus, and as
     * the points awarded for each whole bonus unit.
     */
    public final static int d_HEALTH_BONUS_MULTIPLIER = 5;

    /**
     * Seconds until the next round is moved from ammo into the clip.
     */
    public float reloadPeriod;
    /**
     * Fractional bonus carried between frames. Only whole units are moved into
     * healthScoreIncrement, which keeps growing until Reset.
     */
    public float healthBonus;
    public int healthScoreIncrement;

    /**
     * Seconds of superboots left. While it is positive, the maximum speed is doubled.
     */
    public float superbootsDuration;
    /**
     * True only for the update in which superbootsDuration drops below zero.
     */
    public boolean triggerSuperbootsEndSound;

    /**
     * Elbow angles relative to the heading. ChooseGunArm sets them and UpdateElbowAngles eases
     * them back to 0.
     */
    public float rightElbowAngle;
    public float leftElbowAngle;

    /**
     * Fixed by the constructor argument. Either this flag or invunerable stops DecreaseHealth from
     * changing health.
     */
    public boolean alwaysInvunerable;
    public boolean invunerable;

    /**
     * Current hit streak, capped at 5 by BulletHitPositiveTarget and reset to 0 by any miss.
     */
    public int consecutivePositiveHits;
    public int positiveHitsInLevel;
    public int negativeHitsInLevel;
    public final static int d_MAX_CONSECUTIVE_POSITIVE_HITS = 5;

    /**
     * A one-shot velocity addition. The next CommonHeroCharacterUpdate adds it once and then
     * clears hasSetNonGenericForce.
     */
    public vector2d nonGenericForce = new vector2d();
    public boolean hasSetNonGenericForce;

    /**
     * When true, an empty clip starts the reload cycle at the next update without a call to
     * Reload.
     */
    public boolean autoReload;

    public final static int d_DEATH_CAUSE_LURGY = 0;
    public final static int d_DEATH_CAUSE_EXPLOSION = 1;
    public final static int d_DEATH_CAUSE_STRAY_BULLET = 2;
    public final static int d_DEATH_CAUSE_BIRD = 3;
    public final static int d_DEATH_CAUSE_RIVAL_SHOT = 4;
    public final static int d_DEATH_CAUSE_UNKNOWN = 99;
    /**
     * Holds one of the five cause codes above, or d_DEATH_CAUSE_UNKNOWN for anything else that
     * SetCauseOfDeath receives.
     */
    public int causeOfDeath;

    /**
     * Returned by MaxForce and used as the braking force passed to the arrival steering in
     * CommonHeroCharacterUpdate.
     */
    public final static float maxForce = 13;
    c_HERO(boolean invunerabilityCheat)
    {
        alwaysInvunerable = invunerabilityCheat;
        // The formation must exist before Reset runs, because Reset starts by calling
        // formation.DetachAll.
        formation = new c_FORMATION(6, this);
        Reset();
    }

    /**
     * Any unlisted code is stored as 99. For example, SetCauseOfDeath(7) stores
     * d_DEATH_CAUSE_UNKNOWN.
     */
    public void SetCauseOfDeath(int cause)
    {
        switch (cause)
        {
        case d_DEATH_CAUSE_LURGY:
        case d_DEATH_CAUSE_EXPLOSION:
        case d_DEATH_CAUSE_STRAY_BULLET:
        case d_DEATH_CAUSE_BIRD:
        case d_DEATH_CAUSE_RIVAL_SHOT:
            causeOfDeath = cause;
            break;

        default:
            causeOfDeath = d_DEATH_CAUSE_UNKNOWN;
            break;
        }
    }

    /**
     * Restores the per-game defaults and detaches every follower. It leaves untouched the level
     * hit counters, the invunerable and autoReload flags, teleportMode and reloadPeriod.
     */
    public void Reset()
    {
        formation.DetachAll();
        zombieDamage = 3.0f;
        health = d_MAX_HERO_HEALTH;
        healthBonus = 0.0f;
        healthScoreIncrement = 0;
        causeOfDeath = d_DEATH_CAUSE_UNKNOWN;
        ammo = 70;
        grenades = 3;
        weapon = c_SOLO_HERO_WEAPONS.d_PISTOL;
        // weapon must be assigned first, because Capacity reads it. With the pistol this fills the
        // clip to 12.
        loaded = Capacity();
        reload = false;
        shieldCountdown = 0.0f;
        realFrame = 0;
        turretAngle = 0.0f;
        teleportCountdown = 0.0f;
        scale = 30.0f;
        superbootsDuration = 0.0f;
        consecutivePositiveHits = 0;
        rightElbowAngle = 0.0f;
        leftElbowAngle = 0.0f;
        hasSetNonGenericForce = false;
    }

    /**
     * The threshold is 99.9 * 0.25 = 24.975. Health of 25 returns true and health of 24.9 returns
     * false.
     */
    public boolean CanTakeHealthFromHero()
    {
        boolean result = false;
        // a quarter of the hero's maximum health
        if (health > d_MAX_HERO_HEALTH * 0.25f)
        {
            result = true;
        }
        return result;
    }

    /**
     * The shield lasts 2 seconds and the teleport countdown 1, so the hero stays shielded for
     * about one second after teleporting in. Setting the target to the current position gives
     * arrival steering nothing to move toward.
     */
    public void InitialiseTeleportIntoLevel()
    {
        shieldCountdown = 2.0f;
        teleportCountdown = (shieldCountdown - 1.0f);
        teleportMode = true;
        targetX = x;
        targetY = y;
    }

    public c_FORMATION GetFormation()
    {
        return formation;
    }

    /**
     * Needs more than one follower, so a formation count of exactly 1 returns false.
     */
    public boolean HasFollowers()
    {
        boolean result = false;
        if (formation.NumberOfFollowers() > 1)
        {
            result = true;
        }
        return result;
    }

    public void TransformTargets()
    {
        // Places the formation slots for the hero's current heading, position and scale.
        formation.TransformTargets(forward.AngleFromDirection(), x, y, scale);
    }

    /**
     * Returns 1 when only agent2 is in the formation, and 2 when only agent1 is. In every other
     * case it returns 0 and asks the formation to optimise the pair, unless either agent is being
     * ejected.
     */
    public int OptimiseFormation(c_AGENT agent1, c_AGENT agent2)
    {
        int assignment = 0;
        if (!formation.Contains(agent1) && formation.Contains(agent2))
        {
            assignment = 1;
        }
        else if (!formation.Contains(agent2) && formation.Contains(agent1))
        {
            assignment = 2;
        }
        else
        {
            if (!formation.Ejecting(agent1) && !formation.Ejecting(agent2))
            {
                formation.Optimise(agent1, agent2);
            }
        }

        return assignment;
    }

    /**
     * With the grid off, every follower is detached. Otherwise the slot targets are placed for
     * this frame's heading, position and scale before the spring step runs.
     */
    public void UpdateFormation(boolean gridOff)
    {
        if (gridOff)
        {
            formation.DetachAll();
        }
        else
        {
            formation.TransformTargets(
                    forward.AngleFromDirection(),
                    x, y, scale);

            formation.CalculateSpringForces();
        }
    }

    public float MaximumFormationDistance()
    {
        return d_MAINTAIN_FORMATION_THRESHOLD;
    }

    public float MaximumFormationDistanceSquared()
    {
        return d_MAINTAIN_FORMATION_THRESHOLD_SQUARED;
    }

    /**
     * True exactly when the agent belongs to this hero's formation.
     */
    public boolean IsLeading(c_AGENT agent)
    {
        boolean result = false;
        if (formation.Contains(agent))
        {
            result = true;
        }
        return result;
    }

    public void UpdateFormationLinks()
    {
        formation.RemoveDetachedFollowers();
    }

    public float MaxForce()
    {
        return maxForce;
    }

    /**
     * Clears only the per-level counters; the consecutive-hit streak carries across levels.
     */
    public void NewLevel()
    {
        negativeHitsInLevel = 0;
        positiveHitsInLevel = 0;
    }

    public void EndOfLevelAccuracyReport(
            int numberOfAlienTargets,
            int numberOfRedTargets)
    {
        final int positiveHits = positiveHitsInLevel;
        final int negativeHits = negativeHitsInLevel;
    }

    /**
     * A miss or a wrong target counts against the level and breaks the streak.
     */
    public void BulletMissedOrHitNegativeTarget()
    {
        negativeHitsInLevel++;
        consecutivePositiveHits = 0;
    }

    /**
     * Returns the streak after this hit, capped at 5. A sixth consecutive hit still counts in
     * positiveHitsInLevel but returns 5.
     */
    public int BulletHitPositiveTarget()
    {
        positiveHitsInLevel++;
        if (consecutivePositiveHits < d_MAX_CONSECUTIVE_POSITIVE_HITS)
        {
            consecutivePositiveHits++;
        }
        return consecutivePositiveHits;
    }

    /**
     * Clip size for the current weapon: 12 for the pistol, 30 for the machine gun, and 1 for any
     * other weapon.
     */
    public int Capacity()
    {
        int c = 0;

        switch (weapon)
        {
        case c_SOLO_HERO_WEAPONS.d_PISTOL:
            c = 12;
            break;

        case c_SOLO_HERO_WEAPONS.d_MACHINE_GUN:
            c = 30;
            break;

        default:
            c = 1;
            break;
        }

        return c;
    }

    /**
     * Converts a screen point into world coordinates, using scratchVector, and makes it the
     * steering target.
     */
    public void SetTargetOnScreen(
            int screenX,
            int screenY,
            final c_COORDINATE_TRANSLATOR coordinateTranslator)
    {
        coordinateTranslator.TranslateFromScreen(scratchVector, screenX, screenY);

        SetTarget(scratchVector.x, scratchVector.y);
    }

    /**
     * Only the last value set before an update is applied, and it is applied once.
     */
    public void SetNonGenericForce(float x, float y)
    {
        nonGenericForce.x = x;
        nonGenericForce.y = y;
        hasSetNonGenericForce = true;
    }

    /**
     * Outside the first and last second the shield is always visible. Inside those windows, phase
     * = (int)(t * 16) and even phases hide it, so it toggles every 1/16 s. For example, a
     * countdown of 4.95 gives t = 0.05, phase 0, hidden; 4.9 gives phase 1, visible; 0.45 gives
     * phase 7, visible.
     */
    public boolean ShieldVisible()
    {
        boolean result = true;

        // the shield flashes during its first and last second
        if (shieldCountdown > 4.0f || shieldCountdown < 1.0f)
        {
            int flashPhase;
            if (shieldCountdown > 4.0f)
            {
                float t = 5.0f - shieldCountdown;
                float ft = t * 16;
                flashPhase = (int) ft;
            }
            else
            {
                float ft = shieldCountdown * 16;
                flashPhase = (int) ft;
            }

            flashPhase &= 1;
            if (flashPhase <= 0)
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Damage this call is elapsed time * zombieDamage, doubled when shieldTime is not positive.
     * For example, 0.1 s at zombieDamage 3 costs 0.3 or 0.6. The collision response runs even when
     * doDamage is false. Returns true when the hero is no longer alive after this contact.
     */
    public boolean ResolveZombieCollision(
            final c_ZOMBIE zombie,
            float elapsedGameTime,
            float shieldTime,
            boolean doDamage)
    {
        boolean killed = false;

        if (doDamage)
        {
            if (shieldTime > 0)
            {
                DecreaseHealth(elapsedGameTime * zombieDamage);
            }
            else
            {
                DecreaseHealth(2.0f * elapsedGameTime * zombieDamage);
            }
        }
        ResolveExternalCollision(zombie);
        killed = !IsAlive();
        return killed;
    }

    /**
     * Fires only when the clip is not empty and no reload is running. The given screen centre
     * becomes the world aim point for the world-coordinate overload.
     */
    public boolean Shoot(
            c_BULLET bullet,
            float sx,
            float sy,
            int centreScreenX,
            int centreScreenY,
            final c_COORDINATE_TRANSLATOR coordinateTranslator,
            boolean gender)
    {
        boolean fired = false;

        if (loaded != 0 && !reload)
        {
            coordinateTranslator.TranslateFromScreen(scratchVector, centreScreenX, centreScreenY);

            fired = Shoot(bullet, sx, sy, scratchVector.x, scratchVector.y, gender);
        }

        return fired;
    }

    /**
     * Keeps the index within 0..7 for the elbow position tables; anything outside falls back to
     * frame 0.
     */
    public int GetClippedFrameIndex()
    {
        int frameIndex = (int) realFrame;
        if (frameIndex > 7 || frameIndex < 0)
        {
            frameIndex = 0;
        }
        return frameIndex;
    }

    /**
     * The elbow offset is in units of scale. It is rotated by the heading, scaled and moved to the
     * hero's position, and the result is the heading of the line from that elbow to the target.
     */
    private float GetAngleFromElbowToTarget(
            vector2d elbowPosition,
            float forwardAngle,
            float targetX,
            float targetY)
    {
        vector2d.RotateAroundRadianY(scratchVector,
                forwardAngle,
                elbowPosition.x, elbowPosition.y);

        scratchVector.Scale(scale);

        scratchVector.x += x;
        scratchVector.y += y;

        final float leX = scratchVector.x;
        final float leY = scratchVector.y;

        scratchVector.x = targetX - scratchVector.x;
        scratchVector.y = targetY - scratchVector.y;

        float result = scratchVector.AngleFromDirection();

        // leave the elbow's world position in scratchVector for the caller
        scratchVector.x = leX;
        scratchVector.y = leY;

        return result;
    }

    /**
     * Computes each elbow's aim angle relative to the heading and picks the arm that needs the
     * smaller absolute turn. Only that arm's elbow angle changes, and firingOrigin receives its
     * elbow's world position. Returns true when the left arm is chosen.
     */
    public boolean ChooseGunArm(
            vector2d firingOrigin,
            float turretAngle,
            float forwardAngle,
            float targetX,
            float targetY)
    {
        boolean result = false;

        int frameIndex = GetClippedFrameIndex();

        final float forwardAngleFromDirection = forward.AngleFromDirection();

        final float angleToTarget_rightElbow =
                GetAngleFromElbowToTarget(
                        normalRightElbowPositions[frameIndex],
                        forwardAngleFromDirection,
                        targetX, targetY);
        // Copied now, because the next call overwrites scratchVector with the left elbow.
        final float rX = scratchVector.x;
        final float rY = scratchVector.y;

        final float angleToTarget_leftElbow =
                GetAngleFromElbowToTarget(
                        normalLeftElbowPositions[frameIndex],
                        forwardAngleFromDirection,
                        targetX, targetY);
        final float lX = scratchVector.x;
        final float lY = scratchVector.y;

        final float rightArmAngle = angleToTarget_rightElbow - forwardAngleFromDirection;
        final float leftArmAngle = angleToTarget_leftElbow - forwardAngleFromDirection;

        // Ties go to the right arm. The angles are not wrapped, so for right 0.3 and left -0.2 the
        // left arm is chosen because 0.3 > 0.2.
        if (Math.abs(rightArmAngle) > Math.abs(leftArmAngle))
        {
            leftElbowAngle = leftArmAngle;
            firingOrigin.x = lX;
            firingOrigin.y = lY;
            result = true;
        }
        else
        {
            rightElbowAngle = rightArmAngle;
            firingOrigin.x = rX;
            firingOrigin.y = rY;
        }

        return result;
    }

    /**
     * World angle of the left forearm. Only sums above 2*pi are wrapped; a negative sum is
     * returned unchanged.
     */
    public float LeftElbowAngle()
    {
        float lea = forward.AngleFromDirection();

        lea += leftElbowAngle;

        while (lea > c_TOOLS.Pi() * 2.0f)
        {
            lea -= c_TOOLS.Pi() * 2.0f;
        }

        return lea;
    }

    /**
     * Same as LeftElbowAngle, using the right elbow's offset.
     */
    public float RightElbowAngle()
    {
        float rea = forward.AngleFromDirection();

        rea += rightElbowAngle;

        while (rea > c_TOOLS.Pi() * 2.0f)
        {
            rea -= c_TOOLS.Pi() * 2.0f;
        }

        return rea;
    }

    /**
     * Both angles are first wrapped into [0, 2*pi]. An angle above pi then rises toward 2*pi and
     * snaps to 0, and one below pi falls toward 0; exactly pi stays put. The left arm rises at 1
     * rad/s and falls at 2 rad/s, while the right arm uses the opposite pairing. For example, a
     * left angle of 0.5 with 0.1 s elapsed falls by 0.2 to 0.3.
     */
    public void UpdateElbowAngles(float elapsedTime)
    {
        {
            final float pi2 = c_TOOLS.Pi() * 2.0f;
            final float wheelDelta = elapsedTime * 2.0f;
            final float elbowCycleRate = elapsedTime;

            while (leftElbowAngle > pi2)
            {
                leftElbowAngle -= pi2;
            }

            while (leftElbowAngle < 0)
            {
                leftElbowAngle += pi2;
            }

            while (rightElbowAngle > pi2)
            {
                rightElbowAngle -= pi2;
            }

            while (rightElbowAngle < 0)
            {
                rightElbowAngle += pi2;
            }

            if (leftElbowAngle > c_TOOLS.Pi())
            {
                final float difference = pi2 - leftElbowAngle;
                if (difference < elbowCycleRate)
                {
                    leftElbowAngle = 0.0f;
                }
                else
                {
                    leftElbowAngle += elbowCycleRate;
                }
            }
            else if (leftElbowAngle < c_TOOLS.Pi())
            {
                if (leftElbowAngle < wheelDelta)
                {
                    leftElbowAngle = 0.0f;
                }
                else
                {
                    leftElbowAngle -= wheelDelta;
                }
            }

            if (rightElbowAngle > c_TOOLS.Pi())
            {
                final float difference = pi2 - rightElbowAngle;
                if (difference < wheelDelta)
                {
                    rightElbowAngle = 0.0f;
                }
                else
                {
                    rightElbowAngle += wheelDelta;
                }
            }
            else if (rightElbowAngle < c_TOOLS.Pi())
            {
                if (rightElbowAngle < elbowCycleRate)
                {
                    rightElbowAngle = 0.0f;
                }
                else
                {
                    rightElbowAngle -= elbowCycleRate;
                }
            }
        }
    }

    /**
     * Same easing as the left elbow: above pi it rises at 1 rad/s and snaps to 0 at 2*pi, and
     * below pi it falls at 2 rad/s.
     */
    public void UpdateTurretAngle(float elapsedTime)
    {
        final float pi2 = c_TOOLS.Pi() * 2.0f;
        final float wheelDelta = elapsedTime * 2.0f;
        final float elbowCycleRate = elapsedTime;

        {
            while (turretAngle > pi2)
            {
                turretAngle -= pi2;
            }

            while (turretAngle < 0)
            {
                turretAngle += pi2;
            }

            if (turretAngle > c_TOOLS.Pi())
            {
                final float difference = pi2 - turretAngle;
                if (difference < elbowCycleRate)
                {
                    turretAngle = 0.0f;
                }
                else
                {
                    turretAngle += elbowCycleRate;
                }
            }
            else if (turretAngle < c_TOOLS.Pi())
            {
                if (turretAngle < wheelDelta)
                {
                    turretAngle = 0.0f;
                }
                else
                {
                    turretAngle -= wheelDelta;
                }
            }
        }
    }

    /**
     * Stores the turret angle relative to the heading, wrapped into [0, 2*pi]. It then puts the
     * muzzle at a fixed distance from the hero's centre along the absolute firing angle. With
     * scale 30 that distance is 24.9 when gender is true and 31.5 otherwise.
     */
    public void CalculateTurretAngle(
            vector2d firingOrigin,
            float turretAngle,
            float forwardAngle,
            float targetX,
            float targetY,
            boolean gender)
    {
        float pi2 = c_TOOLS.Pi() * 2.0f;

        this.turretAngle = turretAngle - forwardAngle;

        while (this.turretAngle > pi2)
        {
            this.turretAngle -= pi2;
        }

        while (this.turretAngle < 0)
        {
            this.turretAngle += pi2;
        }

        float radialDistance;
        if (gender)
        {
            radialDistance = scale * 0.83f;
        }
        else
        {
            radialDistance = scale * 1.05f;
        }
        vector2d.RotateAroundRadianY(firingOrigin, this.turretAngle + forwardAngle, radialDistance, 0.0f);
        firingOrigin.x += x;
        firingOrigin.y += y;
    }

    /**
     * Aims from (sx, sy) toward the target and sends the bullet at speed 400. The bullet starts at
     * the muzzle point found by CalculateTurretAngle, not at (sx, sy). This overload does not
     * check loaded or reload; only the screen-coordinate overload does.
     */
    public boolean Shoot(
            c_BULLET bullet,
            float sx,
            float sy,
            float targetX,
            float targetY,
            boolean gender)
    {
        float bulletSpeed = 400;

        bullet.velocity.x = targetX - sx;
        bullet.velocity.y = targetY - sy;

        bullet.velocity.Normalise();

        float bulletAngle = bullet.velocity.AngleFromDirection();
        final float forwardAngle = forward.AngleFromDirection();

        boolean fired = false;

        // cannot fire at targets behind the hero
        if (!Behind(forwardAngle, bulletAngle))
        {
            CalculateTurretAngle(tmp, bulletAngle, forwardAngle, targetX, targetY, gender);
            // The arm nearer the line of fire turns to the target too. Its elbow is only a scratch
            // result here, since the bullet leaves from the muzzle.
            ChooseGunArm(scratchVector, bulletAngle, forwardAngle, targetX, targetY);

            bullet.velocity.Normalise();

            // tmp holds the muzzle position written by CalculateTurretAngle just above.
            bullet.x = tmp.x;
            bullet.y = tmp.y;

            bullet.velocity.x *= bulletSpeed;
            bullet.velocity.y *= bulletSpeed;

            bullet.expiryPeriod = c_SOLO_HERO_TIMES.d_STANDARD_BULLET_EXPIRY_PERIOD;
            // Spends one clip round per shot. Firing is refused for targets behind the hero, and
            // then no round is spent.
            loaded--;

            // Recording the shooter lets Shot ignore the hero's own bullets.
            bullet.firedByWho = this;
            fired = true;
        }

        return fired;
    }

    /**
     * Throws from the hero's position in the unit direction of the world point, passing 50 to the
     * grenade's Initialise. The grenade count is decremented without a check, so callers decide
     * whether one is available.
     */
    public void LaunchGrenade(c_GRENADE grenade, float wx, float wy)
    {
        {
            scratchVector.x = wx - x;
            scratchVector.y = wy - y;

            scratchVector.Normalise();

            grenade.Initialise(50.0f, x, y, scratchVector.x, scratchVector.y, spriteTextureId);

            grenade.firedByWho = this;
            grenades--;
        }
    }

    public boolean Empty()
    {
        boolean empty = false;
        if (loaded < 1)
        {
            empty = true;
        }
        return empty;
    }

    /**
     * Fraction of the clip that is loaded. For example, 6 of 12 pistol rounds gives 0.5.
     */
    public float ReloadProgress()
    {
        float progress = (float) loaded;
        progress =
                progress
                / (float) Capacity();
        return progress;
    }

    /**
     * Starts a reload only when the clip is not full and no reload is already running. The first
     * round arrives after the default reload period.
     */
    public void Reload()
    {
        if (loaded < Capacity() && !IsReloading())
        {
            reload = true;
            reloadPeriod = c_SOLO_HERO_TIMES.d_DEFAULT_RELOAD_PERIOD;
        }
    }

    public boolean IsReloading()
    {
        return reload;
    }

    public boolean NeedsToReload()
    {
        return loaded == 0;
    }

    public boolean IsTeleporting()
    {
        boolean result = true;
        if (teleportCountdown <= 0.0f)
        {
            result = false;
        }
        return result;
    }

    /**
     * Counts the teleport down and holds the hero still. When the countdown ends, the heading is
     * set along the vector from the target to the hero, the animation resets and OnTarget is
     * called.
     */
    public void DoTeleportation(float elapsedTime)
    {
        teleportCountdown -= elapsedTime;

        velocity.y = velocity.x = 0;

        if (!IsTeleporting())
        {
            scratchVector.x = x - GetTargetX();
            scratchVector.y = y - GetTargetY();
            SetForwardDirection(scratchVector.x, scratchVector.y);

            velocity.y = velocity.x = 0;

            realFrame = 0;
            OnTarget();
        }
    }

    public boolean ShieldIsActive()
    {
        boolean result = false;
        if (shieldCountdown > 0.0f)
        {
            result = true;
        }
        return result;
    }

    /**
     * Counts the shield down by the elapsed time; ShieldIsActive turns false once it reaches zero.
     */
    public void DoShield(float elapsedTime)
    {
        shieldCountdown -= elapsedTime;
        if (!ShieldIsActive())
        {
        }

    }

    /**
     * For example, health 120 with 0.5 s elapsed drains 2.5 into the bonus, leaving 117.5. From
     * health 100, the same drain would leave 97.5, so the 2.4 below the maximum is taken back from
     * the bonus and health is set to 99.9, a net bonus of 0.1.
     */
    public boolean Update(
            float elapsedTimeSeconds,
            float maximumSpeed)

    {
        // health above the maximum drains away into bonus points
        if (health > d_MAX_HERO_HEALTH)
        {
            float drained = elapsedTimeSeconds * d_HEALTH_BONUS_MULTIPLIER;
            health -= drained;
            healthBonus += drained;
            if (health < d_MAX_HERO_HEALTH)
            {
                healthBonus -= d_MAX_HERO_HEALTH - health;
                health = d_MAX_HERO_HEALTH;
            }
        }

        // Moves whole bonus units into the score at 5 points each. A bonus of 2.5 adds 10 points
        // and keeps 0.5, while a bonus of exactly 1.0 waits for the next frame.
        if (healthBonus > 1.0f)
        {
            int wholeBonus = ((int) healthBonus);
            healthBonus -= wholeBonus;
            healthScoreIncrement += wholeBonus * d_HEALTH_BONUS_MULTIPLIER;
        }

        return CommonHeroCharacterUpdate(elapsedTimeSeconds, maximumSpeed);
    }

    /**
     * Returns true when a round was loaded this frame, as a cue for the reload sound. Superboots
     * double maxSpeed before steering, so the arrival force, the speed clip and the snap
     * thresholds all use the doubled value.
     */
    public boolean CommonHeroCharacterUpdate(float elapsedGameTime, float maxSpeed)
    {
        final float speedFrameScalar = 0.2f;
        boolean triggerReloadSound = false;

        triggerSuperbootsEndSound = false;

        if (autoReload == true && loaded == 0)
        {
            reload = true;
        }

        if (IsTeleporting())
        {
            DoTeleportation(elapsedGameTime);
        }

        if (ShieldIsActive())
        {
            DoShield(elapsedGameTime);
        }

        // The doubled speed still applies on the frame in which the duration runs out, and that is
        // the only frame that raises the end-sound flag.
        if (superbootsDuration > 0.0f)
        {
            superbootsDuration -= elapsedGameTime;
            maxSpeed *= 2.0f;
            if (superbootsDuration < 0.0f)
            {
                triggerSuperbootsEndSound = true;
            }
        }

        // Run every frame, so the turret and arms drift back to the heading after each shot.
        UpdateTurretAngle(elapsedGameTime);
        UpdateElbowAngles(elapsedGameTime);

        ClearForce();
        float breakingForce = c_HERO.maxForce;
        // The arrival force is added straight to velocity, without scaling by elapsed time.
        ComputeArrivalSteeringForceAtPoint(arrivalForce, maxSpeed, breakingForce, maxSpeed * 1.25f);

        // Snap threshold of 1% of maxSpeed. At 130 that is 1.3, compared as 1.69 against squared
        // distance and squared speed.
        float velocityEpsilon = maxSpeed * 0.01f;

        float velocityEpsilonSquared = velocityEpsilon * velocityEpsilon;

        velocity.x += arrivalForce.x;
        velocity.y += arrivalForce.y;

        if (hasSetNonGenericForce)
        {
            velocity.x += nonGenericForce.x;
            velocity.y += nonGenericForce.y;
            hasSetNonGenericForce = false;
        }

        // Clipping after the one-shot force is added means that force cannot push speed past
        // maxSpeed.
        velocity.Clip(maxSpeed);

        float speed = Speed();
        float speedSquared = speed * speed;

        // close enough and slow enough: snap onto the target
        if (DistanceToTargetSquared() < velocityEpsilonSquared && speedSquared < velocityEpsilonSquared)
        {
            OnTarget();
            velocity.x = 0;
            velocity.y = 0;
        }
        else
        {
            x += velocity.x * elapsedGameTime;
            y += velocity.y * elapsedGameTime;
        }

        UpdateForwardAngle();

        // While moving, frames advance at speed * 0.2 per second, so 130 units/s gives 26
        // frames/s. When stopped part-way through a cycle, the frame keeps advancing at 1 per
        // second until it wraps to 0, where it stays.
        if (speed > 0)
        {
            realFrame += (speed * elapsedGameTime * speedFrameScalar);
        }
        else
        {
            int frame = (int) realFrame;
            if (frame > 0)
            {
                realFrame += elapsedGameTime;
            }
            else
            {
                realFrame = 0;
            }
        }

        // A single subtraction is enough while less than 8 frames pass per update.
        if (realFrame >= 8.0f)
        {
            realFrame -= 8.0f;
        }

        if (reload)
        {
            triggerReloadSound = Reloading(elapsedGameTime);
        }
        return triggerReloadSound;
    }

    /**
     * Waits out reloadPeriod, then moves one round from ammo to the clip and restarts the period
     * for the pistol or machine gun. A weapon with neither period keeps the expired timer, so its
     * one-round clip fills on the next call. The cycle ends when the clip is full or ammo is 0.
     */
    public boolean Reloading(float elapsedTime)
    {
        boolean triggerSound = false;
        if (reloadPeriod > 0)
        {
            reloadPeriod -= elapsedTime;
        }
        else
        {
            if (ammo > 0)
            {
                if (loaded < Capacity())
                {
                    loaded++;
                    triggerSound = true;
                    ammo--;

                    switch (weapon)
                    {
                    case c_SOLO_HERO_WEAPONS.d_PISTOL:
                        reloadPeriod = c_SOLO_HERO_TIMES.d_DEFAULT_RELOAD_PERIOD;
                        break;
                    case c_SOLO_HERO_WEAPONS.d_MACHINE_GUN:
                        reloadPeriod = c_SOLO_HERO_TIMES.d_MACHINE_GUN_RELOAD_PERIOD;
                        break;
                    }
                }
                else
                {
                    reload = false;
                }
            }
            else
            {
                reload = false;
            }
        }

        return triggerSound;
    }

    /**
     * Uses the explosive-pickup test, so an exploding pack cannot be collected. The pack
     * regenerates itself through the pickup map.
     */
    public boolean PickUpGrenadePack(c_GRENADE_PACK gp, c_PICKUPMAP pickupMap)
    {
        boolean triggerPickUpGrenadeSound = false;

        if (CanCollectExplosivePickup(gp))
        {
            triggerPickUpGrenadeSound = true;
            grenades += gp.Get();
            gp.Regenerate(pickupMap);
        }

        return triggerPickUpGrenadeSound;
    }

    /**
     * Collects a visible, non-exploding pickup whose centre is strictly closer than the sum of the
     * two radii. For example, pickup scale 10 and hero scale 30 give 40, or 1600 squared; a
     * distance of exactly 40 is not collected.
     */
    public boolean CanCollectExplosivePickup(c_EXPLOSIVE_PICKUP pickup)
    {
        boolean alive = false;

        if (pickup.IsVisible())
        {
            if (!pickup.IsExploding())
            {

                float collectionDistance = pickup.GetCurrentScale() + scale;
                float collectionDistanceSquared = collectionDistance * collectionDistance;

                float dx = x - pickup.x;
                float dy = y - pickup.y;

                float distanceSquared = (dx * dx + dy * dy);

                if (distanceSquared < collectionDistanceSquared)
                {
                    alive = true;
                }
            }
        }
        return alive;
    }

    /**
     * Same distance test as CanCollectExplosivePickup, without the exploding check.
     */
    private boolean CanCollectPickup(c_PICKUP pickup)
    {
        boolean alive = false;

        if (pickup.IsVisible())
        {
            {
                float collectionDistance = pickup.GetCurrentScale() + scale;
                float collectionDistanceSquared = collectionDistance * collectionDistance;

                float dx = x - pickup.x;
                float dy = y - pickup.y;

                float distanceSquared = (dx * dx + dy * dy);

                if (distanceSquared < collectionDistanceSquared)
                {
                    alive = true;
                }
            }
        }
        return alive;
    }

    public boolean PickUpAmmo(c_AMMO ammo, c_PICKUPMAP pickupMap)
    {
        boolean triggerPickUpAmmoSound = false;

        if (CanCollectExplosivePickup(ammo))
        {
            triggerPickUpAmmoSound = true;
            // The parameter hides the field, so this.ammo is the hero's reserve count.
            this.ammo += ammo.Get();
            pickupMap.RegeneratePickup(ammo);
        }

        return triggerPickUpAmmoSound;
    }

    public boolean PickUpHealth(c_HEALTH health, c_PICKUPMAP pickupMap)
    {
        boolean triggerPickUpHealthSound = false;

        if (CanCollectPickup(health))
        {
            triggerPickUpHealthSound = true;
            // Health may rise above d_MAX_HERO_HEALTH here; Update later drains the excess into
            // the bonus.
            this.health += health.Get();
            pickupMap.RegeneratePickup(health);
        }

        return triggerPickUpHealthSound;
    }

    public boolean PickUpSuperboots(c_SUPERBOOTS superboots, c_PICKUPMAP pickupMap)
    {
        boolean triggerPickUpSuperbootsSound = false;

        if (CanCollectPickup(superboots))
        {
            triggerPickUpSuperbootsSound = true;
            // The duration is replaced, not added to, so collecting a second pair restarts the
            // timer.
            superbootsDuration = superboots.Get();
            pickupMap.RegeneratePickup(superboots);
        }

        return triggerPickUpSuperbootsSound;
    }

    /**
     * Sets a random destination whose bound is three quarters of the given distance, starts the
     * teleport countdown and records the two facing angles. teleportFromAngle points from the hero
     * to the destination, and teleportToAngle points back.
     */
    public void BeginTeleportation(float maximumCoordinateDistance)
    {
        float mcd = maximumCoordinateDistance * 0.75f;

        float destinationX = mcd;
        float destinationY = mcd;
        destinationX = c_TOOLS.RandomFloat(destinationX, true);
        destinationY = c_TOOLS.RandomFloat(destinationY, true);
        SetTarget(destinationX, destinationY);
        teleportCountdown = c_SOLO_HERO_TIMES.d_TELEPORTATION_PERIOD;
        teleportMode = false;

        scratchVector.x = destinationX - x;
        scratchVector.y = destinationY - y;
        scratchVector.Normalise();

        teleportFromAngle = scratchVector.AngleFromDirection();

        scratchVector.x = x - destinationX;
        scratchVector.y = y - destinationY;
        scratchVector.Normalise();

        teleportToAngle = scratchVector.AngleFromDirection();
    }

    /**
     * A collected shield always gets the fixed c_SOLO_HERO_TIMES.d_SHIELD_COUNTDOWN, and the
     * pickup is regenerated.
     */
    public boolean ActivateShield(c_SHIELD shield, float shieldCountdown, c_PICKUPMAP pickupMap)
    {
        boolean triggerShieldSound = false;

        if (CanCollectPickup(shield))
        {
            this.shieldCountdown = c_SOLO_HERO_TIMES.d_SHIELD_COUNTDOWN;
            pickupMap.RegeneratePickup(shield);
            triggerShieldSound = true;
        }

        return triggerShieldSound;
    }

    /**
     * The hero's own bullets never hit it. The squared distance is compared with squared radii.
     * With scale 30 and bullet scale 2, the hit radius is 32 and the inner radius is 16, which is
     * 256 squared.
     */
    public boolean Shot(final c_BULLET bullet)
    {
        boolean hit = false;

        if (bullet.firedByWho != this)
        {
            float collisionRadius = scale + bullet.scale;
            float collisionRadiusSquared = collisionRadius * collisionRadius;
            float headShotRadius = collisionRadius * 0.5f;
            float headShotRadiusSquared = headShotRadius * headShotRadius;

            float dx = bullet.x - x;
            float dy = bullet.y - y;

            float distanceSquared = (dx * dx + dy * dy);

            if (distanceSquared < collisionRadiusSquared)
            {
                // The inner circle costs 10 health and the outer ring 5. Both go through
                // DecreaseHealth, so a shield or invulnerability blocks the damage while the hit
                // is still reported.
                if (distanceSquared < headShotRadiusSquared)
                {
                    DecreaseHealth(10.0f);
                }
                else
                {
                    DecreaseHealth(5.0f);
                }
                hit = true;
            }
        }

        return hit;
    }

    /**
     * Damage is dropped when either invulnerability flag is set or the shield is active. Health is
     * not clamped, so it can go below zero.
     */
    public void DecreaseHealth(float amount)
    {
        if (!invunerable && !alwaysInvunerable)
        {
            if (!ShieldIsActive())
            {
                health -= amount;
            }
        }
    }

    /**
     * Turns forward toward the target by at most elapsedTime * 20 radians, snapping straight to
     * the target direction when the gap is smaller than one step. Both angles are wrapped to be
     * non-negative. A gap of 3.142 or more turns the other way, so the hero takes the shorter
     * side.
     */
    public void UpdateBehindTest(float elapsedTime)
    {
        scratchVector.x = GetTargetX() - x;
        scratchVector.y = GetTargetY() - y;
        if (scratchVector.Magnitude() <= 0)
        {
            // already at the target, nothing to turn towards
        }
        else
        {
            tmp.x = forward.x;
            tmp.y = forward.y;

            if (scratchVector.Magnitude() <= 0)
            {
                scratchVector.FromRadian(0);
            }
            else
            {
                scratchVector.Normalise();
            }

            if (tmp.Magnitude() <= 0)
            {
                tmp.FromRadian(0);
            }
            else
            {
                tmp.Normalise();
            }

            float targetAngle;
            float heroAngle;
            targetAngle = scratchVector.AngleFromDirection();
            heroAngle = tmp.AngleFromDirection();

            while (targetAngle < 0)
            {
                targetAngle += 6.284f;
            }

            while (heroAngle < 0)
            {
                heroAngle += 6.284f;
            }

            float amount = elapsedTime * d_WHEEL_DELTA;

            float cosAmount = (float) Math.cos(amount);
            float sinAmount = (float) Math.sin(amount);

            // For example, heading 0.2 and target 6.0 give a gap of 5.8. That is more than 3.142,
            // so with a step of 0.2 the heading moves to 0.0, through zero rather than the long
            // way round.
            if (targetAngle > heroAngle)
            {
                float angularDifference = targetAngle - heroAngle;

                if (angularDifference < amount)
                {
                    forward.x = scratchVector.x;
                    forward.y = scratchVector.y;
                }
                else
                {
                    forward.x += cosAmount;
                    forward.y += sinAmount;

                    if (angularDifference < 3.142f)
                    {
                        forward.FromRadian(heroAngle + amount);
                    }
                    else
                    {
                        forward.FromRadian(heroAngle - amount);
                    }
                }
            }
            else if (targetAngle < heroAngle)
            {
                float angularDifference = heroAngle - targetAngle;

                if (angularDifference < amount)
                {
                    forward.x = scratchVector.x;
                    forward.y = scratchVector.y;
                }
                else
                {
                    forward.x -= cosAmount;
                    forward.y -= sinAmount;

                    if (angularDifference < 3.142f)
                    {
                        forward.FromRadian(heroAngle - amount);
                    }
                    else
                    {
                        forward.FromRadian(heroAngle + amount);
                    }
                }
            }
            else
            {
                forward.x = scratchVector.x;
                forward.y = scratchVector.y;
            }

            // A zero-length result is replaced by angle 0 before normalising, so forward always
            // leaves as a unit vector.
            if (forward.Magnitude() <= 0)
            {
                forward.FromRadian(0);
            }
            forward.Normalise();
        }
    }

    /**
     * Picks the visible, non-exploding ammo pickup nearest by squared distance; on a tie the first
     * found is kept. It also makes that pickup the steering target. With no candidate it returns
     * null and leaves the target unchanged.
     */
    public c_PICKUP FindNearestAmmo(c_AMMO ammoArray[])
    {
        c_PICKUP result = null;
        float haveMinimumRange = Float.MAX_VALUE;
        int minIndex = -1;
        for (int i = 0; i < ammoArray.length; i++)
        {
            if (ammoArray[i].IsVisible())
            {
                if (!ammoArray[i].IsExploding())
                {
                    float dx = x - ammoArray[i].x;
                    float dy = y - ammoArray[i].y;
                    float range = dx * dx + dy * dy;

                    if (minIndex != -1)
                    {
                        if (range < haveMinimumRange)
                        {
                            haveMinimumRange = range;
                            minIndex = i;
                        }
                    }
                    else
                    {
                        haveMinimumRange = range;
                        minIndex = i;
                    }
                }
            }
        }
        if (minIndex != -1)
        {
            SetTarget(ammoArray[minIndex].x, ammoArray[minIndex].y);
            result = ammoArray[minIndex];
        }
        return result;
    }

    /**
     * Delegates to FindNearestHealth.
     */
    public c_PICKUP FindHealth(c_HEALTH healthArray[])
    {
        return FindNearestHealth(healthArray);
    }

    public boolean IsPickupStillVisible(c_PICKUP pickup)
    {
        boolean visible = true;

        visible = pickup.IsVisible();

        return visible;
    }

    /**
     * Scans ammo, then health, against one shared running minimum. A health pickup wins only when
     * strictly nearer, so ties go to ammo. The winner becomes the steering target; with nothing
     * visible the result is null.
     */
    public c_PICKUP FindNearestPickup(
            c_AMMO ammoArray[],
            c_HEALTH healthArray[],
            float maximumCoordinateDistance)
    {
        boolean isHealth = false;
        boolean isAmmo = false;
        c_PICKUP result = null;
        float haveMinimumRange = Float.MAX_VALUE;
        int minIndex = -1;
        for (int i = 0; i < ammoArray.length; i++)
        {
            if (IsPickupStillVisible(ammoArray[i]))
            {
                float dx = x - ammoArray[i].x;
                float dy = y - ammoArray[i].y;
                float range = dx * dx + dy * dy;
                if (minIndex != -1)
                {
                    if (range < haveMinimumRange)
                    {
                        haveMinimumRange = range;
                        minIndex = i;
                        isAmmo = true;
                    }
                }
                else
                {
                    haveMinimumRange = range;
                    minIndex = i;
                    isAmmo = true;
                }
            }
        }
        for (int i = 0; i < healthArray.length; i++)
        {
            if (IsPickupStillVisible(healthArray[i]))
            {
                float dx = x - healthArray[i].x;
                float dy = y - healthArray[i].y;
                float range = dx * dx + dy * dy;
                if (minIndex != -1)
                {
                    if (range < haveMinimumRange)
                    {
                        haveMinimumRange = range;
                        minIndex = i;
                        isHealth = true;
                        isAmmo = false;
                    }
                }
                else
                {
                    haveMinimumRange = range;
                    minIndex = i;
                    isHealth = true;
                    isAmmo = false;
                }
            }
        }
        if (isAmmo)
        {
            if (minIndex != -1)
            {
                SetTarget(ammoArray[minIndex].x, ammoArray[minIndex].y);
                result = ammoArray[minIndex];
            }
        }
        else if (isHealth)
        {
            if (minIndex != -1)
            {
                SetTarget(healthArray[minIndex].x, healthArray[minIndex].y);
                result = healthArray[minIndex];
            }
        }

        return result;
    }

    /**
     * Attaching, detaching and the detached test all delegate to the formation.
     */
    public void AttachFollower(c_AGENT follower)
    {
        formation.AttachFollower(follower);
    }

    public void DetachFollower(c_AGENT follower)
    {
        formation.DetachFollower(follower);
    }

    public boolean FollowerIsDetached(c_AGENT follower)
    {
        return formation.FollowerIsDetached(follower);
    }

    /**
     * Passes the most recent arrival steering force, with a colour, to AddPanelForce.
     */
    public void AddArrivalAsPanelForce(float red, float green, float blue)
    {
        AddPanelForce(arrivalForce.x, arrivalForce.y, red, green, blue);
    }

    public void TriggerTeleportTest(
            final c_COORDINATE_TRANSLATOR coordinateTranslator,
            boolean scalePanelForceMagnitude,
            int centreScreenX,
            int centreScreenY)
    {
        // Starts a teleport sized by the world scale. The random target it chooses is then
        // replaced by the screen centre translated into world coordinates.
        BeginTeleportation(coordinateTranslator.worldScale);

        coordinateTranslator.TranslateFromScreen(scratchVector, centreScreenX, centreScreenY);
        SetTarget(scratchVector.x, scratchVector.y);
    }

    /**
     * Rotates the head-relative elbow offset by the heading and scales it to world size. The hand,
     * or resting gun, lies 0.3 * scale from the elbow along elbowAngle plus the heading, which is
     * 9 units at scale 30. Both outputs are then moved by the hero's position.
     */
    public void CalculateArmPositions(
            final vector2d elbowPositionRelativeToHead,
            final c_COORDINATE_TRANSLATOR coordinateTranslator,
            float elbowAngle,
            vector2d elbowPositionInWorld,
            vector2d restingGunPositionInWorld)
    {
        final float forwardAngle = forward.AngleFromDirection();
        final float armLength = scale * 0.3f;

        vector2d.RotateAroundRadianY(
                scratchVector,
                forwardAngle,
                elbowPositionRelativeToHead.x,
                elbowPositionRelativeToHead.y);

        scratchVector.Scale(scale);

        elbowPositionInWorld.x = scratchVector.x;
        elbowPositionInWorld.y = scratchVector.y;

        vector2d.RotateAroundRadianY(restingGunPositionInWorld, elbowAngle + forwardAngle, armLength, 0.0f);

        elbowPositionInWorld.x += x;
        elbowPositionInWorld.y += y;

        restingGunPositionInWorld.x += elbowPositionInWorld.x;
        restingGunPositionInWorld.y += elbowPositionInWorld.y;
    }

    public void CalculateLeftArmPositions(
            vector2d leftElbowScreenCoordinateInWorld,
            final c_COORDINATE_TRANSLATOR coordinateTranslator,
            vector2d leftHandScreenCoordinateInWorld,
            vector2d restingGunPositionInScreenSpace)
    {
        // The first argument is used as the head-relative elbow offset, the third receives the
        // elbow's world position and the fourth the resting gun position.
        CalculateArmPositions(leftElbowScreenCoordinateInWorld,
                coordinateTranslator,
                leftElbowAngle,
                leftHandScreenCoordinateInWorld,
                restingGunPositionInScreenSpace);

    }

    public void CalculateRightArmPositions(
            vector2d rightElbowScreenCoordinateInWorld,
            final c_COORDINATE_TRANSLATOR coordinateTranslator,
            vector2d rightHandScreenCoordinateInWorld,
            vector2d restingGunPositionInWorld)
    {
        // Same argument roles as the left arm, using rightElbowAngle.
        CalculateArmPositions(rightElbowScreenCoordinateInWorld,
                coordinateTranslator,
                rightElbowAngle,
                rightHandScreenCoordinateInWorld,
                restingGunPositionInWorld);

    }

}
