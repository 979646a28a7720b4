/*
 * Shows a muzzle flash for 0.15 units of elapsed time, turned to a random angle from 0 up to twice
 * c_TOOLS.Pi(). A Trigger that arrives while a flash is still visible is dropped.
 */
package belnenex;

import velnoro.c_TOOLS;

public class c_MUZZLE_FLASH
{
	private final static float d_MUZZLE_FLASH_STANDARD_PERIOD = 0.15f;

	public float x;
	public float y;
	public float scale;
	public float period;
	public float angle;
	public boolean isVisible;

	public c_MUZZLE_FLASH()
	{
		isVisible = false;
	}
	
	public void Update(float elapsedTime)
	{
		if (isVisible)
		{
			period -= elapsedTime;
			if (period <= 0.0f)
				isVisible = false;
		}
	}
	
	public void Trigger(float nx, float ny, float nscale)
	{
		if (!isVisible)
		{
			x = nx;
			y = ny;
			scale = nscale;
			period = d_MUZZLE_FLASH_STANDARD_PERIOD;
			angle = (float)(Math.random() * (c_TOOLS.Pi() * 2.0f));
			isVisible = true;
		}
	}
}
