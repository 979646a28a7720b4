/*
 * A draw primitive for a textured circle, tagged with the d_DP_TEXTURED_CIRCLE type code and given
 * a fresh source frame.
 */
package teltetec;

import velnoro.c_PROPORTIONAL_RECT;

public class c_TEXTURED_CIRCLE extends c_DRAWPRIMITIVE {

	public float x,y;
	public boolean absolute,filled;
	public float rimWidth;
	public float scale;
	public float r,g,b;
	public c_PROPORTIONAL_RECT frame;
	public c_TEXTURE texture;

	public c_TEXTURED_CIRCLE() {
		super(d_DP_TEXTURED_CIRCLE);
		frame = new c_PROPORTIONAL_RECT();
	}

}
