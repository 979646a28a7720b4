/*
 * Collects draw commands from game code and passes them to a renderer through three rotating
 * queues. The Draw, Display and AreaFill methods only append primitives to currentDrawQueue. With
 * the draw lock held, SwitchDrawQueues moves that filled queue into the last slot. With the view
 * lock held, SwitchViewQueue adopts the last queue only when its update index is newer.
 * RenderPrimitiveQueue then draws the view queue, normally after PreRender and
 * PrepareTransformationMatrices. The remaining helpers map proportional coordinates, in
 * thousandths or in 0..1, onto window or applet pixels, and reshape rectangles to a given aspect.
 */
package teltetec;

import javax.microedition.khronos.opengles.GL10;

import velnoro.c_COORDINATE_TRANSLATOR;
import velnoro.c_PROPORTIONAL_RECT;
import velnoro.c_SH_RECT;

public class c_COMMON_GRAPHICS {
	/**
	 * Values of lockQueues: free, held by the view side, or held by the draw side.
	 */
	private static final int d_BUFFERS_NOT_LOCKED = 0;
	private static final int d_BUFFERS_VIEW_LOCK = 1;
	private static final int d_BUFFERS_DRAW_LOCK = 2;

	/**
	 * Volatile because AcquireLock spins on this field while ReleaseLock and the Switch methods
	 * write it without synchronizing.
	 */
	public volatile int lockQueues = d_BUFFERS_NOT_LOCKED;

	private c_DRAWQUEUE_RENDERER queueRenderer = new c_DRAWQUEUE_RENDERER();
	/**
	 * Three buffers whose roles rotate. Each one is referenced by exactly one of the three
	 * current* fields, since every swap only exchanges two of those references.
	 */
	private c_DRAWQUEUE queues[] = new c_DRAWQUEUE[3];
	public c_DRAWQUEUE currentDrawQueue;
	public c_DRAWQUEUE currentViewQueue;
	public c_DRAWQUEUE currentLastQueue;

	public float backColourR;
	public float backColourG;
	public float backColourB;

	public c_COMMON_GRAPHICS() {
		super();
		queues[0] = new c_DRAWQUEUE();
		queues[1] = new c_DRAWQUEUE();
		queues[2] = new c_DRAWQUEUE();

		currentDrawQueue = queues[0];
		currentViewQueue = queues[1];
		currentLastQueue = queues[2];

		// Each queue is marked with the role matching the reference that now holds it; the Switch
		// methods repeat this after every swap.
		currentDrawQueue.SetAsDrawQueue();
		currentViewQueue.SetAsViewQueue();
		currentLastQueue.SetAsLastQueue();

		lockQueues = d_BUFFERS_NOT_LOCKED;
	}

	/**
	 * Clears only the queue being filled, so the view queue being rendered and the last queue
	 * waiting to be adopted keep their contents.
	 */
	public void ResetDrawQueue() {
		currentDrawQueue.Reset();
	}

	/**
	 * Spins until the lock is free, or returns at once if it is already held in the requested
	 * mode, so a caller can re-acquire its own mode. Callers take turns here, so two threads
	 * never both see the lock free and take it.
	 */
	public synchronized void AcquireLock(int mode) {
		while (lockQueues != d_BUFFERS_NOT_LOCKED) {
			if (lockQueues == mode) {
				return;
			}
		}
		lockQueues = mode;
	}

	public void AcquireDrawLock() {
		AcquireLock(d_BUFFERS_DRAW_LOCK);
	}

	public void AcquireViewLock() {
		AcquireLock(d_BUFFERS_VIEW_LOCK);
	}

	/**
	 * Frees the lock whatever mode holds it. A successful switch already frees the lock itself, so
	 * no release is needed after one.
	 */
	public void ReleaseLock() {
		lockQueues = d_BUFFERS_NOT_LOCKED;
	}

	/**
	 * Acts only while the draw lock is held. Otherwise it returns false and leaves every queue and
	 * the lock as they are.
	 */
	public boolean SwitchDrawQueues(int updateIndex) {
		boolean result = false;
		if (lockQueues == d_BUFFERS_DRAW_LOCK) {
			// The finished draw queue becomes the last queue, and the old last queue is reused for
			// drawing.
			c_DRAWQUEUE tmp = currentLastQueue;
			currentLastQueue = currentDrawQueue;
			currentDrawQueue = tmp;

			// Stamps the published queue with the caller's index; SwitchViewQueue compares this
			// stamp to decide whether the frame is newer.
			currentLastQueue.SetAsLastQueue(updateIndex);
			currentDrawQueue.SetAsDrawQueue();

			// Publishing also frees the lock, so the draw side must take it again before the next
			// switch.
			lockQueues = d_BUFFERS_NOT_LOCKED;
			result = true;
		}
		return result;
	}

