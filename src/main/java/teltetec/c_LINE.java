/*
 * Line primitive with two integer endpoints and an RGB colour, filled in by c_DRAWQUEUE.AddLine.
 */
package teltetec;

public class c_LINE extends c_DRAWPRIMITIVE
{
	public int x0;
	public int y0;
	public int x1;
	public int y1;
	public float r;
	public float g;
	public float b;
	
	public c_LINE()
	{
		super( d_DP_LINE );
	}
}
