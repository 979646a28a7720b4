// The host's side of a device: builds SoloHeroTrialActivity under Robolectric the way Android does,
// does the GL thread's part (surface created and changed, then frames) with the GL10 stand-in, and
// hands touches to the game view. Used by the start (c_START) and the tests.
package solo.hero.trial;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import belnenex.c_SOLO_HERO_GAME_TRIAL;

import teltetec.c_DRAWPRIMITIVE;
import teltetec.c_DRAWQUEUE;
import teltetec.c_STRING;

import velnoro.c_SH_RECT;

public class c_HOST
{
	public ActivityController<SoloHeroTrialActivity> controller;
	public SoloHeroTrialActivity activity;
	public c_SOLO_HERO_RENDERER_ANDROID renderer;
	public c_SOLO_HERO_DISPLAY display;
	public c_SOLO_HERO_GAME_TRIAL game;
	public View gameView;

	private final GL10 gl = c_GL_STANDIN.Create();
	private final int width, height;

	public c_HOST(int w, int h)
	{
		width = w;
		height = h;
		RuntimeEnvironment.setQualifiers("w" + w + "dp-h" + h + "dp-" + (w >= h ? "land" : "port"));
		// The host plays no media unless told what each data source holds.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(SoloHeroTrialActivity.class).setup();
		Attach();
	}

	/**
	 * Takes up the activity that the controller holds now, and gives its renderer a surface.
	 */
	public void Attach()
	{
		activity = controller.get();
		renderer = (c_SOLO_HERO_RENDERER_ANDROID) Get(activity, "shRenderer");
		gameView = (View) Get(activity, "glSurface");
		display = renderer.soloHeroDisplay;
		game = (c_SOLO_HERO_GAME_TRIAL) Get(renderer, "game");
		// Called here on the calling thread with a null config, where GLSurfaceView calls these on
		// its own GL thread with the chosen EGLConfig.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	public static Object Get(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * One frame of the GL thread, then what the game posted to the main thread.
	 */
	public void Frame()
	{
		// Draws on the calling thread, where a device's GLSurfaceView draws on its own thread,
		// paced by the display.
		renderer.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Frames about 60 a second for the given time while the game's update thread runs.
	 */
	public void Run(float seconds)
	{
		long end = System.currentTimeMillis() + (long) (seconds * 1000.0f);
		do
		{
			Frame();
			try
			{
				Thread.sleep(16);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		while (System.currentTimeMillis() < end);
	}

	/**
	 * The fingers held down, each as its pointer id and position; a press while others are held
	 * is a further finger, as on a device.
	 */
	private final List<int[]> held = new ArrayList<>();

	private void Send(int action, int index)
	{
		int n = held.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = held.get(i)[0];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = held.get(i)[1];
			coords[i].y = held.get(i)[2];
		}
		long t = SystemClock.uptimeMillis();
		// Down time equals event time for every event, unlike a device, where a gesture keeps the
		// down time of its first press.
		MotionEvent e = MotionEvent.obtain(t, t, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), n,
			properties, coords, 0, 0, 1.0f, 1.0f, 0, 0, 0, 0);
		gameView.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Runs frames a tenth of a second apart until the condition holds, for at most the given
	 * seconds, and answers whether it holds.
	 */
	public boolean RunUntil(float seconds, BooleanSupplier condition)
	{
		for (int i = 0; i < seconds * 10.0f && !condition.getAsBoolean(); i++)
		{
			Run(0.1f);
		}
		return condition.getAsBoolean();
	}

	public void Press(int x, int y)
	{
		int id = 0;
		for (int[] h : held)
		{
			id = Math.max(id, h[0] + 1);
		}
		held.add(new int[] { id, x, y });
		Send(held.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, held.size() - 1);
	}

	/**
	 * Lifts the finger held at (x, y), or the one pressed last.
	 */
	public void Release(int x, int y)
	{
		int index = held.size() - 1;
		for (int i = 0; i < held.size(); i++)
		{
			if (held.get(i)[1] == x && held.get(i)[2] == y)
			{
				index = i;
			}
		}
		if (index < 0)
		{
			// With nothing held, a release still sends ACTION_UP for a new pointer 0, an event a
			// device sends only after a down.
			held.add(new int[] { 0, x, y });
			index = 0;
		}
		held.get(index)[1] = x;
		held.get(index)[2] = y;
		Send(held.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, index);
		held.remove(index);
	}

	public void Tap(int x, int y)
	{
		Press(x, y);
		Frame();
		Release(x, y);
		Frame();
	}

	public void TapIn(c_SH_RECT r)
	{
		Tap((r.left + r.right) / 2, (r.top + r.bottom) / 2);
	}

	/**
	 * The texts of the frame last rendered, back to front.
	 */
	public List<String> Texts()
	{
		List<String> texts = new ArrayList<>();
		c_DRAWQUEUE q = display.commonGraphics.currentViewQueue;
		for (int i = 31; i >= 0; i--)
		{
			for (c_DRAWPRIMITIVE p = q.GetLevel(i); p != null; p = p.next)
			{
				if (p.type == c_DRAWPRIMITIVE.d_DP_STRING)
				{
					texts.add(((c_STRING) p).message);
				}
			}
		}
		return texts;
	}

	/**
	 * Pauses, stops and destroys the activity, as Android does when the player leaves.
	 */
	public void Stop()
	{
		controller.pause().stop().destroy();
		ShadowMediaPlayer.resetStaticState();
	}
}
