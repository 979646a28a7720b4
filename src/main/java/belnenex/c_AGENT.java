/*
 * Models one agent in a 2D world: position, velocity, a smoothed forward heading, health and a
 * cached target. The steering helpers (Wander, SteerAwayFromWalls,
 * ComputeArrivalSteeringForceAtPoint) write forces into vectors the caller supplies, and
 * CombineSteeringForces blends the arrivalForce and separationForce fields. UpdateForwardAngle
 * averages recent velocity directions into forward. CanSeePoint and the Behind checks then read
 * forward as the facing direction. The collision methods treat scale as a circle radius and push
 * overlapping circles apart.
 */
package belnenex;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_AGENT
{ 
  
    /**
     * Squared once into focalLengthSquared (200*200 = 40000), so CanSeePoint can test range
     * without a square root.
     */
    private static final float d_AGENT_FOCAL_LENGTH = 200.0f;
    /**
     * Sets the length of the heading history and of each elbow array; only the first usedSlots
     * history entries take part in the V2 average.
     */
    private static final int d_AGGREGATE_FORWARD_COUNT = 8;
    /**
     * Multiplier in SteerAwayFromWalls: a push on one axis is this times the coordinate divided by
     * the wall threshold.
     */
    private static final float d_WALL_PROXIMITY_EFFECT = 300.0f;
    /**
     * Full width of the view cone; CanSeePoint accepts points within half of it on either side of
     * forward.
     */
    private static final float fieldOfView = 1.0368600f;
    private static final float focalLengthSquared = d_AGENT_FOCAL_LENGTH*d_AGENT_FOCAL_LENGTH;
    /**
     * Cached results of DistanceToTarget and DistanceToTargetSquared, valid while the matching
     * knows flag is true.
     */
    public float distanceToTarget;
    public float distanceToTargetSquared;
    public float health;
    public float lastX;
    public float lastY;
    public float scale;
    public float targetX;
    public float targetY;
    public float x;
    public float y;
    /**
     * Number of history slots that the V2 average and SetForwardDirection use, out of
     * d_AGGREGATE_FORWARD_COUNT; the constructor derives lastSlot from it.
     */
    private int usedSlots = 4;
    private vector2d forwardSum = new vector2d();
    /**
     * Only SetTarget clears these flags, so moving x or y leaves a cached distance in place until
     * the next SetTarget.
     */
    public boolean knowsDistanceToTarget = false;
    public boolean knowsDistanceToTargetSquared = false;
    public vector2d forward = new vector2d();
    /**
     * History of unit headings, oldest at index 0 and newest at lastSlot; each update shifts it
     * one place left.
     */
    private vector2d[] aggregateForward = new vector2d[d_AGGREGATE_FORWARD_COUNT];
    private int lastSlot;
    public vector2d velocity;
    public vector2d arrivalForce;
    public vector2d tmp;
    public vector2d scratchVector;
    public vector2d force;
    public vector2d turningForce;
    public vector2d separationForce;
    protected vector2d[] normalLeftElbowPositions;
    protected vector2d[] normalRightElbowPositions;
    public c_AGENT()
    {
        int i;
        for (i = 0; i < d_AGGREGATE_FORWARD_COUNT; i++)
        {
            aggregateForward[i] = new vector2d();
        }
        // With usedSlots at 4 this is 3, the index where V2 writes the newest heading.
        lastSlot = usedSlots-1;
        velocity = new vector2d();
        arrivalForce = new vector2d();
        tmp = new vector2d();
        scratchVector = new vector2d();
        force = new vector2d();
        turningForce = new vector2d();
        separationForce = new vector2d();
        normalLeftElbowPositions = new vector2d[d_AGGREGATE_FORWARD_COUNT];
        normalRightElbowPositions = new vector2d[d_AGGREGATE_FORWARD_COUNT];
        for (i = 0; i < d_AGGREGATE_FORWARD_COUNT; i++)
        {
            normalLeftElbowPositions[i] = new vector2d();
            normalRightElbowPositions[i] = new vector2d();
            normalRightElbowPositions[i].y = 0.0f;
            normalRightElbowPositions[i].x = 0.0f;
            normalLeftElbowPositions[i].y = 0.0f;
            normalLeftElbowPositions[i].x = 0.0f;
        }
    }

    public void SetLeftElbowPosition(int index, float in_x, float in_y)
    {
        normalLeftElbowPositions[index].x = in_x;
        normalLeftElbowPositions[index].y = in_y;
    }

    public void SetRightElbowPosition(int index, float in_x, float in_y)
    {
        normalRightElbowPositions[index].x = in_x;
        normalRightElbowPositions[index].y = in_y;
    }

    public void InitialiseElbowOrigins(vector2d[] leftElbow, vector2d[] rightElbow)
    {
        int i = 0;
        // Reads rightElbow at every index of leftElbow, so rightElbow needs at least as many
        // entries; indices past eight are skipped.
        for (i = 0; i < leftElbow.length; i++)
        {
            if (i < normalLeftElbowPositions.length)
            {
                SetLeftElbowPosition(i, leftElbow[i].x, leftElbow[i].y);
            }
            if (i < normalRightElbowPositions.length)
            {
                SetRightElbowPosition(i, rightElbow[i].x, rightElbow[i].y);
            }
        }
    }

    public void InitialiseElbows(boolean gender, vector2d[] mLeftElbow, vector2d[] mRightElbow, vector2d[] fLeftElbow, vector2d[] fRightElbow)
    {
        // False selects the m arrays and true selects the f arrays.
        if (!gender)
        {
            InitialiseElbowOrigins(mLeftElbow, mRightElbow);
        }
        else
        {
            InitialiseElbowOrigins(fLeftElbow, fRightElbow);
        }
    }

    public void GetPositionAsVector(vector2d v)
    {
        v.x = x;
        v.y = y;
    }

    public boolean IsAlive()
    {
        // Health of exactly zero counts as dead.
        return health > 0.000000f;
    }

    public float Speed()
    {
        return velocity.Magnitude();
    }

    public void SetTarget(float tx, float ty)
    {
        targetX = tx;
        targetY = ty;
        knowsDistanceToTargetSquared = false;
        knowsDistanceToTarget = false;
    }

    public float GetTargetX()
    {
        return targetX;
    }

    public float GetTargetY()
    {
        return targetY;
    }

    /**
     * Snaps position onto the target; velocity is left unchanged.
     */
    public void OnTarget()
    {
        x = GetTargetX();
        y = GetTargetY();
    }

    public void ClearForce()
    {
        force.y = 0.0f;
        force.x = 0.0f;
    }

    public void RandomPosition(float worldScale)
    {
        x = c_TOOLS.RandomFloat(worldScale, true);
        y = c_TOOLS.RandomFloat(worldScale, true);
    }

    public boolean CanSeePoint(float nx, float ny)
    {
        boolean seen = false;
        float xDiff = nx - x;
        float yDiff = ny - y;
        float diff = xDiff*xDiff + yDiff*yDiff;
        // Range test on squared distances: a point 150 away gives 22500, below 40000, and goes on
        // to the angle test.
        if (diff < focalLengthSquared)
        {
            // Dividing by the squared distance shrinks the vector but keeps its direction, which
            // is all atan2 needs.
            xDiff = xDiff / diff;
            yDiff = yDiff / diff;
            // Both angles use the same atan2(-x, y) convention, so their wrapped difference is the
            // bearing relative to forward.
            float ang1 = (float)Math.atan2(-xDiff, yDiff);
            float ang2 = (float)Math.atan2(-forward.x, forward.y);
            // Wrapped into one turn, as Behind has it, so a point on either side of forward lies
            // just above 0 or just below the full turn, whichever way the agent heads.
            float ang = CalculateRelativeAngle(ang2, ang1);
            // A bearing of 0.3 passes because it is under half the field; 6.1 also passes because
            // it lies within half the field short of a full turn.
            if (ang < fieldOfView / 2 || ang > 6.284000f - fieldOfView / 2)
            {
                seen = true;
            }
        }
        return seen;
    }

    public boolean CanSee(c_AGENT agent)
    {
        // Sees the other agent if any of the four corners of its square (offset by its scale) or
        // its centre is in view; the || chain stops at the first hit.
        return (CanSeePoint(agent.x - agent.scale, agent.y - agent.scale) || CanSeePoint(agent.x + agent.scale, agent.y - agent.scale) || CanSeePoint(agent.x - agent.scale, agent.y + agent.scale) || CanSeePoint(agent.x + agent.scale, agent.y + agent.scale) || CanSeePoint(agent.x, agent.y));
    }

    public boolean Collides(c_AGENT o)
    {
        boolean hit = false;
        float xDiff = x - o.x;
        float yDiff = y - o.y;
        float minDistance = scale + o.scale;
        // Dead agents never collide, and the strict < means circles that exactly touch do not
        // count.
        if (IsAlive() && o.IsAlive())
        {
            float minDistanceSquared = minDistance*minDistance;
            float currentDistanceSquared = xDiff * xDiff + yDiff * yDiff;
            if (currentDistanceSquared < minDistanceSquared)
            {
                hit = true;
            }
        }
        return hit;
    }

    /**
     * The same test against a bare circle; only this agent's health is checked.
     */
    public boolean Collides(float ox, float oy, float oscale)
    {
        boolean hit = false;
        float xDiff = x - ox;
        float yDiff = y - oy;
        float minDistance = scale + oscale;
        if (IsAlive())
        {
            float minDistanceSquared = minDistance*minDistance;
            float currentDistanceSquared = xDiff*xDiff + yDiff*yDiff;
            if (currentDistanceSquared < minDistanceSquared)
            {
                hit = true;
            }
        }
        return hit;
    }

    public boolean ResolveExternalCollision(c_AGENT o)
    {
        boolean moved = false;
        if (!o.IsAlive())
        {
            moved = false;
        }
        else
        {
            float xDiff = x - o.x;
            float yDiff = y - o.y;
            float moveOffset, ratioA, ratioB, deltaX, deltaY;
            float minDistance = scale + o.scale;
            float minDistanceSquared = minDistance * minDistance;
            float currentDistanceSquared = xDiff * xDiff + yDiff * yDiff;
            if (currentDistanceSquared < minDistanceSquared)
            {
                float currentDistance;
                // Coincident centres have no direction, so the random (rn, 1 - rn) is used and the
                // whole minDistance becomes the push.
                if (currentDistanceSquared == 0)
                {
                    float rn = (float)Math.random();
                    xDiff = rn;
                    yDiff = 1 - xDiff;
                    currentDistance = minDistance;
                }
                else
                {
                    // Normalises the difference and turns currentDistance into the overlap; scales
                    // 1 and 1 at distance 1.5 give an overlap of 0.5.
                    currentDistance = (float)Math.sqrt(currentDistanceSquared);
                    xDiff = xDiff / currentDistance;
                    yDiff = yDiff / currentDistance;
                    currentDistance = minDistance - currentDistance;
                }
                // Each agent takes half of the overlap. In the example both move 0.25, this one
                // along the difference and o against it, which leaves their centres exactly 2
                // apart.
                ratioA = ratioB = 0.5f;
                deltaX = xDiff;
                deltaY = yDiff;
                moveOffset = currentDistance;
                x = x + moveOffset * ratioA * deltaX;
                y = y + moveOffset * ratioA * deltaY;
                o.x = o.x - moveOffset * ratioB * deltaX;
                o.y = o.y - moveOffset * ratioB * deltaY;
                moved = true;
            }
        }
        return moved;
    }

    public void ResolveObstacleCollision(float ox, float oy, float oscale)
    {
        if (IsAlive())
        {
            float deltaX,deltaY, moveOffset, currentDistanceSquared, xDiff = x - ox, yDiff = y - oy;
            currentDistanceSquared = xDiff*xDiff + yDiff*yDiff;
            float minDistance = scale + oscale;
            float minDistanceSquared = minDistance*minDistance;
            if (currentDistanceSquared < minDistanceSquared)
            {
                float currentDistance;
                // Same coincident-centre fallback as in ResolveExternalCollision.
                if (currentDistanceSquared == 0)
                {
                    float rn = (float)Math.random();
                    xDiff = rn;
                    yDiff = 1 - xDiff;
                    currentDistance = minDistance;
                }
                else
                {
                    currentDistance = (float)Math.sqrt(currentDistanceSquared);
                    xDiff = xDiff / currentDistance;
                    yDiff = yDiff / currentDistance;
                    currentDistance = minDistance - currentDistance;
                }
                // The whole overlap goes to this agent, since only x and y are changed here.
                deltaX = xDiff;
                deltaY = yDiff;
                moveOffset = currentDistance;
                // Velocity is also turned by a hundredth of pi; the sign flips when angle0 is
                // larger than forward's angle angle1.
                float angle0 = c_TOOLS.GetAngleBetween(velocity.x, velocity.y, ox - x, oy - y);
                float angle1 = forward.AngleFromDirection();
                float angle2 = c_TOOLS.Pi() * 0.01f;
                if (angle0 > angle1)
                {
                    angle2 = -angle2;
                }
                velocity = velocity.RotateAroundRadianY(angle2);
                x += deltaX * moveOffset;
                y += deltaY * moveOffset;
            }
        }
    }

    public void UpdateForwardAngle()
    {
        // Delegates to the V2 averaging.
        UpdateForwardAngle_V2();
    }

    public void UpdateForwardAngle_V1()
    {
        // V1 averages over all eight slots; zero speed leaves forward and the history untouched.
        if (velocity.Magnitude() <= 0.000000f)
        {
            return;
        }
        forwardSum.x = velocity.x;
        forwardSum.y = velocity.y;
        forwardSum.Normalise();
        int i = 0;
        for (i = 0; i < d_AGGREGATE_FORWARD_COUNT-1; i++)
        {
            aggregateForward[i].x = aggregateForward[i+1].x;
            aggregateForward[i].y = aggregateForward[i+1].y;
        }
        aggregateForward[d_AGGREGATE_FORWARD_COUNT-1].x = forwardSum.x;
        aggregateForward[d_AGGREGATE_FORWARD_COUNT-1].y = forwardSum.y;
        // forwardSum already holds the newest heading, so adding slots 0 to 6 makes a total over
        // all eight.
        for (i = 0; i < d_AGGREGATE_FORWARD_COUNT-1; i++)
        {
            forwardSum.x = forwardSum.x + aggregateForward[i].x;
            forwardSum.y = forwardSum.y + aggregateForward[i].y;
        }
        if (forwardSum.Magnitude() > 0.000000f)
        {
            forwardSum.Normalise();
            forward.x = forwardSum.x;
            forward.y = forwardSum.y;
        }
        else
        {
            // If the headings cancel out, forward keeps its last value, or falls back to +x if it
            // was never set.
            if (forward.Magnitude() <= 0.000000f)
            {
                forward.x = 1.000000f;
                forward.y = 0.000000f;
            }
        }
        turningForce.y = 0.0f;
        turningForce.x = 0.0f;
    }

    public void UpdateForwardAngle_V2()
    {
        // Shifts and sums in one pass over slots 0 to lastSlot-1, then adds the new heading,
        // giving a four-slot window. For example, the shifted (1,0),(1,0),(0,1) plus a new (0,1)
        // sums to (2,2) and normalises to about (0.707, 0.707).
        float vm = velocity.Magnitude();
        if (vm <= 0)
        {
            return;
        }
        forwardSum.y = 0.0f;
        forwardSum.x = 0.0f;
        int i = 0;
        for (i = 0; i < lastSlot; i++)
        {
            aggregateForward[i].x = aggregateForward[i+1].x;
            aggregateForward[i].y = aggregateForward[i+1].y;
            forwardSum.x = forwardSum.x + (aggregateForward[i].x);
            forwardSum.y = forwardSum.y + (aggregateForward[i].y);
        }
        aggregateForward[lastSlot].x = velocity.x / vm;
        aggregateForward[lastSlot].y = velocity.y / vm;
        forwardSum.x += aggregateForward[lastSlot].x;
        forwardSum.y += aggregateForward[lastSlot].y;
        float tx = forwardSum.x * forwardSum.x;
        float ty = forwardSum.y * forwardSum.y;
        if (tx+ty > 0)
        {
            vm = (float)Math.sqrt(tx+ty);
            forward.x = forwardSum.x / vm;
            forward.y = forwardSum.y / vm;
        }
        else
        {
            float tx1 = forward.x * forward.x;
            float ty1 = forward.y * forward.y;
            if (tx1+ty1 <= 0.000000f)
            {
                forward.x = 1.000000f;
                forward.y = 0.000000f;
            }
        }
        // turningForce is cleared only on updates where the agent is moving.
        turningForce.y = 0.0f;
        turningForce.x = 0.0f;
    }

    public void SetForwardDirection(float dx, float dy)
    {
        // The normalised heading fills the first usedSlots slots, so the next V2 average starts
        // from this heading alone.
        tmp.x = dx;
        tmp.y = dy;
        tmp.Normalise();
        int i = 0;
        for (i = 0; i < usedSlots; i++)
        {
            aggregateForward[i].x = tmp.x;
            aggregateForward[i].y = tmp.y;
        }
        forward.x = tmp.x;
        forward.y = tmp.y;
    }

    public void Wander(float maxSpeed, vector2d r)
    {
        // Adds a small random offset to forward's current angle.
        float angle = c_TOOLS.RandomFloat(0.0003142f, true);
        angle = angle + forward.AngleFromDirection();
        // The desired velocity at maxSpeed along the perturbed heading, minus the current
        // velocity, is the steering change written into r.
        float dvx = (float)Math.cos(angle);
        float dvy = (float)Math.sin(angle);
        dvx = dvx * maxSpeed;
        dvy = dvy * maxSpeed;
        dvx = dvx - velocity.x;
        dvy = dvy - velocity.y;
        r.x = dvx;
        r.y = dvy;
    }

    private float d_TOO_CLOSE_TO_WALL(float x)
    {
        // Three quarters of the world scale.
        return 0.75f * x;
    }

    public void SteerAwayFromWalls(float maxSpeed, float ws, vector2d f)
    {
        float wall = d_TOO_CLOSE_TO_WALL(ws);
        f.y = 0.0f;
        f.x = 0.0f;
        // With ws 100 the wall is at 75, and x = 90 gives f.x = -90/75*300 = -360, a push toward
        // the centre; inside ±75 that axis gets no force.
        if (Math.abs(x) > wall)
        {
            f.x = f.x + -x / wall * d_WALL_PROXIMITY_EFFECT;
        }
        if (Math.abs(y) > wall)
        {
            f.y = f.y + -y / wall * d_WALL_PROXIMITY_EFFECT;
        }
    }

    public float DistanceToTarget()
    {
        if (!knowsDistanceToTarget)
        {
            if (!knowsDistanceToTargetSquared)
            {
                DistanceToTargetSquared();
            }
            // Guards the square root, so a zero or negative squared distance stores 0.
            if (distanceToTargetSquared > 0)
            {
                distanceToTarget = (float)Math.sqrt(distanceToTargetSquared);
            }
            else
            {
                distanceToTarget = 0;
            }
            knowsDistanceToTarget = true;
        }
        return distanceToTarget;
    }

    public float DistanceToTargetSquared()
    {
        if (!knowsDistanceToTargetSquared)
        {
            float dx = targetX - x;
            float dy = targetY - y;
            distanceToTargetSquared = dx * dx + dy * dy;
            knowsDistanceToTargetSquared = true;
        }
        return distanceToTargetSquared;
    }

    public void ComputeArrivalSteeringForceAtPoint(vector2d f, float maxSpeed, float maxForce, float arrivalSlowingDistance)
    {
        // Recomputes the distance without using the caches, then stores it and sets
        // knowsDistanceToTarget.
        float clippedSpeed, rampedSpeed, dx = targetX - x, dy = targetY - y;
        distanceToTargetSquared = dx*dx + dy*dy;
        distanceToTarget = (float)Math.sqrt(distanceToTargetSquared);
        knowsDistanceToTarget = true;
        // Speed ramps linearly inside the slowing distance: maxSpeed 10, slowing distance 50 and
        // distance 20 give 4, while distance 60 would give 12 and is cut to 10.
        rampedSpeed = maxSpeed * (distanceToTarget / arrivalSlowingDistance);
        // Within 0.1 of the target the agent stops dead: force and velocity are both zeroed.
        if (distanceToTarget < 0.1f)
        {
            f.y = 0.0f;
            f.x = 0.0f;
            velocity.x = 0.000000f;
            velocity.y = 0.000000f;
        }
        else
        {
            if (rampedSpeed < maxSpeed)
            {
                clippedSpeed = rampedSpeed;
            }
            else
            {
                clippedSpeed = maxSpeed;
            }
            tmp.x = dx;
            tmp.y = dy;
            // Scales (dx, dy) to length clippedSpeed to get the desired velocity. Subtracting the
            // current velocity gives the force, which is passed to Clip with maxForce.
            tmp.Scale(clippedSpeed / distanceToTarget);
            tmp.x = tmp.x - velocity.x;
            tmp.y = tmp.y - velocity.y;
            f.x = tmp.x;
            f.y = tmp.y;
            f.Clip(maxForce);
        }
    }

    public void CombineSteeringForces(vector2d combinedResult, float arrivalBias, float separationBias, float maxForce)
    {
        float bias = arrivalBias + separationBias;
        // The weights sum to 1: biases 3 and 1 give 0.75 and 0.25. The blend is also left in the
        // force field.
        float arrivalWeight = arrivalBias/bias;
        float separationWeight = separationBias/bias;
        force.x = arrivalForce.x * arrivalWeight + separationForce.x * separationWeight;
        force.y = arrivalForce.y * arrivalWeight + separationForce.y * separationWeight;
        force.Clip(maxForce);
        combinedResult.x = force.x;
        combinedResult.y = force.y;
    }

    public float HalfPi()
    {
        return c_TOOLS.Pi() * 0.5000000f;
    }

    public float CalculateRelativeAngle(float heroAngle, float comparisonAngle)
    {
        // Wraps both angles into one turn, then returns heroAngle minus comparisonAngle in that
        // range; hero 0.5 and comparison 6.0 give -5.5 + 6.284 = 0.784.
        float ad, a0 = comparisonAngle, a1 = heroAngle;
        while (a0 < 0)
        {
            a0 = a0+6.284000f;
        }
        while (a1 < 0)
        {
            a1 = a1+6.284000f;
        }
        while (a0 >= 6.284000f)
        {
            a0 = a0-6.284000f;
        }
        while (a1 >= 6.284000f)
        {
            a1 = a1-6.284000f;
        }
        ad = a1-a0;
        while (ad < 0)
        {
            ad = ad+6.284000f;
        }
        while (ad > 6.284000f)
        {
            ad = ad-6.284000f;
        }
        return ad;
    }

    public boolean Behind(float heroAngle, float comparisonAngle)
    {
        float ad = CalculateRelativeAngle(heroAngle, comparisonAngle);
        // Behind only when the relative angle lies strictly between a quarter turn and three
        // quarters, so 0.784 is in front and 3.0 is behind.
        return (ad > HalfPi() && ad < 6.284000f-HalfPi());
    }

    public boolean Behind(int mx, int my, c_COORDINATE_TRANSLATOR cc)
    {
        // Converts the screen point to world coordinates in scratchVector before the angle test.
        cc.TranslateFromScreen(scratchVector, mx, my);
        return BehindReal(scratchVector.x, scratchVector.y);
    }

    public boolean BehindReal(float rx, float ry)
    {
        // Direction from this agent to the world point.
        tmp.x = rx - x;
        tmp.y = ry - y;
        tmp.Normalise();
        float a0 = tmp.AngleFromDirection();
        float a1 = forward.AngleFromDirection();
        return Behind(a1, a0);
    }

    public boolean BehindWithinPanel(float rx, float ry)
    {
        // rx and ry are taken as an offset already relative to the agent, so x and y are not
        // subtracted.
        tmp.x = rx;
        tmp.y = ry;
        tmp.Normalise();
        float a0 = tmp.AngleFromDirection();
        float a1 = forward.AngleFromDirection();
        return Behind(a1, a0);
    }

    public boolean IsSelected(c_COORDINATE_TRANSLATOR cc, boolean state, int mx, int my)
    {
        // Selected when the translated pointer lies strictly inside the circle of radius scale.
        float radiusSquared = scale * scale;
        cc.TranslateFromScreen(scratchVector, mx, my);
        float dx = scratchVector.x - x;
        float dy = scratchVector.y - y;
        float d = dx * dx + dy * dy;
        return d < radiusSquared;
    }

    public void AddPanelForce(float fx, float fy, float r, float g, float b)
    {
    }

    public void ResetPanelForces()
    {
    }

    public void AddVelocityAsPanelForce(float r, float g, float b)
    {
    }

    public void GetRandomLocation(float worldScale, vector2d r)
    {
        r.x = c_TOOLS.RandomFloat(worldScale, true);
        r.y = c_TOOLS.RandomFloat(worldScale, true);
    }

    public c_PICKUP FindNearestHealth(c_PICKUP[] pickups)
    {
        float nd = Float.MAX_VALUE, dx, dy, d;
        c_PICKUP nearest, current;
        int i, index;
        index = -1;
        nearest = null;
        // Only visible pickups count. The first visible one seeds nearest, and later ones replace
        // it only if strictly closer, so ties keep the earlier index.
        for (i = 0; i < pickups.length; i++)
        {
            current = pickups[i];
            if (current.IsVisible())
            {
                dx = x - current.x;
                dy = y - current.y;
                d = dx*dx + dy*dy;
                if (index != -1)
                {
                    if (d < nd)
                    {
                        nearest = current;
                        nd = d;
                        index = i;
                    }
                }
                else
                {
                    nearest = current;
                    nd = d;
                    index = i;
                }
            }
        }
        // A found pickup becomes the target, which also clears the distance caches; when none is
        // visible, or the array is empty, the target is unchanged and null is returned.
        if (nearest != null)
        {
            SetTarget(nearest.x, nearest.y);
        }
        else
        {
            nearest = null;
        }
        return nearest;
    }
}
