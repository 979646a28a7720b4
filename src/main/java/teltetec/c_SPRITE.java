/*
 * Sprite primitive with position, offsets, rotation, scale, mirror and flip, texture frame and
 * RGBA colour; c_DRAWQUEUE.AddSprite overwrites every field declared here except priority.
 */
package teltetec;

import velnoro.c_PROPORTIONAL_RECT;

public class c_SPRITE extends c_DRAWPRIMITIVE
{
	public float x;
	public float y;
	public int xOffset;
	public int yOffset;
	public boolean doRotation;
	public float angle;
	public float scale;
	public boolean mirror;
	public boolean flip;
	public c_TEXTURE texture;
	public int priority;
	public c_PROPORTIONAL_RECT frame = new c_PROPORTIONAL_RECT();
	public float r;
	public float g;
	public float b;
	public float a;
	public c_SPRITE()
	{
		super( d_DP_SPRITE );
	}
}
