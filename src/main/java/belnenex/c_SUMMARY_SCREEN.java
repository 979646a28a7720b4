/*
 * Runs the end-of-wave bonus tally as a state machine keyed by mode. After a delay it drains the
 * health, ammo, rescue and time bonuses into the score, then grenades from wave 2 and rivals from
 * wave 3, and ends with a get-ready pause. Update sends each frame to one of three dispatchers,
 * and each Tick method moves mode on itself when its bonus runs out. Reset only rewinds mode and
 * flashPeriod, so waveNumber, untilNextLevel and the adjusted bonus fields must be set separately.
 */
package belnenex;

public class c_SUMMARY_SCREEN
{
	private final static float d_POINTS_PER_SECONDS=250;
	private final static int d_BEEP_TO_POINT_RATE=25;
	public final static int d_LSDM_SCORE_ONLY=0;
	public final static int d_LSDM_HEALTH=1;
	public final static int d_LSDM_AMMO=2;
	public final static int d_LSDM_RESCUE=3;
	public final static int d_LSDM_TIME=4;
	public final static int d_LSDM_GRENADES=5;
	public final static int d_LSDM_RIVALS=6;
	public final static int d_LSDM_GET_READY=99;

	public int mode;
	public float summaryScore;
	public float flashPeriod;
	public float untilNextLevel;
	public int lastLandmarkScore;
	public int healthBonus;
	public float adjustedHealthBonus;
	public int ammoBonus;
	public float adjustedAmmoBonus;
	public int rescueBonus;
	public float adjustedRescueBonus;
	public int timeBonus;
	public float adjustedTimeBonus;
	public int grenadeBonus;
	public float adjustedGrenadeBonus;
	public float adjustedRivalsBonus;
	public int waveNumber;
	public int unlockThisTime;
	public boolean triggerStartSound;
	public boolean triggerStopSound;
	public int rivalBonus;
	public int rivalScalps;
	
	public c_SUMMARY_SCREEN()
	{

	}
	
	/**
	 * Waits out untilNextLevel, then starts the health tally and raises triggerStartSound. Update
	 * clears that flag at the start of every call, so it stays true for one Update only.
	 */
	public void TickScore(float elapsed)
	{
		this.untilNextLevel-=elapsed;
		if (this.untilNextLevel<0)
		{
			this.mode=d_LSDM_HEALTH;	
			this.triggerStartSound=true;
			this.untilNextLevel=0;
		}
	}
	
	/**
	 * Wave 0 drains 250 points per second and wave 2 drains 750, which is 12 points in a
	 * 0.016-second frame.
	 */
	public float PointsPerSecond()
	{
		return d_POINTS_PER_SECONDS*(this.waveNumber+1);
	}
	
