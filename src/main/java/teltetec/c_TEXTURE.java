/*
 * Decodes a drawable resource into a bitmap at its stored pixel size and uploads it to a new GL
 * texture with linear filtering and edge clamping, then releases the bitmap. Use binds the same
 * texture again before drawing. The constructor and Use both call into GL10, so they need the GL
 * thread and its current context.
 */
package teltetec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * One GL texture made from a drawable resource on the GL thread. width and height are the bitmap's
 * own pixel size, unscaled by screen density.
 */
public class c_TEXTURE
{
	public int width;
	public int height;
	
	/**
	 * Holds the one texture name that glGenTextures writes. Index 0 is the name both the upload
	 * and Use bind.
	 */
	private int[] name = new int[1];
	
	public c_TEXTURE(GL10 gl, Context context, int resourceId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, decodeResource does not scale by screen density, so the pixel size of
		// the bitmap matches the resource.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		gl.glGenTextures(1, name, 0);
		// The bind has to come before the parameter and upload calls, because they act on
		// whichever texture is bound.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already copied the pixels into GL, so the bitmap can be freed here.
		bitmap.recycle();
	}
	
	public void Use(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
	}
}
