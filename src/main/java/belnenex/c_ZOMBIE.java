/*
 * Models one enemy agent that chases nearby targets, wanders while steering off walls, or heads to
 * a point under instruction, and that can die and come back. Each frame, Update picks a behaviour.
 * Chase builds a steering force toward up to three of the best-ranked targets; otherwise Wander
 * and SteerAwayFromWalls supply the force. IntegrateAndAnimate then applies the force held in tmp
 * to velocity and position and advances the walk frame. Restore resets health, size, mode and
 * starting velocity, both on construction and when a regeneration countdown ends.
 */
package belnenex;

import garnevel.c_FLOAT_SORTER;
import garnevel.c_SORT_FLOAT;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_TOOLS;
import velnoro.vector2d;

public class c_ZOMBIE extends c_AGENT
{
	public static final float d_FRENZY_MODE_ZOMBIE_REGENERATION_PERIOD=10;
	public static final int d_FATAL_DAMAGE_TO_ZOMBIE=2;
	public static final int d_MINIMAL_DAMAGE_TO_ZOMBIE=1;
	private static final  float d_ZOMBIE_CHASE_THRESHOLD_VARIANCE=0.125f;
	private static final  float d_ZOMBIE_REACTION_SCALAR_VARIANCE=0.25f;
	private static final  float d_ZOMBIE_MAX_SPEED_VARIANCE=0.1f;
	private static final int d_NUMBER_TO_CHASE=3;
	public final static int d_MAX_TO_CHASE=5;
	public float realFrame;
	public float regenerationCountdown;
	public static final int d_ZOMBIE_FRAME_BOTTOM=352;
	public static final int d_ZOMBIE_FRAME_TOP=320;
	public static final int d_ZOMBIE_FRAME_LEFT=0;
	public static final int d_ZOMBIE_FRAME_RIGHT=32;
	public float chaseThreshold;
	public float reactionScalar;
	public float speedHandicap;
	private static final float speedFrameScalar=0.07f;
	private static final float minimumInitialVelocity=10;
	public static final float regenerationVelocityExtent=20;
	public int spriteTextureId;
	private vector2d chaseVector=new vector2d();
	private vector2d wanderVector=new vector2d();
	private vector2d wallVector=new vector2d();
	enum e_ZOMBIE_BEHAVIOUR_MODE {e_ZOMBIE_WANDERING,e_ZOMBIE_CHASING,e_ZOMBIE_GOTO};
	/**
	 * Static scratch references, together with sortSlot, shared by every zombie and overwritten on
	 * each Chase call.
	 */
	private static c_CHASED currentChased;
	/**
	 * Reused on every Chase call to hold up to five candidates as target index plus distance
	 * squared divided by urgency. Only the first k entries are valid.
	 */
	private  c_SORT_FLOAT[] chaseList=new c_SORT_FLOAT[d_MAX_TO_CHASE];
	public int variety;
	public e_ZOMBIE_BEHAVIOUR_MODE state;
	private static c_SORT_FLOAT sortSlot;
	
	public c_ZOMBIE(int in_variety)
	{
		for (int q=0;q<d_MAX_TO_CHASE;q++)
		{
			this.chaseList[q]=new c_SORT_FLOAT();
		}
		this.variety=in_variety;
		this.Restore();
	}
	
	public void Restore()
	{
		float body;
		this.health=25;
		this.realFrame=0;
		this.scale=30;
		this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_WANDERING;
		this.regenerationCountdown=0;
		// Splits a fixed total of 10 between two non-negative components, so 0.3 gives (3, 7) and
		// the starting speed lies between about 7.07 and 10.
		body=(float)Math.random();
		this.velocity.x=body*minimumInitialVelocity;
		this.velocity.y=(1-body)*minimumInitialVelocity;
	}
	
	public void SetArrivalMode()
	{
		this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_GOTO;
	}
	
	public String ModeToString()
	{
		return this.state==e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_CHASING?"CHA":this.state==e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_GOTO?"GTO":"WAN";
	}
	
	public void ModeFromString(String modeName)
	{
		if (modeName.compareTo("CHA")==0)
		{
			this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_CHASING;
		}
		else
		{
			if (modeName.compareTo("GTO")==0)
			{
				this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_GOTO;
			}
			else
			{
				this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_WANDERING;			
			}
		}
	}
	
