/*
 * Shows a multiplier marker at a given place, index and scale for two units of elapsed time,
 * counted down by Update. Trigger is ignored while a marker is showing, so a new multiplier cannot
 * replace it until it expires.
 */
package belnenex;

public class c_MULTIPLIER
{
	public final static int d_MULTIPLIER_FRAME_SIZE = 16;

	private final static float d_MULTIPLIER_STANDARD_PERIOD = 2.0f;

	public float x;
	public float y;
	public float scale;
	public float period;
	public int multiplierIndex;
	public boolean isVisible;
	public int textureId;

	public c_MULTIPLIER(int newTextureId)
	{
		isVisible = false;
		textureId = newTextureId;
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
	
	public void Trigger(float nx, float ny, float nscale, int nindex)
	{
		if (!isVisible)
		{
			x = nx;
			y = ny;
			scale = nscale;
			period = d_MULTIPLIER_STANDARD_PERIOD;
			multiplierIndex = nindex;
			isVisible = true;
		}
	}
}
