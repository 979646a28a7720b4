/*
 * A timed visual burst: Trigger places and colours it and gives it a random rotation. Update hides
 * it after 0.45 seconds.
 */
package belnenex;

import velnoro.c_TOOLS;

public class c_EXPLOSION {
	public float x;
	public float y;
	public float period;
	public float scale;
	public float r;
	public float g;
	public float b;
	public float angle;
	public float rate;
	public static final float d_EXPLOSION_STANDARD_PERIOD = 0.45f;
	public static final int d_EXPLOSION_FRAME_SIZE = 16;
	public static final int d_NUM_EXPLOSION_FRAMES = 8;
	public boolean isVisible = false;
	public int textureId;

	public c_EXPLOSION(int tid) {
		textureId = tid;
	}

	public void Update(float es) {
		if(isVisible == true) {
			period -= es;
			if(period <= 0) {
				isVisible = false;
			}
		}
	}

	public boolean IsVisible() {
		return isVisible;
	}

	public void Trigger(float nx, float ny, float nscale, float redValue, float greenValue, float blueValue) {
		// A burst still showing cannot be retriggered, so the new one is dropped.
		if(isVisible == false) {
			x = nx;
			y = ny;
			scale = nscale;
			r = redValue;
			g = greenValue;
			b = blueValue;
			period = d_EXPLOSION_STANDARD_PERIOD;
			angle = (float)(Math.random() * (c_TOOLS.Pi() * 2.0f));
			isVisible = true;
		}
	}
}