	/**
	 * Threshold and reaction scalar are each scaled by 1 plus RandomFloat(1,true) times 0.125 or
	 * 0.25. The speed handicap is RandomFloat(1,false) times 0.1, and Update removes that fraction
	 * of max speed, so a handicap of 0.05 caps a max speed of 100 at 95.
	 */
	public void InitialiseParameters(float newChaseThreshold,float newReactionScalar)
	{
		float randomFactor=c_TOOLS.RandomFloat(1, true)*d_ZOMBIE_CHASE_THRESHOLD_VARIANCE;
		this.chaseThreshold=newChaseThreshold*randomFactor+newChaseThreshold;
		randomFactor=c_TOOLS.RandomFloat(1, true)*d_ZOMBIE_REACTION_SCALAR_VARIANCE;
		this.reactionScalar=newReactionScalar*randomFactor+newReactionScalar;
		randomFactor=c_TOOLS.RandomFloat(1, false)*d_ZOMBIE_MAX_SPEED_VARIANCE;
		this.speedHandicap=randomFactor;
	}
	
	/**
	 * A dead zombie comes back only after this sets a 10-second countdown, which Update runs down.
	 */
	public void TriggerRegeneration(float worldSeconds)
	{
		this.regenerationCountdown=d_FRENZY_MODE_ZOMBIE_REGENERATION_PERIOD;
	}
	
	/**
	 * Reads the force from tmp, which both callers fill first, and needs lastX and lastY set to
	 * the position before this move. The walk frame advances by 0.07 per unit moved and wraps into
	 * [0, 8), so a 20-unit step adds 1.4 frames.
	 */
	public void IntegrateAndAnimate(float elapsed,float maxSpeed,vector2d newForce)
	{
		float dx;
		float dy;
		float distance;

		this.velocity.x+=this.tmp.x;
		this.velocity.y+=this.tmp.y;
		this.velocity.Clip(maxSpeed);
		this.x+=this.velocity.x*elapsed;
		this.y+=this.velocity.y*elapsed;
		this.UpdateForwardAngle();
		dx=this.x-this.lastX;
		dy=this.y-this.lastY;
		distance=(float)Math.sqrt((dx*dx)+(dy*dy));
		this.realFrame+=(distance*speedFrameScalar);
		while (this.realFrame>=8)
		{
			this.realFrame-=8;
		}
	}

	public void Update_ForInstructions(float deltaTime,float maxSpeed,float worldScale)
	{
		this.lastX=this.x;
		this.lastY=this.y;
		this.ComputeArrivalSteeringForceAtPoint(this.tmp, maxSpeed, 3,1+(2*maxSpeed));
		this.IntegrateAndAnimate(deltaTime,maxSpeed,this.tmp);
	}	
		
	public void Update(float deltaTime, float maxSpeed, float ws,c_CHASELIST chased,boolean frenzy)
	{
		float cappedSpeed;
		// Goto mode is handled before the health check, so a zombie under instruction keeps moving
		// even when dead.
		if (this.state==e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_GOTO)
		{
			this.Update_ForInstructions(deltaTime,maxSpeed,ws);
			return;	
		}
		if (!this.IsAlive())
		{
			// A countdown of zero means no regeneration was triggered, so the zombie stays dead.
			if (this.regenerationCountdown>0)
			{
				this.regenerationCountdown-=deltaTime;
				if (this.regenerationCountdown<0)
				{
					this.Restore();
				}
			}
			return;
		}
		this.lastX=this.x;
		this.lastY=this.y;
		if (deltaTime<0.0001f)
		{
			return;
		}
		cappedSpeed=maxSpeed*(1-this.speedHandicap);
		this.Chase(deltaTime, cappedSpeed, chased,this.tmp,frenzy);
		if (this.tmp.Magnitude()>0.01f)
		{
			this.chaseVector.x=this.tmp.x;
			this.chaseVector.y=this.tmp.y;
			this.wallVector.x=this.wanderVector.x=this.wanderVector.y=this.wallVector.y=0;
			this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_CHASING;
		}
		else
		{
			//we have no chase target.
			this.state=e_ZOMBIE_BEHAVIOUR_MODE.e_ZOMBIE_WANDERING;
			this.chaseVector.x=this.chaseVector.y=0;
			this.Wander(cappedSpeed, this.tmp);
			this.wanderVector.x=this.tmp.x;
			this.wanderVector.y=this.tmp.y;
			// SteerAwayFromWalls changes tmp in place, so wallVector records the difference wall
			// avoidance made to the wander force.
			this.SteerAwayFromWalls(cappedSpeed, ws, this.tmp);
			this.wallVector.x=this.wanderVector.x-this.tmp.x;
			this.wallVector.y=this.wanderVector.y-this.tmp.y;
		}
		this.IntegrateAndAnimate(deltaTime,cappedSpeed,this.tmp);
	}
	
	public void DieNow()
	{
		this.health=0;
	}
	
