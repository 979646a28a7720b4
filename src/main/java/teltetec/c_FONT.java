/*
 * Measures text and draws it from one texture atlas, using a per-character width table and a
 * per-character texture rectangle, both indexed by the character code minus 32. SetPixelScale must
 * be called first: pixelScale starts at 0, so until then every length and height is 0 and drawn
 * glyphs have zero size. DisplayMessage2d cuts a message into chunks of at most
 * d_NUM_MESSAGE_CHARS characters and passes each chunk to DrawMessageSubstring2d. That method
 * writes one quad per character into the renderer's shared vertex and UV buffers, has the renderer
 * draw them and returns the x where the next chunk continues.
 */
package teltetec;

import javax.microedition.khronos.opengles.GL10;

public class c_FONT
{
	/**
	 * Most characters written to the renderer's buffers per draw call; each character uses eight
	 * floats in each buffer, so both buffers need room for 256 floats.
	 */
	private static final int d_NUM_MESSAGE_CHARS = 32;
	private int numLetters;
	private int pixelHeight;
	private float pixelScale;
	
	/**
	 * Unscaled advance width of each character, indexed by code minus 32; a code below 32 or past
	 * the end of the table throws ArrayIndexOutOfBoundsException wherever this is read.
	 */
	private int[] pixelLengths = new int[]
	{
			14,5,11,16,12,21,15,5,
			7,7,12,13,6,7,5,12,
			14,9,12,11,15,12,13,13,
			12,12,5,5,13,14,12,11,

			21,18,13,15,17,10,10,17,
			17,4,8,15,10,21,17,18,
			12,19,14,12,13,16,18,28,
			17,16,15,7,12,7,14,12,

			7,13,13,11,13,13,9,13,
			12,4,5,12,3,20,11,13,
			13,13,8,9,9,12,13,19,
			12,13,11,9,3,7
	};
	
