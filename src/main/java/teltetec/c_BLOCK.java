/*
 * Queued draw command for a float-edged block with RGBA tint, mirror and flip flags, and a texture
 * drawn from a source frame.
 */
package teltetec;

import velnoro.c_PROPORTIONAL_RECT;

public class c_BLOCK extends c_DRAWPRIMITIVE {

	public float left;
	public float right;
	public float top;
	public float bottom;
	public float r;
	public float g;
	public float b;
	public float a;
	public boolean mirror;
	public boolean flip;

	public c_PROPORTIONAL_RECT frame = new c_PROPORTIONAL_RECT();
	public c_TEXTURE texture;

	public c_BLOCK() {
		super(d_DP_BLOCK);

	}

}