	public boolean SwitchViewQueue() {
		boolean result = false;
		if (lockQueues == d_BUFFERS_VIEW_LOCK) {

			// Adopts only a newer frame. With last at 5 and view at 4 they swap; with both at 4
			// the view queue stays, so an old frame is never shown again.
			if (currentLastQueue.updateIndex > currentViewQueue.updateIndex) {
				c_DRAWQUEUE tmp = currentViewQueue;
				currentViewQueue = currentLastQueue;
				currentLastQueue = tmp;

				currentViewQueue.SetAsViewQueue();
				currentLastQueue.SetAsLastQueue();

			}

			// Returns true whenever the view lock was held, whether or not a swap happened, so the
			// result does not mean a new frame arrived.
			lockQueues = d_BUFFERS_NOT_LOCKED;
			result = true;

		}

		return result;
	}

	/**
	 * The update index on the queue currently being rendered.
	 */
	public int GetViewQueueIndex() {
		return currentViewQueue.updateIndex;
	}


	public void RenderPrimitiveQueue(GL10 gl, c_COORDINATE_TRANSLATOR cc) {
		queueRenderer.DrawPrimitives(gl, cc, currentViewQueue);
	}

	/**
	 * Clears the colour buffer to the stored background at full alpha, and only when clearScreen
	 * is set.
	 */
	public void PreRender(GL10 gl, c_COORDINATE_TRANSLATOR cc, boolean clearScreen) {
		if (clearScreen) {
			gl.glClearColor(backColourR, backColourG, backColourB, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
	}

	public void PrepareTransformationMatrices(GL10 gl,
			c_COORDINATE_TRANSLATOR cc) {
		{
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Orthographic projection with top 0 and bottom appletHeight, so one unit is one
			// pixel, the origin is top-left and y grows downward.
			gl.glOrthof(0.0f, cc.appletWidth, cc.appletHeight, 0.0f, 0.0f, 1.0f);
		}
		// Leaves the modelview matrix as identity, so queued primitives are placed directly in
		// pixel units.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}


	public void SetRendererBackgroundColour(float r, float g, float b) {
		backColourR = r;
		backColourG = g;
		backColourB = b;
	}


	/**
	 * The four font helpers below delegate to c_FONT, unscaled or with a scalar.
	 */
	public int RenderedFontHeight(c_FONT f) {
		return f.PixelHeight();
	}
	public int ScaledRenderedFontHeight(c_FONT f,float scalar) {
		return f.ScaledPixelHeight(scalar);
	}
	
	public int RenderedFontStringWidth(c_FONT f, String s) {
		return f.MessagePixelLength(s);
	}
	public int ScaledRenderedFontStringWidth(c_FONT f, String s,float scalar) {
		return f.ScaledMessagePixelLength(s,scalar);
	}

	public c_SH_RECT CalculateIconDestinationRect(c_SH_RECT destRect,
			int tx, int ty, c_PROPORTIONAL_RECT sr, c_FONT f) {
		int fh = RenderedFontHeight(f);
		// Icon height is three quarters of the font height, built from shifts: a height of 20
		// gives 5 + 10 = 15.
		fh = (fh >> 2) + (fh >> 1);
		destRect.top = ty;
		destRect.bottom = ty + fh;
		// Width comes from the source frame's aspect, so sr must have a non-zero height. A frame
		// 0.1 wide and 0.2 high gives a ratio of 0.5 and rw 7.
		float hRatio = (sr.right - sr.left) / (sr.bottom - sr.top);
		int rw = (int) (fh * hRatio);
		// Centres the icon horizontally on tx with its top at ty. With rw 7 the edges land at tx-3
		// and tx+3, because the shift truncates.
		destRect.left = tx - (rw >> 1);
		destRect.right = (rw >> 1) + tx;

		return destRect;

	}

	/**
	 * Keeps height and horizontal centre and sets width to height times aspect. For left 0, right
	 * 100 and height 50 with aspect 1, the result is left 25, right 75.
	 */
	public void AdjustWidthToCorrectAspectRatio(c_SH_RECT d, float aspect) {
		float rw = d.right - d.left;
		float rh = d.bottom - d.top;

		float mx = d.left + rw * 0.5f;
		rh *= aspect;
		d.left = (int) (mx - rh * 0.5f);
		d.right = (int) (rh * 0.5f + mx);

	}

	/**
	 * Sub holds thousandths of full, so a sub.left of 500 lands halfway across full.
	 */
	public void CalculateAreaWithinWindow(c_SH_RECT destRect, c_SH_RECT sub,
			c_SH_RECT full) {
		destRect.left = CalculateHorizontalPositionWithinWindow(full, sub.left);
		destRect.top = CalculateVerticalPositionWithinWindow(full, sub.top);

		destRect.right = CalculateHorizontalPositionWithinWindow(full,
				sub.right);
		destRect.bottom = CalculateVerticalPositionWithinWindow(full,
				sub.bottom);
	}

	public void CorrectRectangleAspectMaintainHeight(c_SH_RECT screenRect,
			float aspect) {
		float dw = screenRect.right - screenRect.left;
		float dh = screenRect.bottom - screenRect.top;

		float dAspect = dw / dh;
		// The ratio of the current aspect to the wanted one. A rectangle 200 by 100 with aspect 1
		// gives diff 2.
		float diff = dAspect / aspect;

		float mid = screenRect.left + dw * 0.5f;
		// Half of the new width, which works out to height times aspect. In the example that is
		// 50, so a rectangle starting at left 0 becomes 50..150.
		dw = (dw / diff) * 0.5f;
		screenRect.left = (int) (mid - dw);
		screenRect.right = (int) (mid + dw);
	}

	public void CorrectRectangleAspectMaintainWidth(c_SH_RECT screenRect,
			float aspect) {
		float dw = screenRect.right - screenRect.left;
		float dh = screenRect.bottom - screenRect.top;

		float dAspect = dw / dh;
		float diff = dAspect / aspect;

		float mid = screenRect.top + dh * 0.5f;
		// Half of the new height, which works out to width over aspect. In the same example it is
		// 100 around mid 50, giving top -50 and bottom 150.
		dh = (dh * diff) * 0.5f;
		screenRect.top = (int) (mid - dh);
		screenRect.bottom = (int) (mid + dh);
	}

	public int CalculateHorizontalPositionWithinWindow(c_SH_RECT full, int in_x) {
		int fw = full.right - full.left;
		// Converts thousandths to pixels and truncates toward zero. With full 100..500 and in_x
		// 250 the result is 100 + 0.25 * 400 = 200.
		float s = in_x / 1000.0f;
		s = s * (float) (fw);
		return full.left + (int) (s);
	}

	public int CalculateVerticalPositionWithinWindow(c_SH_RECT full, int in_y) {
		int fh = full.bottom - full.top;
		float s = in_y / 1000.0f;
		s = s * (float) (fh);
		return full.top + (int) (s);
	}

	public void ResizeProportialRectangle(c_COORDINATE_TRANSLATOR cc,
			c_SH_RECT destRect) {
		// Converts in place from thousandths of the applet size to pixels, so calling it twice on
		// the same rectangle scales it twice.
		float l = ((float) destRect.left / 1000.0f);
		float t = ((float) destRect.top / 1000.0f);
		float r = ((float) destRect.right / 1000.0f);
		float b = ((float) destRect.bottom / 1000.0f);

		l = l * (float) cc.appletWidth;
		t = t * (float) cc.appletHeight;
		r = r * (float) cc.appletWidth;
		b = b * (float) cc.appletHeight;

		destRect.left = (int) l;
		destRect.top = (int) t;
		destRect.right = (int) r;
		destRect.bottom = (int) b;
	}

	public float ResizeHorizontalProportialValue(c_COORDINATE_TRANSLATOR cc,
			float in_value) {
		float rValue = in_value / 1000.0f;
		return rValue * (float) cc.appletWidth;
	}

	public float ResizeVerticalProportialValue(c_COORDINATE_TRANSLATOR cc,
			float in_value) {
		float rValue = in_value / 1000.0f;
		return rValue * (float) cc.appletHeight;
	}

	/**
	 * Unlike the Resize methods, these take a 0..1 proportion rather than thousandths.
	 */
	public int ConvertVerticalProportionToAbsoluteScreen(
			c_COORDINATE_TRANSLATOR cc, float proportional) {
		return (int) ((float) (cc.appletHeight) * proportional);
	}

	public int ConvertHorizontalProportionToAbsoluteScreen(
			c_COORDINATE_TRANSLATOR cc, float proportional) {
		return (int) ((float) (cc.appletWidth) * proportional);
	}


	/**
	 * Like every Draw and Display method below, this only records a primitive on the draw queue;
	 * nothing reaches GL until the queue becomes the view queue and is rendered.
	 */
	public void AreaFill(c_COORDINATE_TRANSLATOR cc, int left, int top,
			int right, int bottom, float r, float g, float b, int priority) {
		currentDrawQueue.AddAreaFill(left, top, right, bottom, r, g, b,
				priority);
	}

	public void DrawCircle(c_COORDINATE_TRANSLATOR cc, float x, float y,
			float scale, float rimWidth, float r, float g, float b, int priority) {
		currentDrawQueue.AddCircle(false, false, x, y, scale, rimWidth, r, g, b,
				priority);
	}

	public void DrawFilledCircle(c_COORDINATE_TRANSLATOR cc, float x, float y,
			float scale, float r, float g, float b, int priority) {
		// A filled circle is recorded with a rim width of 0.9 times its scale.
		currentDrawQueue.AddCircle(true, false, x, y, scale, scale * 0.9f, r, g,
				b, priority);

	}

	public void DrawAbsoluteCircle(c_COORDINATE_TRANSLATOR cc, float x,
			float y, float scale, float rimWidth, float r, float g, float b,
			int priority) {
		currentDrawQueue.AddCircle(false, true, x, y, scale, rimWidth, r, g, b,
				priority);
	}

	public void DrawAbsoluteFilledCircle(c_COORDINATE_TRANSLATOR cc, float x,
			float y, float scale, float r, float g, float b, int priority) {
		currentDrawQueue.AddCircle(true, true, x, y, scale, scale * 0.9f, r, g,
				b, priority);
	}

	public void DrawTexturedCircle(c_COORDINATE_TRANSLATOR cc, float x,
			float y, float scale, float rimWidth, c_TEXTURE tex,
			c_PROPORTIONAL_RECT frame, float r, float g, float b, int priority) {
		currentDrawQueue.AddTexturedCircle(x, y, scale, rimWidth, tex, frame, r,
				g, b, priority);

	}

	public void DrawLine2d(c_COORDINATE_TRANSLATOR cc, int x0, int y0, int x1,
			int y1, float r, float g, float b, int priority) {
		currentDrawQueue.AddLine(x0, y0, x1, y1, r, g, b, priority);

	}

	public void DisplayMessageWithDropShadow(c_COORDINATE_TRANSLATOR cc,
			c_FONT f, String s, int x, int y, int ox, int oy, float r, float g,
			float b,int priority) {
		DisplayMessage(cc, f, s, x, y, r, g, b,priority);
	}

	
	public void DisplayMessage(c_COORDINATE_TRANSLATOR cc, c_FONT f, String s,
			 int x, int y, float r, float g, float b,int priority) {
		// A plain message is a scaled message with a scale of 1.0.
		currentDrawQueue.AddString(s, f, x, y, 1.0f,r, g, b,priority);
	}

	public void DisplayScaledMessage(c_COORDINATE_TRANSLATOR cc, c_FONT f, String s,
			 int x, int y,float scalar, float r, float g, float b,int priority) {
		currentDrawQueue.AddString(s, f, x, y,scalar, r, g, b,priority);
	}
	

	public void DrawTriangle2d(c_COORDINATE_TRANSLATOR cc, int x0, int y0,
			int x1, int y1, int x2, int y2, float r, float g, float b,
			int priority) {

		currentDrawQueue.AddTriangle(x0, y0, x1, y1, x2, y2, r, g, b, priority);

	}

	public void DrawSprite2d(c_COORDINATE_TRANSLATOR cc, float px0, float py0,
			int xOffset, int yOffset, boolean doRotation, float angle,
			float scale, boolean mirror, boolean flip, c_TEXTURE texture,
			c_PROPORTIONAL_RECT frame, float r, float g, float b, float a,
			int priority) {

		currentDrawQueue.AddSprite(px0, py0, xOffset, yOffset, doRotation,
				angle, scale, mirror, flip, texture, frame, r, g, b, a,
				priority);
	}

	public void DrawTile2d(c_COORDINATE_TRANSLATOR cc, int px0, int py0,
			boolean mirror, boolean flip, c_TEXTURE texture,
			c_PROPORTIONAL_RECT sourceRect, float r, float g, float b,
			int priority) {

		currentDrawQueue.AddTile(px0, py0, mirror, flip, texture, sourceRect,
				r, g, b, priority);
	}

	public void DrawScaledTile2d(c_COORDINATE_TRANSLATOR cc, c_SH_RECT destRect,
			boolean mirror, boolean flip, c_TEXTURE texture,
			c_PROPORTIONAL_RECT sourceRect, float r, float g, float b,
			int priority) {

		currentDrawQueue.AddScaledTile(destRect, mirror, flip, texture,
				sourceRect, r, g, b, priority);
	}

	public void DrawBlock(c_COORDINATE_TRANSLATOR cc, float leftX,
			float topY, float rightX, float bottomY, boolean flip,
			boolean mirror, c_TEXTURE texture,
			c_PROPORTIONAL_RECT sourceRect, float r, float g, float b,int priority) {
		
		// Flip comes before mirror here, unlike DrawTile2d where mirror comes first, so callers
		// must follow this method's own order.
		currentDrawQueue.AddBlock(leftX, topY, rightX, bottomY,  flip, mirror, texture, sourceRect,
				r, g, b,priority);
		
	}

}