	/**
	 * Four floats per character, read at (code - 32) * 4: the first u, v pair goes with the quad's
	 * x, y corner and the second pair goes with its x + width, y + height corner.
	 */
	private float[] font_rect = new float[]
	{
			0.000000f,0.000000f,0.054688f,0.156250f,
			0.058594f,0.000000f,0.078125f,0.156250f,
			0.082031f,0.000000f,0.125000f,0.156250f,
			0.128906f,0.000000f,0.191406f,0.156250f,
			0.195313f,0.000000f,0.242188f,0.156250f,
			0.246094f,0.000000f,0.328125f,0.156250f,
			0.332031f,0.000000f,0.390625f,0.156250f,
			0.394531f,0.000000f,0.414063f,0.156250f,
			
			0.417969f,0.000000f,0.445313f,0.156250f,
			0.449219f,0.000000f,0.476563f,0.156250f,
			0.480469f,0.000000f,0.527344f,0.156250f,
			0.531250f,0.000000f,0.582031f,0.156250f,
			0.585938f,0.000000f,0.609375f,0.156250f,
			0.613281f,0.000000f,0.640625f,0.156250f,
			0.644531f,0.000000f,0.664063f,0.156250f,
			0.667969f,0.000000f,0.714844f,0.156250f,
			
			0.718750f,0.000000f,0.773438f,0.156250f,
			0.777344f,0.000000f,0.812500f,0.156250f,
			0.816406f,0.000000f,0.863281f,0.156250f,
			0.867188f,0.000000f,0.910156f,0.156250f,
			0.914063f,0.000000f,0.972656f,0.156250f,
			0.000000f,0.156250f,0.046875f,0.312500f,
			0.050781f,0.156250f,0.101563f,0.312500f,
			0.105469f,0.156250f,0.156250f,0.312500f,
			
			0.160156f,0.156250f,0.207031f,0.312500f,
			0.210938f,0.156250f,0.257813f,0.312500f,
			0.261719f,0.156250f,0.281250f,0.312500f,
			0.285156f,0.156250f,0.304688f,0.312500f,
			0.308594f,0.156250f,0.359375f,0.312500f,
			0.363281f,0.156250f,0.417969f,0.312500f,
			0.421875f,0.156250f,0.468750f,0.312500f,
			0.472656f,0.156250f,0.515625f,0.312500f,
			
			0.519531f,0.156250f,0.601563f,0.312500f,
			0.605469f,0.156250f,0.675781f,0.312500f,
			0.679688f,0.156250f,0.730469f,0.312500f,
			0.734375f,0.156250f,0.792969f,0.312500f,
			0.796875f,0.156250f,0.863281f,0.312500f,
			0.867188f,0.156250f,0.906250f,0.312500f,
			0.910156f,0.156250f,0.949219f,0.312500f,
			0.000000f,0.312500f,0.066406f,0.468750f,
			
			0.070313f,0.312500f,0.136719f,0.468750f,
			0.140625f,0.312500f,0.156250f,0.468750f,
			0.160156f,0.312500f,0.191406f,0.468750f,
			0.195313f,0.312500f,0.253906f,0.468750f,
			0.257813f,0.312500f,0.296875f,0.468750f,
			0.300781f,0.312500f,0.382813f,0.468750f,
			0.386719f,0.312500f,0.453125f,0.468750f,
			0.457031f,0.312500f,0.527344f,0.468750f,
			
			0.531250f,0.312500f,0.578125f,0.468750f,
			0.582031f,0.312500f,0.656250f,0.468750f,
			0.660156f,0.312500f,0.714844f,0.468750f,
			0.718750f,0.312500f,0.765625f,0.468750f,
			0.769531f,0.312500f,0.820313f,0.468750f,
			0.824219f,0.312500f,0.886719f,0.468750f,
			0.890625f,0.312500f,0.960938f,0.468750f,

			0.000000f,0.468750f,0.109375f,0.62500f,
			0.113281f,0.468750f,0.179688f,0.625000f,
			0.183594f,0.468750f,0.246094f,0.625000f,
			0.250000f,0.468750f,0.308594f,0.625000f,
			0.312500f,0.468750f,0.339844f,0.625000f,
			0.343750f,0.468750f,0.390625f,0.625000f,
			0.394531f,0.468750f,0.421875f,0.625000f,
			0.425781f,0.468750f,0.480469f,0.625000f,

			0.484375f,0.468750f,0.531250f,0.625000f,
			0.535156f,0.468750f,0.562500f,0.625000f,
			0.566406f,0.468750f,0.617188f,0.625000f,
			0.621094f,0.468750f,0.671875f,0.625000f,
			0.675781f,0.468750f,0.718750f,0.625000f,
			0.722656f,0.468750f,0.773438f,0.625000f,
			0.777344f,0.468750f,0.828125f,0.625000f,
			0.832031f,0.468750f,0.867188f,0.625000f,

			0.000000f,0.625000f,0.050781f,0.781250f,
			0.054688f,0.625000f,0.101563f,0.781250f,
			0.105469f,0.625000f,0.121094f,0.781250f,
			0.125000f,0.625000f,0.144531f,0.781250f,
			0.148438f,0.625000f,0.195313f,0.781250f,
			0.199219f,0.625000f,0.210938f,0.781250f,
			0.214844f,0.625000f,0.292969f,0.781250f,
			0.296875f,0.625000f,0.339844f,0.781250f,
			
			0.343750f,0.625000f,0.394531f,0.781250f,
			0.402344f,0.625000f,0.453125f,0.781250f,
			0.457031f,0.625000f,0.507813f,0.781250f,
			0.511719f,0.625000f,0.542969f,0.781250f,
			0.546875f,0.625000f,0.582031f,0.781250f,
			0.585938f,0.625000f,0.621094f,0.781250f,
			0.625000f,0.625000f,0.671875f,0.781250f,
			0.675781f,0.625000f,0.726563f,0.781250f,

			0.730469f,0.625000f,0.804688f,0.781250f,
			0.808594f,0.625000f,0.855469f,0.781250f,
			0.859375f,0.625000f,0.910156f,0.781250f,
			0.914063f,0.625000f,0.957031f,0.781250f,
			0.000000f,0.781250f,0.035156f,0.937500f,
			0.039063f,0.781250f,0.050781f,0.937500f,
			0.054688f,0.781250f,0.082031f,0.937500f
	};
	
	private c_TEXTURE texture;
	
	public c_FONT( c_TEXTURE t )
	{
		numLetters = 94;
		// Unscaled glyph height, multiplied by pixelScale wherever a height is computed.
		pixelHeight = 40;
		texture = t;
	}
	
	public void SetPixelScale( float s )
	{
		pixelScale = s;
	}
	
