/*
 * Queued draw command for a circle, with centre, scale, rim width, RGB colour and filled and
 * absolute flags.
 */
package teltetec;

public class c_CIRCLE extends c_DRAWPRIMITIVE {

	public float x;
	public float y;
	public float scale;
	public boolean filled;
	public boolean absolute;

	public float r;
	public float g;
	public float b;

	public float rimWidth;

	public c_CIRCLE() {
		super(d_DP_CIRCLE);

	}

}
