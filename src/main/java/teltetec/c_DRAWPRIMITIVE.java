/*
 * Base for queued draw commands. The type code, one of the d_DP constants set by each subclass
 * constructor, identifies the command, and next lets primitives be chained into a queue.
 */
package teltetec;

public class c_DRAWPRIMITIVE {

	public static final int d_DP_AREA_FILL = 1;
	public static final int d_DP_TILE = 2;
	public static final int d_DP_SCALED_TILE = 3;
	public static final int d_DP_STRING = 4;
	public static final int d_DP_SPRITE = 5;
	public static final int d_DP_LINE = 6;
	public static final int d_DP_TRIANGLE = 7;
	public static final int d_DP_CIRCLE = 8;
	public static final int d_DP_BLOCK = 9;
	public static final int d_DP_TEXTURED_CIRCLE = 10;	
	
	
	public c_DRAWPRIMITIVE next;
	public int type;

	public c_DRAWPRIMITIVE(int in_type) {
		type = in_type;
	}

}
