/*
 * Tile primitive drawn into a destination rectangle; c_DRAWQUEUE.AddScaledTile copies into the
 * preallocated destRect and sourceRect rather than replacing them.
 */
package teltetec;

import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;

public class c_SCALED_TILE extends c_DRAWPRIMITIVE
{
	public c_SH_RECT destRect = new c_SH_RECT();
	public boolean mirror;
	public boolean flip;
	public c_TEXTURE texture;
	public int priority;
	public c_PROPORTIONAL_RECT sourceRect = new c_PROPORTIONAL_RECT();
	public float r;
	public float g;
	public float b;
	
	public c_SCALED_TILE()
	{
		super( d_DP_SCALED_TILE );
	}
}