	/**
	 * Compares squared distance with the squared sum of both scales, then splits hits at half that
	 * sum. With scales 30 and 2, a bullet within 16 takes 10 health, pushes the zombie 10 units
	 * straight away from it and returns 2. Within 32 it takes 5, pushes 5 units and returns 1;
	 * otherwise it returns 0.
	 */
	public int Shot (c_BULLET b)
	{
		float dx;
		float dy;
		float d;
		float minDistance=this.scale+b.scale;
		float headShot=minDistance*0.5f;
		int damage=0;
		minDistance=minDistance*minDistance;
		dx=b.x-this.x;
		dy=b.y-this.y;
		d=(dx*dx)+(dy*dy);
		if (d<minDistance)
		{
			dx=this.x-b.x;
			dy=this.y-b.y;
			d=(float) Math.sqrt((dx*dx)+(dy*dy));
			dx/=d;
			dy/=d;
			if (d<headShot)
			{
				this.health-=10;
				damage=d_FATAL_DAMAGE_TO_ZOMBIE;
				dx*=10;
				dy*=10;
				this.x+=dx;
				this.y+=dy;				
			}
			else
			{
				this.health-=5;
				damage=d_MINIMAL_DAMAGE_TO_ZOMBIE;
				dx*=5;
				dy*=5;
				this.x+=dx;
				this.y+=dy;				
			}
		}
		return damage;
	}
	
	/**
	 * Frenzy doubles the chase threshold and raises reaction and speed by half. Targets with
	 * positive urgency inside the squared threshold are ranked by distance squared over urgency.
	 * Urgency 2 makes a target at 100 units rank like one at about 71.
	 */
	public void Chase(float elapsed,float maxSpeed,c_CHASELIST chased,vector2d r,boolean frenzy)
	{
		int k=0;
		float dx;
		float dy;
		float distance;
		float reaction;
		float currentChaseThreshold=this.chaseThreshold;
		float currentReactionScalar=this.reactionScalar;
		int chasingEnd=d_MAX_TO_CHASE;
		
		if (frenzy)
		{
			currentChaseThreshold*=2;
			currentReactionScalar*=1.5f;
			maxSpeed*=1.5f;
		}
		if (chased.NumberToChase()>0)
		{
			currentChaseThreshold*=currentChaseThreshold;
			int ct=0;
			for (int q=0;q<chased.NumberToChase();q++)
			{
				ZombieChaseLabel: 
				{
					currentChased=chased.GetChased(q);
					if (currentChased==null)break ZombieChaseLabel;
					if (!(currentChased.urgency>0))break ZombieChaseLabel;
					if (!(ct<d_MAX_TO_CHASE))break ZombieChaseLabel;
					dx=currentChased.agent.x-this.x;
					dy=currentChased.agent.y-this.y;
					distance=dx*dx+dy*dy;
					if (!(distance<currentChaseThreshold))break ZombieChaseLabel;	
					if (k<chasingEnd)
					{
						this.chaseList[k].index=q;
						this.chaseList[k].value=distance/currentChased.urgency;//urgency rates distance as if it was smaller!
						k++;
					}
					else
					{
						// list full: sort, then replace the farthest entry if this one is closer
						c_FLOAT_SORTER.SortFloatsAscending(this.chaseList,0,chasingEnd);
						if (this.chaseList[d_MAX_TO_CHASE-1].value>distance/currentChased.urgency)
						{
							this.chaseList[d_MAX_TO_CHASE-1].value=distance/currentChased.urgency;
							this.chaseList[d_MAX_TO_CHASE-1].index=q;
						}
					}
				}
			}
		// Multiplying the ranking value by urgency gives back the true squared distance. Each of
		// the nearest three adds a push along its direction of maxSpeed over distance, times
		// reaction scalar and urgency, for example 100/50 × 1 × 2 = 4. Subtracting velocity turns
		// the summed desired velocity into a steering force.
		if (k>0)
			{
				c_FLOAT_SORTER.SortFloatsAscending(this.chaseList,0,k);
				this.tmp.x=this.tmp.y=0;
				for (int q=0;q<d_NUMBER_TO_CHASE;q++)
				{
					if (q<k)
					{
						sortSlot=this.chaseList[q];
						currentChased=chased.GetChased(sortSlot.index);
						distance = (float) Math.sqrt((double)sortSlot.value*currentChased.urgency);
						dx=(currentChased.agent.x-this.x)/distance;
						dy=(currentChased.agent.y-this.y)/distance;
						reaction=maxSpeed/distance;
						reaction*=currentReactionScalar;
						reaction*=currentChased.urgency;
						this.tmp.x+=dx*reaction;
						this.tmp.y+=dy*reaction;
					}
					else break;
				}
				r.x=this.tmp.x;
				r.y=this.tmp.y;
				r.x-=this.velocity.x;
				r.y-=this.velocity.y;
				return;
			}
			else
			{
				r.x=r.y=0;
				return;
			}
		}
		// No targets at all also makes Update fall back to wandering.
		r.x=r.y=0;
		return;
	}	

	/**
	 * Always returns false, whatever it is given.
	 */
	public boolean Tweak(c_COORDINATE_TRANSLATOR cc,int nonGameAreaExtent,boolean state,int x,int y)
	{
		return false;
	}
}
