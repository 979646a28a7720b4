package teltetec;

import velnoro.c_PROPORTIONAL_RECT;

/**
 * Textured tile; the source area is given in both pixel and proportional form.
 */
public class c_TILE extends c_DRAWPRIMITIVE {
	
	public int priority;	// tile priority (for depth ordering)
	// source location in pixels
	public int px0,py0;
	// source location in Proportional Coords
	public c_PROPORTIONAL_RECT sourceRect;
	
	public float r,g,b;
	public c_TEXTURE texture;
	
	public boolean mirror,flip;
	
	
	public c_TILE() {
		super(d_DP_TILE);
		// Allocated up front so callers fill sourceRect in place; it is never null.
		sourceRect = new c_PROPORTIONAL_RECT();
	}

}
