/*
 * Keeps a leader in slot 0 and its followers in slots 1 and up, and drives them toward fixed
 * formation shapes chosen by agent count. TransformTargets turns the template for the current
 * count into world targets in relativeTargets and hands them to the followers.
 * CalculateSpringForces reads those targets for resting lengths and the agents' real positions for
 * stretch, then writes a force into every agent's separationForce. Springs stretched too far
 * break, and CheckForCompleteDetachment queues followers with no intact spring in forRemoval.
 * RemoveDetachedFollowers empties that queue later, so removal never happens inside the force
 * loop.
 */
package belnenex;

import java.util.ArrayList;
import java.util.List;

import velnoro.vector2d;

public class c_FORMATION {

/**
 * Every table lookup uses followers.size() - 1, and the tables hold six entries, so the list must
 * keep between one and six agents, leader included.
 */
public static final int     d_MAX_FOLLOWERS                     = 6;

/**
 * Largest spring count in any table, reached with six agents; sizes the per-spring arrays.
 */
private static final int    d_MAX_SPRINGS                       = 11;

// each spring is stored as two follower indices
private static final int    _ENDPOINTS                          = 2;
/**
 * Offset of a spring's second endpoint within its pair, so spring i reads indices i*2 and i*2+1.
 */
private static final int    _E_0                                = 1;

/**
 * A spring breaks once its current length reaches three times its resting length, e.g. 30 for a
 * resting length of 10.
 */
private static final float  maximumExtensionRatio               = 3.0f;
/**
 * Fraction of a spring's stretch applied as force on each step.
 */
private static final float  springConstant                      = 0.3f;
private static final int[]  springsForOneFollower;
private static final int[]  springsForTwoFollowers;
private static final int[]  springsForThreeFollowers;
private static final int[]  springsForFourFollowers;
private static final int[]  springsForFiveFollowers;
private static final vector2d[] noFollowerTargets;
private static final vector2d[] oneFollowerTargets;
private static final vector2d[] twoFollowerTargets;
private static final vector2d[] threeFollowerTargets;
private static final vector2d[] fourFollowerTargets;
private static final vector2d[] fiveFollowerTargets;
private static final vector2d[][] formationTargets;
private static final int[][] springPairs;
private static final int[] springCount;

/**
 * Slot 0 is always the leader, given by the constructor; list order is the slot order used by the
 * targets and springs.
 */
private List<c_AGENT>   followers   = new ArrayList<>();
/**
 * Followers queued for ejection; filled by CheckForCompleteDetachment and emptied by
 * RemoveDetachedFollowers or DetachAll.
 */
private List<c_AGENT>   forRemoval  = new ArrayList<>();

/**
 * Builds the per-count tables indexed by agents minus one. Each spring list links follower indices
 * in pairs: up to five agents every pair is linked (1, 3, 6 and 10 springs), while six agents get
 * 11 of the 15 possible pairs. Each target template has six offsets with slot 0 at the origin, and
 * unused slots are zero.
 */
static
  {
  springsForOneFollower                                 = new int[_ENDPOINTS*1];
  springsForOneFollower[0 * _ENDPOINTS         ]        = 0;
  springsForOneFollower[0 * _ENDPOINTS + _E_0  ]        = 1;

  springsForTwoFollowers                                = new int[_ENDPOINTS*3];

  springsForTwoFollowers[0 * _ENDPOINTS         ]        = 0;
  springsForTwoFollowers[0 * _ENDPOINTS + _E_0  ]        = 1;

  springsForTwoFollowers[1 * _ENDPOINTS         ]        = 0;
  springsForTwoFollowers[1 * _ENDPOINTS + _E_0  ]        = 2;

  springsForTwoFollowers[2 * _ENDPOINTS         ]        = 1;
  springsForTwoFollowers[2 * _ENDPOINTS + _E_0  ]        = 2;

  springsForThreeFollowers                              = new int[_ENDPOINTS*6];

  springsForThreeFollowers[0 * _ENDPOINTS         ]     = 0;
  springsForThreeFollowers[0 * _ENDPOINTS + _E_0  ]     = 1;

  springsForThreeFollowers[1 * _ENDPOINTS         ]     = 0;
  springsForThreeFollowers[1 * _ENDPOINTS + _E_0  ]     = 2;

  springsForThreeFollowers[2 * _ENDPOINTS         ]     = 0;
  springsForThreeFollowers[2 * _ENDPOINTS + _E_0  ]     = 3;

  springsForThreeFollowers[3 * _ENDPOINTS         ]     = 1;
  springsForThreeFollowers[3 * _ENDPOINTS + _E_0  ]     = 2;

  springsForThreeFollowers[4 * _ENDPOINTS         ]     = 1;
  springsForThreeFollowers[4 * _ENDPOINTS + _E_0  ]     = 3;

  springsForThreeFollowers[5 * _ENDPOINTS         ]     = 2;
  springsForThreeFollowers[5 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFourFollowers                              = new int[_ENDPOINTS*10];

  springsForFourFollowers[0 * _ENDPOINTS         ]     = 0;
  springsForFourFollowers[0 * _ENDPOINTS + _E_0  ]     = 1;

  springsForFourFollowers[1 * _ENDPOINTS         ]     = 0;
  springsForFourFollowers[1 * _ENDPOINTS + _E_0  ]     = 2;

  springsForFourFollowers[2 * _ENDPOINTS         ]     = 1;
  springsForFourFollowers[2 * _ENDPOINTS + _E_0  ]     = 2;

  springsForFourFollowers[3 * _ENDPOINTS         ]     = 0;
  springsForFourFollowers[3 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFourFollowers[4 * _ENDPOINTS         ]     = 0;
  springsForFourFollowers[4 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFourFollowers[5 * _ENDPOINTS         ]     = 1;
  springsForFourFollowers[5 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFourFollowers[6 * _ENDPOINTS         ]     = 2;
  springsForFourFollowers[6 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFourFollowers[7 * _ENDPOINTS         ]     = 1;
  springsForFourFollowers[7 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFourFollowers[8 * _ENDPOINTS         ]     = 2;
  springsForFourFollowers[8 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFourFollowers[9 * _ENDPOINTS         ]     = 3;
  springsForFourFollowers[9 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFiveFollowers                              = new int[_ENDPOINTS*11];

  springsForFiveFollowers[ 0 * _ENDPOINTS         ]     = 0;
  springsForFiveFollowers[ 0 * _ENDPOINTS + _E_0  ]     = 1;

  springsForFiveFollowers[ 1 * _ENDPOINTS         ]     = 0;
  springsForFiveFollowers[ 1 * _ENDPOINTS + _E_0  ]     = 2;

  springsForFiveFollowers[ 2 * _ENDPOINTS         ]     = 1;
  springsForFiveFollowers[ 2 * _ENDPOINTS + _E_0  ]     = 2;

  springsForFiveFollowers[ 3 * _ENDPOINTS         ]     = 0;
  springsForFiveFollowers[ 3 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFiveFollowers[ 4 * _ENDPOINTS         ]     = 1;
  springsForFiveFollowers[ 4 * _ENDPOINTS + _E_0  ]     = 3;

  springsForFiveFollowers[ 5 * _ENDPOINTS         ]     = 0;
  springsForFiveFollowers[ 5 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFiveFollowers[ 6 * _ENDPOINTS         ]     = 1;
  springsForFiveFollowers[ 6 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFiveFollowers[ 7 * _ENDPOINTS         ]     = 2;
  springsForFiveFollowers[ 7 * _ENDPOINTS + _E_0  ]     = 5;

  springsForFiveFollowers[ 8 * _ENDPOINTS         ]     = 3;
  springsForFiveFollowers[ 8 * _ENDPOINTS + _E_0  ]     = 4;

  springsForFiveFollowers[ 9 * _ENDPOINTS         ]     = 3;
  springsForFiveFollowers[ 9 * _ENDPOINTS + _E_0  ]     = 5;

  springsForFiveFollowers[10 * _ENDPOINTS         ]     = 4;
  springsForFiveFollowers[10 * _ENDPOINTS + _E_0  ]     = 5;

  noFollowerTargets    = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 )
              };
  oneFollowerTargets   = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(        -1,-2 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 )
              };

  twoFollowerTargets   = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(        -1,-2 ),
              new vector2d(        -1, 2 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 )
              };

  threeFollowerTargets = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(        -1,-2 ),
              new vector2d(        -1, 2 ),
              new vector2d(        -2, 0 ),
              new vector2d(         0, 0 ),
              new vector2d(         0, 0 )
              };
  fourFollowerTargets  = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(        -1,-2 ),
              new vector2d(        -1, 2 ),
              new vector2d(        -3,-2 ),
              new vector2d(        -3, 2 ),
              new vector2d(         0, 0 )
              };
  fiveFollowerTargets  = new vector2d[]
              {
              new vector2d(         0, 0 ),
              new vector2d(        -1,-2 ),
              new vector2d(        -1, 2 ),
              new vector2d(        -2, 0 ),
              new vector2d(        -3,-2 ),
              new vector2d(        -3, 2 )
              };

  // Template for N agents sits at index N - 1, so two agents use oneFollowerTargets.
  formationTargets  = new vector2d[][]
              {
              noFollowerTargets,
              oneFollowerTargets,
              twoFollowerTargets,
              threeFollowerTargets,
              fourFollowerTargets,
              fiveFollowerTargets
              };
  // A lone leader has no springs, hence the null at index 0.
  springPairs       = new int[][]
              {
              null,
              springsForOneFollower,
              springsForTwoFollowers,
              springsForThreeFollowers,
              springsForFourFollowers,
              springsForFiveFollowers
              };

  // Each count equals the matching spring list's length divided by two.
  springCount       = new int[]
              {
              0, 1, 3, 6, 10, 11
              };
  }

/**
 * World-space targets from the last TransformTargets call, one per slot; the array needs at least
 * as many entries as agents.
 */
private vector2d[]      relativeTargets;
private vector2d[]      absoluteTargets;
/**
 * Scratch flags per follower slot, rebuilt on each CheckForCompleteDetachment.
 */
private boolean[]       stillAttached;
private float[]         restingLength;
/**
 * Per-spring break flags from the latest CalculateSpringForces; reset for every spring on each
 * call, so a spring back within range counts as intact again.
 */
private boolean[]       detachedSprings;

/**
 * maxFollowers sizes the target arrays and must cover the leader as well, since TransformTargets
 * writes one entry per agent.
 */
public c_FORMATION(int maxFollowers, c_AGENT leader)
  {
  followers.add(leader);
  relativeTargets       = new vector2d[maxFollowers];
  absoluteTargets       = new vector2d[maxFollowers];

  for(int i = 0; i < maxFollowers; i++)
    {
    relativeTargets [i]        = new vector2d();
    absoluteTargets [i]        = new vector2d();
    }

  stillAttached         = new boolean[d_MAX_SPRINGS];
  restingLength         = new float[d_MAX_SPRINGS];
  detachedSprings       = new boolean[d_MAX_SPRINGS];
  }

/**
 * Copies slot index's target into v; the leader's slot 0 and out-of-range slots return false and
 * leave v untouched.
 */
public boolean GetRelativeTarget(int index, vector2d v)
  {
  boolean               result;

  if((index) <= 0       ||
     (index) >= followers.size())
    {
    result              = false;
    }
  else
    {
    v.x                 =relativeTargets[index].x;
    v.y                 =relativeTargets[index].y;

    result              = true;
    }

  return result;
  }

/**
 * Gives -1 when the agent is not in the formation, and 0 for the leader.
 */
public int GetFollowerIndex(c_AGENT agent)
  {
  return followers.indexOf(agent);
  }

/**
 * Copies a follower's position into v; slot 0 is rejected, and a null entry still returns true
 * with v unchanged.
 */
public boolean GetFollowerPosition(int index, vector2d v)
  {
  boolean               result;
  c_AGENT               follower;

  if((index) <= 0       ||
     (index) >= followers.size())
    {
    result              = false;
    }
  else
    {
    follower            = followers.get(index);

    if(follower != null)
      {
      v.x                         = follower.x;
      v.y                         = follower.y;
      }

    result              = true;
    }

  return result;
  }

/**
 * E.g. three agents give springCount[2] = 3; an empty list would index -1.
 */
public int NumberOfSprings()
  {
  int springTotal =springCount[followers.size()-1];

  return springTotal;
  }

/**
 * Unlike the slot getters, index 0 is accepted and yields the leader; out-of-range gives null.
 */
public  c_AGENT       GetFollower(int index)
  {
  c_AGENT               follower;

  if(index < 0 ||
     index >= followers.size())
    {
    follower            = null;
    }
  else
    {
    follower           = followers.get(index);

    if(follower == null)
      {
      follower         = null;
      }
    }

  return follower;
  }

public  c_AGENT        GetLeader(){return followers.get(0);}

/**
 * Writes the two agents' positions for spring index into v0 and v1. It returns false when there
 * are no springs or the index is past the count, leaving both vectors unchanged.
 */
public  boolean        GetSpringEndPoints(int index, vector2d v0, vector2d v1)
  {
  boolean               result;
  int                   springTotal;
  int                   end0;int end1;
  int[]                 springPairsList;
  c_AGENT               agent0;
  c_AGENT               agent1;

  result                        = false;

  springTotal                   = NumberOfSprings();

  if(springTotal >= 1)
    {
    springPairsList             = springPairs[followers.size() - 1];

    if(index < springTotal)
      {
      end0                      = springPairsList[index * _ENDPOINTS         ];
      end1                      = springPairsList[index * _ENDPOINTS + _E_0  ];

      if(end0 < followers.size() &&
         end1 < followers.size())
        {
        agent0                  = GetFollower(end0);
        agent1                  = GetFollower(end1);

        agent0.GetPositionAsVector(v0);
        agent1.GetPositionAsVector(v1);

        result                  = true;
        }
      }
    }

  return result;
  }

/**
 * Duplicates are ignored; a new agent takes the next free slot, and the next TransformTargets
 * switches to the template for the new count.
 */
public void AttachFollower(c_AGENT agent)
  {
  if(!followers.contains(agent))
    {
    followers.add(agent);
    }
  }

/**
 * Removing shifts every later follower down one slot, so they inherit different targets and
 * springs.
 */
public void       DetachFollower(c_AGENT agent)
  {
  followers.remove(agent);
  }

public boolean    Contains(c_AGENT agent){return followers.contains(agent);}

/**
 * For each slot, the template offset is rotated by angle, scaled and shifted by (x, y). Only slots
 * 1 and up receive SetTarget; slot 0's result is kept for spring lengths but the leader is not
 * steered. With a single agent nothing changes.
 */
public void TransformTargets( float angle, float x, float y, float scale )
  {
  int i;

  if(followers.size() > 1)
    {
    vector2d[] targets          = formationTargets[followers.size() - 1];
    c_AGENT follower;

    for(i = 0; i < followers.size(); i++)
      {
      relativeTargets[i]        = targets[i].RotateAroundRadianY(angle);
      relativeTargets[i].Scale( scale);

      relativeTargets[i].x += x;
      relativeTargets[i].y += y;

      if(i > 0)
        {
        follower                = followers.get(i);
        follower.SetTarget(relativeTargets[i].x, relativeTargets[i].y);
        }
      }
    }
  }

public int  NumberOfFollowers() { return followers.size();}

public boolean FollowerIsDetached(c_AGENT agent){ return forRemoval.contains(agent);}

/**
 * Agents no longer present are skipped, so an agent queued twice by repeated checks is removed
 * once.
 */
public void RemoveDetachedFollowers()
  {
  if(forRemoval.size() >= 1)
    {
    c_AGENT agent;
    for(int i = 0; i < forRemoval.size(); i++)
      {
      agent                = forRemoval.get(i);
      if(followers.contains(agent))
        {
        followers.remove(agent);
        }
      }

    forRemoval.clear();
    }
  }

/**
 * Needs the leader in slot 0; every follower and any pending ejection are dropped in one step.
 */
public void DetachAll()
  {
  c_AGENT leader        = followers.get(0);

  followers.clear();

  followers.add(leader);

  forRemoval.clear();
  }

/**
 * Marks both endpoints of every unbroken spring, then queues each follower (never the leader) that
 * has none. E.g. with three agents, if springs 0-2 and 1-2 break but 0-1 holds, follower 2 is
 * queued. Calling it again before RemoveDetachedFollowers can queue the same agent twice.
 */
public void CheckForCompleteDetachment()
  {
  int                   i;
  int                   springTotal     = springCount[followers.size() - 1];
  int                   end0;
  int                   end1;

  int[]                 springPairsList;

  if(springTotal  >= 1)
    {
    springPairsList     = springPairs[followers.size() - 1];

    for(i = 0; i < followers.size(); i++)
      {
      stillAttached[i]  = false;
      }

    for(i = 0; i < springTotal; i++)
      {
      end0              = springPairsList[i * _ENDPOINTS         ];
      end1              = springPairsList[i * _ENDPOINTS + _E_0  ];

      if(detachedSprings[i] == false)
        {
        stillAttached[end0]       =true;
        stillAttached[end1]       =true;
        }
      }

    // followers with no intact spring left are ejected
    for(i = 1; i < followers.size(); i++)
      {
      if(!stillAttached[i])
        {
        forRemoval.add(followers.get(i));
        }
      }
    }
  }

/**
 * Forces are cleared first because each agent collects contributions from several springs. Resting
 * length is the distance between the two slot targets, and stretch is measured between the agents
 * themselves. The force k*(dx - rest*nx) equals k*(length - rest) along the spring: rest 10 and
 * length 14 along x give sx = 0.3*4 = 1.2, pulling agent0 by -1.2 and agent1 by +1.2 toward each
 * other. Agents at the same spot get no force and their spring is not marked broken. Requires
 * TransformTargets to have filled relativeTargets for every slot.
 */
public void CalculateSpringForces()
  {
  int                   i;
  int                   end0;
  int                   end1;
  int                   pairIndex;
  c_AGENT               agent0;
  c_AGENT               agent1;
  float                 x0;float y0;
  float                 x1;float y1;
  float                 dx;float dy;
  float                 currentSpringLengthSquared;
  float                 currentSpringLength;
  float                 nx; float ny;
  vector2d              force0;
  vector2d              force1;
  float                 sx; float sy;

  int                   springTotal;
  int[]                 springPairsList;

  if(followers.size() >= 2)
    {
    springTotal         = springCount[followers.size() - 1];

    for(i = 0; i < followers.size(); i++)
      {
      followers.get(i).separationForce.y = followers.get(i).separationForce.x = 0;
      }

    if(springTotal >= 1)
      {
      springPairsList           = springPairs[followers.size() - 1];

      if(springPairsList != null)
        {
        for(i = 0; i < springTotal; i++)
          {
          detachedSprings[i]= false;
          pairIndex         = i * _ENDPOINTS;

          end0              = springPairsList[pairIndex              ];
          end1              = springPairsList[pairIndex + _E_0  ];

          x0             = relativeTargets[end0].x;y0 = relativeTargets[end0].y;
          x1             = relativeTargets[end1].x;y1 = relativeTargets[end1].y;

          dx             = x0-x1;
          dy             = y0-y1;

          restingLength[i]       = (float)Math.sqrt((dx*dx)+(dy*dy));

          agent0                  = GetFollower(end0);
          agent1                  = GetFollower(end1);

          x0             = agent0.x;y0 = agent0.y;
          x1             = agent1.x;y1 = agent1.y;

          dx             = x0-x1;
          dy             = y0-y1;

          currentSpringLengthSquared = (dx * dx) + (dy * dy);

          if(currentSpringLengthSquared > 0)
            {
            currentSpringLength = (float)Math.sqrt( currentSpringLengthSquared);

            nx              = dx / currentSpringLength;
            ny              = dy / currentSpringLength;

            // an overstretched spring breaks
            if((currentSpringLength/restingLength[i]) < maximumExtensionRatio  )
              {
              sx            = springConstant*(dx-(restingLength[i] * nx));
              sy            = springConstant*(dy-(restingLength[i] * ny));

              force0        = agent0.separationForce;
              force1        = agent1.separationForce;

              force0.x = force0.x - sx;
              force0.y = force0.y - sy;

              force1.x = force1.x + sx;
              force1.y = force1.y + sy;
              }
            else
              {
              detachedSprings[i]     = true;
              }
            }
          }

        // Runs after every spring has set its break flag, so detachment sees the whole step.
        CheckForCompleteDetachment();
        }
      }
    }
  }

/**
 * Same test as FollowerIsDetached.
 */
public boolean Ejecting(c_AGENT agent){ return forRemoval.contains(agent);}

// swaps the two agents' formation slots if that brings them closer to their targets
public void Optimise(c_AGENT first, c_AGENT second)
  {
  // config1 is the current cost, each agent's squared distance to its own target; config0 is the
  // cost if their targets were exchanged. With first at (0,0) aiming at (10,0) and second at
  // (10,0) aiming at (0,0), config1 is 200 and config0 is 0, so they swap. The swap only reorders
  // slots; the agents' targets change on the next TransformTargets.
  float config0;float config1;

  float dx0;float dy0;
  float dx1;float dy1;
  float d0;float d1;

  dx0                   = first.x - second.GetTargetX();
  dy0                   = first.y - second.GetTargetY();
  dx1                   = second.x - first.GetTargetX();
  dy1                   = second.y - first.GetTargetY();

  d0                    = (dx0 * dx0) + (dy0 * dy0);
  d1                    = (dx1 * dx1) + (dy1 * dy1);

  config0               = d0 + d1;

  config1               = first.DistanceToTargetSquared()+
                          second.DistanceToTargetSquared();

  if(config1 > config0)
    {
    int firstIndex      = followers.indexOf(first);
    int secondIndex     = followers.indexOf(second);

    if(firstIndex != -1 &&
       secondIndex != -1)
      {
      followers.set(firstIndex, second);
      followers.set(secondIndex, first);
      }
    }
  }
}
