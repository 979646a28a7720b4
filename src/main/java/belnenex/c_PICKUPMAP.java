/*
 * Marks which cells of a square grid over the world hold pickups and drives each pickup's life
 * cycle. UpdatePickup advances whichever countdown is active. When the wait ends, it claims a
 * random free cell. If the hero is not behind that spot and stands within an eighth of worldScale,
 * it gives the cell back and retries after a short random wait. A true result means the visible
 * phase ended, and the caller should then call RegeneratePickup to restart the wait and free the
 * cell.
 */
package belnenex;

import velnoro.c_TOOLS;

public class c_PICKUPMAP
{
	public float worldScale;
	public float pickupScale;
	public int pickupMapExtent;
	public int pickupMapLength;
	public boolean[] pickupMap;
	
	public c_PICKUPMAP(float in_worldScale, int mapExtent)
	{
		worldScale = in_worldScale;
		pickupScale = in_worldScale / (float)mapExtent;
		pickupMapExtent = mapExtent;
		pickupMapLength = mapExtent * mapExtent;
		pickupMap = new boolean[pickupMapLength];
		Clear();
	}
	
	public void RemovePickup(c_PICKUP pickup)
	{
		if ((pickup.mapIndex != -1) && (pickup.mapIndex < pickupMapLength))
			pickupMap[pickup.mapIndex] = false;
		pickup.mapIndex = -1;
	}
			
	public void Clear()
	{
		for (int i = 0; i < pickupMapLength; ++ i)
			pickupMap[i] = false;
	}

	public void Restore(c_PICKUP pickup)
	{
		if ((pickup.mapIndex >= 0) && (pickup.mapIndex < pickupMapLength))
			pickupMap[pickup.mapIndex] = true;
	}
	
	public void FindFreePickupPosition(c_PICKUP pickup)
	{
		int position = c_TOOLS.RandomInteger(pickupMapLength, false);
		// Picks random cells until it finds an unmarked one, so at least one cell must be free or
		// this loop never ends.
		while (pickupMap[position])
			position = c_TOOLS.RandomInteger(pickupMapLength, false);
		
		//0..max, 0..max
		float rx = (float)(position / pickupMapExtent);
		float ry = (float)(position % pickupMapExtent);
		
		rx *= (pickup.scale * 2.0f);
		rx -= worldScale;
		rx += pickup.scale;
		ry *= (pickup.scale * 2.0f);
		ry -= worldScale;
		ry += pickup.scale;

		pickup.x = rx;
		pickup.y = ry;		
		pickupMap[position] = true;		
		pickup.mapIndex = position;
	}
	
	public void RegeneratePickup(c_PICKUP pickup)
	{
		pickup.SetRegenerationPeriod();
		RemovePickup(pickup);
	}
	
	public void ShortRegenerationPeriod(c_PICKUP pickup)
	{
		// Retries after a wait of 0 to 1 from Math.random. The negative visible counter keeps the
		// pickup reading as regenerating rather than visible.
		pickup.regenerationCounter = (float)Math.random();
		pickup.visibleCounter = -0.01f;
	}
	
	public boolean UpdatePickup(c_PICKUP pickup, float elapsedTime, c_HERO hero)
	{
		boolean result = false;
		if (pickup.IsRegenerating())
		{
			if (pickup.UpdateWhenRegenerating(elapsedTime) == true)
			{
				FindFreePickupPosition(pickup);
				if (hero.BehindReal(pickup.x, pickup.y) == false)
				{
					// Squared threshold: with worldScale 16 the hero must be closer than 2 units
					// for the pickup to be moved away.
					float dbpThreshold = worldScale * 0.125f * (worldScale * 0.125f);
					float dx = pickup.x - hero.x;
					float dy = pickup.y - hero.y;
					float d = (dx * dx) + (dy * dy);
					if (d < dbpThreshold)
					{
						RemovePickup(pickup);
						ShortRegenerationPeriod(pickup);
					}
				}
				else
					pickup.VisibleNow(); 
			}
		}
		else if (pickup.IsVisible())
		{
			if (pickup.UpdateWhenVisible(elapsedTime) == true)
				result = true;
		}
		else //How can it never be regenerating or visible?
			result = true;
		return result;
	}
}