	/**
	 * Moves one frame's worth of points from the health bonus into summaryScore. Once the step
	 * would overshoot, only the remainder is added and mode advances, with adjustedHealthBonus
	 * left as it was. Example: remaining 10 with a step of 12 adds 10 and switches to ammo. The
	 * other bonus ticks follow the same pattern.
	 */
	public void TickHealth(float elapsed)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedHealthBonus)
		{
			this.summaryScore+=this.adjustedHealthBonus;
			this.mode=d_LSDM_AMMO;	
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedHealthBonus-=dec;		
		}
	}
	
	public void TickAmmo(float elapsed)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedAmmoBonus)
		{
			this.summaryScore+=this.adjustedAmmoBonus;
			this.mode=d_LSDM_RESCUE;	
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedAmmoBonus-=dec;		
		}
	}
	
	public void TickRescue(float elapsed)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedRescueBonus)
		{
			this.summaryScore+=this.adjustedRescueBonus;
			this.mode=d_LSDM_TIME;	
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedRescueBonus-=dec;		
		}
	}
	
	/**
	 * nextMode lets each dispatcher choose what follows the time bonus. The 2-second pause set
	 * here is replaced by 3 in Update, which sees the switch to get-ready.
	 */
	public void TickTime(float elapsed,int nextMode)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedTimeBonus)
		{
			this.summaryScore+=this.adjustedTimeBonus;
			this.mode=nextMode;
			if (nextMode==d_LSDM_GET_READY)
			{
				this.untilNextLevel=2;
			}
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedTimeBonus-=dec;		
		}
	}
	
	/**
	 * Returns true only on a call that finds the countdown already at or below zero; the call that
	 * crosses zero still returns false.
	 */
	public boolean TickGetReady(float elapsed)
	{
		if (this.untilNextLevel>0)
		{
			this.untilNextLevel-=elapsed;
			return false;
		}
		return true;
	}
	
	public void TickGrenades(float elapsed,int nextMode)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedGrenadeBonus)
		{
			this.summaryScore+=this.adjustedGrenadeBonus;
			this.mode=nextMode;	
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedGrenadeBonus-=dec;		
		}
	}
	
	public void TickRivals(float elapsed,int nextMode)
	{
		float dec=this.PointsPerSecond()*elapsed;
		if (dec>this.adjustedRivalsBonus)
		{
			this.summaryScore+=this.adjustedRivalsBonus;
			this.mode=nextMode;	
		}
		else
		{
			this.summaryScore+=dec;	
			this.adjustedRivalsBonus-=dec;		
		}
	}
	
	/**
	 * Any mode not named here, including get-ready, falls through to the countdown.
	 */
	public boolean UpdateBasicOnly(float elapsed)
	{
		switch (this.mode)
		{
			case d_LSDM_SCORE_ONLY:		this.TickScore(elapsed);	break;
			case d_LSDM_HEALTH:			this.TickHealth(elapsed);	break;
			case d_LSDM_AMMO:			this.TickAmmo(elapsed);		break;
			case d_LSDM_RESCUE:			this.TickRescue(elapsed);	break;
			case d_LSDM_TIME:			this.TickTime(elapsed,d_LSDM_GET_READY);break;
			default:
				if (this.TickGetReady(elapsed))return true;
		}
		return false;
	}
	
	public boolean UpdateWithGrenades(float elapsed)
	{
		switch (this.mode)
		{
			case d_LSDM_TIME:			this.TickTime(elapsed,d_LSDM_GRENADES);break;
			case d_LSDM_GRENADES:		this.TickGrenades(elapsed,d_LSDM_GET_READY);break;
			default:
				if (this.UpdateBasicOnly(elapsed))return true;
		}
		return false;
	}
	
	public boolean UpdateWithGrenadesAndRivals(float elapsed)
	{
		switch (this.mode)
		{
			case d_LSDM_TIME:			this.TickTime(elapsed,d_LSDM_GRENADES);break;
			case d_LSDM_GRENADES:		this.TickGrenades(elapsed,d_LSDM_RIVALS);break;
			case d_LSDM_RIVALS:			this.TickRivals(elapsed,d_LSDM_GET_READY);break;
			default:
				if (this.UpdateBasicOnly(elapsed))return true;
		}
		return false;
	}
	
	/**
	 * summaryScore is reset from gameScore on every call, so afterwards it holds the game score
	 * plus only the points moved in this call. Waves below 2 use the basic tally, wave 2 adds
	 * grenades, and wave 3 and above add rivals.
	 */
	public boolean Update(float elapsed,int gameScore)
	{
		int beepToPointRate=d_BEEP_TO_POINT_RATE*(this.waveNumber+1);
		boolean returnValue;
		int before;
		int after;
		this.summaryScore=(float)gameScore;
		this.triggerStartSound=false;
		this.triggerStopSound=false;
		this.flashPeriod+=elapsed;
		before=this.mode;
		if (this.waveNumber<3)
		{
			if (this.waveNumber>=2)
			{
				returnValue=this.UpdateWithGrenades(elapsed);
			}
			else
			{
				returnValue=this.UpdateBasicOnly(elapsed);
			}
		}
		else
		{
			returnValue=this.UpdateWithGrenadesAndRivals(elapsed);
		}
		after=this.mode;
		// Comparing mode before and after dispatch catches the one call that enters get-ready,
		// whichever tick caused it, so the 3-second pause and the stop sound are set once.
		if ((after==d_LSDM_GET_READY)&&(before!=d_LSDM_GET_READY))
		{
			this.untilNextLevel=3;
			this.triggerStopSound=true;
		}
		return returnValue;
	}
	
	
	public void Reset()
	{
		this.flashPeriod=0;
		this.mode=d_LSDM_SCORE_ONLY;
	}
}
