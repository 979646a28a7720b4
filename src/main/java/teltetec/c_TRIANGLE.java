/*
 * A coloured triangle primitive with three integer vertices, tagged d_DP_TRIANGLE.
 */
package teltetec;

public class c_TRIANGLE extends c_DRAWPRIMITIVE {

	public int x0,y0;
	public int x1,y1;
	public int x2,y2;
	public float r,g,b;
	
	public c_TRIANGLE() {
		super(d_DP_TRIANGLE);
	}
}
