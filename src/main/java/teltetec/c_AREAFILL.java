/*
 * Queued draw command for a solid fill with integer edges and RGB colour.
 */
package teltetec;

public class c_AREAFILL extends c_DRAWPRIMITIVE {

	public int left;
	public int top;
	public int right;
	public int bottom;
	public float r;
	public float g;
	public float b;

	public c_AREAFILL() {
		super(d_DP_AREA_FILL);

	}

}
