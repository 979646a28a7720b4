/*
 * A pickup alternates between a regeneration countdown and a visible countdown, and its owner
 * calls UpdateWhenRegenerating or UpdateWhenVisible depending on which counter is positive. While
 * visible, its scale grows over the first unit of time, holds at scale, then shrinks over the last
 * unit. That current scale is also its hit radius.
 */
package belnenex;

import velnoro.c_TOOLS;

public class c_PICKUP
{
	public float visiblePeriod;
	public float regenerationRate;

	public float regenerationCounter;
	public float visibleCounter;
	
	public float currentScale;
	public float scale;
	public float x;
	public float y;
	public int mapIndex;
	public int spriteTextureId;
	
	public c_PICKUP( float in_scale, float in_regenerationRate, float in_visiblePeriod )
	{
		mapIndex = -1;
		currentScale = 0.0f;
		visiblePeriod = in_visiblePeriod;
		regenerationRate = in_regenerationRate;
		spriteTextureId = -1;
		scale = in_scale;
		SetRegenerationPeriod();
	}
	
	public float GetCurrentScale()
	{
		return currentScale;
	}
	
	public boolean IsRegenerating()
	{
		return regenerationCounter > 0.0f;
	}
	
	public boolean IsVisible()
	{
		return visibleCounter > 0;
	}
	
	public void SetRegenerationPeriod()
	{
		// The wait is half the regeneration rate plus c_TOOLS.RandomFloat called with that half.
		// visibleCounter is set just below zero so IsVisible stays false during the wait.
		float dur = regenerationRate * 0.5f;
		dur += c_TOOLS.RandomFloat(dur, false);
		regenerationCounter = dur;
		visibleCounter = -0.01f;
	}
	
	public void VisibleNow()
	{
		// A negative counter means the last frame overshot zero, and that overshoot is taken off
		// the visible time. For example, a period of 5 and a counter of -0.2 gives 4.8.
		if (regenerationCounter < 0.0f)
			visibleCounter = visiblePeriod + regenerationCounter;
		else
			visibleCounter = visiblePeriod * 1.0f;
		currentScale = 0.0f;
	}
	
	public boolean UpdateWhenRegenerating(float elapsedTime)
	{
		boolean result = false;
		regenerationCounter -= elapsedTime;
		if (regenerationCounter <= 0.0f)
		{
			VisibleNow();
			result = true;
		}
		return result;
	}

	public boolean UpdateWhenVisible(float elapsedTime)
	{
		boolean result = false;
		visibleCounter -= elapsedTime;
		if (IsVisible())
		{
			// With visiblePeriod 5 and scale 2, a counter of 4.7 gives (5-4.7)*2 = 0.6, a counter
			// of 0.5 gives 1.0, and anything between gives 2. If the period is under 2, the
			// growing branch wins where the ranges overlap.
			if (visibleCounter > visiblePeriod - 1.0f)
        	{
				currentScale = visiblePeriod - visibleCounter;
				currentScale *= scale;
        	}
			else if (visibleCounter < 1.0f)
				currentScale = visibleCounter * (scale);
			else
				currentScale = scale;
		}
		else
		{
			currentScale = 0.0f;
			result = true;
		}
		return result;
	}
	
	public boolean HitByBullet(float bx, float by, float bscale)
	{
		boolean hit = false;
		if (IsVisible())
		{
			// Compares squared distances to avoid a square root. An invisible pickup never counts
			// as hit.
			float minDistance = bscale + currentScale;
			float minDistanceSquared = minDistance * minDistance;
			float dx = bx - x;
			float dy = by - y;
			float d = dx * dx + dy * dy;
			if (d < minDistanceSquared)
				hit = true;
		}
		return hit;
	}
	
	public boolean Shot(float bx, float by, float bscale)
	{
		return HitByBullet(bx, by, bscale);
	}
}