	/**
	 * Sums the unscaled widths, multiplies once by pixelScale and truncates: widths summing to 19
	 * at pixelScale 0.5 give 9.5, returned as 9. A null message gives 0.
	 */
	public int MessagePixelLength( String msg )
	{
		int l = 0;
		int i;
		int ic;
		
		if (msg != null)
		{
			for (i=0;i<msg.length();i++)
			{
				ic = (msg.charAt(i) - 32);
				l += pixelLengths[ic];
			}
			float fScaled = pixelScale;
			fScaled *= l;
			
			return (int)fScaled;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Same as MessagePixelLength with an extra factor, but a null message throws
	 * NullPointerException here: widths of 19, pixelScale 0.5 and scalar 3 give 28.5, returned as
	 * 28.
	 */
	public int ScaledMessagePixelLength( String msg, float scalar )
	{
		int l = 0;
		int i;
		int ic;
		
		for (i=0;i<msg.length();i++)
		{
			ic = (msg.charAt(i) - 32);
			l += pixelLengths[ic];
		}
		
		float fScaled = pixelScale;
		fScaled *= l;
		fScaled *= scalar;
		
		return (int)fScaled;
	}
	
	public int PixelHeight()
	{
		float fScale = pixelScale;
		fScale *= pixelHeight;
		return (int)fScale;
	}
	
	/**
	 * Truncation happens once, after both factors: pixelScale 0.5 and scalar 0.75 give 40 * 0.5 *
	 * 0.75 = 15.
	 */
	public int ScaledPixelHeight( float scalar )
	{
		float fScale = pixelScale;
		fScale *= pixelHeight;
		
		return (int)(fScale * scalar);
	}
	
	/**
	 * vertices and uv must hold at least eight floats per character of sub; they are the
	 * renderer's shared buffers, so each chunk is drawn before they are refilled.
	 */
	private int DrawMessageSubstring2d( GL10 gl, c_DRAWQUEUE_RENDERER q, float[] vertices, float[] uv, String sub, int x, int y, float localScale, float scaledHeight, float r, float g, float b )
	{
		int i;
		int ic;
		
		float rx = x;
		float ry = y;
		float charWidth;
		
		int vi = 0;
		
		for (i=0;i<sub.length();i++)
		{
			ic = (sub.charAt( i ) - 32);
			charWidth = (localScale * pixelLengths[ic]);
	
			// Each quad's corners are written in the order (x, y), (x + w, y), (x, y + h), (x + w,
			// y + h), and the uv entries below follow the same corner order.
			vertices[(vi + 0)] = rx;
			vertices[(vi + 1)] = ry;
			vertices[(vi + 4)] = rx;
			
			// The pen advances by the unrounded scaled width, so characters sit edge to edge: a
			// width of 12 at localScale 0.5 moves it by 6.
			rx += charWidth;
			
			vertices[(vi + 2)] = rx;
			vertices[(vi + 3)] = ry;
			vertices[(vi + 5)] = ry + scaledHeight;
			vertices[(vi + 6)] = rx;
			vertices[(vi + 7)] = ry + scaledHeight;
			ic *= 4;
			uv[(vi + 0)] = font_rect[ic];
			uv[(vi + 1)] = font_rect[(ic + 1)];
			uv[(vi + 2)] = font_rect[(ic + 2)];
			uv[(vi + 3)] = font_rect[(ic + 1)];
			uv[(vi + 4)] = font_rect[ic];
			uv[(vi + 5)] = font_rect[(ic + 3)];
			uv[(vi + 6)] = font_rect[(ic + 2)];
			uv[(vi + 7)] = font_rect[(ic + 3)];
			vi += 8;
		}
		
		// Only sub.length() quads are drawn, so data left in the buffers by a longer earlier chunk
		// is ignored.
		q.DrawTexturedQuadList( gl, sub.length() );
		// The end x is truncated, so a chunk ending at 105.75 makes the next chunk start at 105.
		return (int)rx;
	}
	
	/**
	 * An empty message draws nothing, and a null message throws NullPointerException at length().
	 */
	public void DisplayMessage2d( GL10 gl, c_DRAWQUEUE_RENDERER q, String msg, int x, int y, float scale, float r, float g, float b )
	{
		int l = msg.length();
		int i;
		int c;
		float localScale;
		
		String sub = "";
		
		if (l > 0)
		{
			float[] vertices;
			float[] uv;
			
			q.InitialiseTexturedState_GL(  gl, texture, r, g, b );
			
			localScale  = (pixelScale * scale);
			vertices = q.VertexBuffer();
			uv = q.UVBuffer();
			
			float scaledHeight = (localScale * pixelHeight);
			for (i=0;i<l;i++)
			{
				q.InitialiseTexturedState_GL(  gl, texture, r, g, b );
				c = msg.charAt( i );
				sub += (char)c;
				// A 70-character message is drawn as chunks of 32, 32 and 6, and each full chunk
				// carries its returned x into the next.
				if (sub.length() == d_NUM_MESSAGE_CHARS)
				{
					x = DrawMessageSubstring2d( gl, q, vertices, uv, sub, x, y, localScale, scaledHeight, r, g, b );
					sub = "";
				}
			}
			// The end x of the last partial chunk isn't needed, so its return value is dropped.
			if (sub.length() > 0 )
			{
				DrawMessageSubstring2d( gl, q, vertices, uv, sub, x, y, localScale, scaledHeight, r, g, b );
			}
		}
	}
}
