/*
 * Text primitive filled in by c_DRAWQUEUE.AddString, which stores the message and the font by
 * reference.
 */
package teltetec;

public class c_STRING extends c_DRAWPRIMITIVE
{
	public String message = "";
	public int x;
	public int y;
	public c_FONT font;
	public float scale;
	public float r;
	public float g;
	public float b;
	
	public c_STRING()
	{
		super( d_DP_STRING );
	}
}
